/*
 * Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles): a query for many rows.
 */
package se.emilsjolander.sprinkles;

public class ManyQuery<T extends Model> {
	private final Class<T> model;
	private final String sql;
	private final String[] args;

	ManyQuery(Class<T> model, String sql, String[] args) {
		this.model = model;
		this.sql = sql;
		this.args = args;
	}

	public CursorList<T> get() {
		return new CursorList<T>(model, Sprinkles.db.rawQuery(sql, args));
	}
}
