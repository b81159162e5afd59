/*
 * Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles): table and column naming.
 */
package se.emilsjolander.sprinkles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Utils {

	public static String getTableName(Class<?> model) {
		return model.getSimpleName();
	}

	/** The public instance fields of model, its columns; the field id is the key. */
	static List<Field> columns(Class<?> model) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : model.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields;
	}

	static String createTableSql(Class<?> model) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(model))
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(model)) {
			if (!field.getName().equals("id")) {
				Class<?> type = field.getType();
				String sqlType = type == String.class ? "TEXT"
						: (type == float.class || type == double.class) ? "REAL" : "INTEGER";
				sql.append(", ").append(field.getName()).append(' ').append(sqlType);
			}
		}
		return sql.append(')').toString();
	}
}
