/*
 * Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles): raw SQL queries returning models.
 */
package se.emilsjolander.sprinkles;

public class Query {

	/** The models sql selects from model's table; args fill its ? placeholders. */
	public static <T extends Model> ManyQuery<T> many(Class<T> model, String sql, Object... args) {
		String[] selectionArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			selectionArgs[i] = String.valueOf(args[i]);
		}
		return new ManyQuery<T>(model, sql, selectionArgs);
	}
}
