/*
 * Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles), which no registry serves: models are
 * kept in an SQLite database, one table per model class, one column per public field.
 */
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Sprinkles {
	static SQLiteDatabase db;

	/** Opens the database and creates the tables of the given models where they are missing. */
	@SafeVarargs
	public static void init(Context context, Class<? extends Model>... models) {
		db = context.openOrCreateDatabase("sprinkles.db", Context.MODE_PRIVATE, null);
		// Creates tables itself; Sprinkles leaves that to migrations.
		for (Class<? extends Model> model : models) {
			db.execSQL(Utils.createTableSql(model));
		}
	}
}
