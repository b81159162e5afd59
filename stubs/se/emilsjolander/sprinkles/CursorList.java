/*
 * Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles): the rows of a query, read into models.
 */
package se.emilsjolander.sprinkles;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns each row of a query cursor into a new model, copying columns named like its public fields
 * by reflection; asList closes the cursor, so it reads once.
 */
public class CursorList<T extends Model> {
	private final Class<T> model;
	private final Cursor cursor;

	CursorList(Class<T> model, Cursor cursor) {
		this.model = model;
		this.cursor = cursor;
	}

	/** Every row as a model; the cursor is closed afterwards. */
	public List<T> asList() {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T item = model.newInstance();
				for (Field field : Utils.columns(model)) {
					int column = cursor.getColumnIndex(field.getName());
					if (column < 0 || cursor.isNull(column)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(item, cursor.getString(column));
					} else if (type == boolean.class) {
						field.setBoolean(item, cursor.getInt(column) != 0);
					} else if (type == int.class) {
						field.setInt(item, cursor.getInt(column));
					} else if (type == long.class) {
						field.setLong(item, cursor.getLong(column));
					} else if (type == float.class) {
						field.setFloat(item, cursor.getFloat(column));
					} else if (type == double.class) {
						field.setDouble(item, cursor.getDouble(column));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}
}
