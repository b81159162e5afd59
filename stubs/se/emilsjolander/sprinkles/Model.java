/*
 * Stand-in for the Sprinkles ORM (se.emilsjolander.sprinkles): a row of its class's table. A model
 * declares a public long id, 0 until its first save.
 */
package se.emilsjolander.sprinkles;

import android.content.ContentValues;

import java.lang.reflect.Field;

public abstract class Model {

	/** Inserts the row, or updates it once it has an id. */
	public boolean save() {
		try {
			ContentValues values = new ContentValues();
			for (Field field : Utils.columns(getClass())) {
				if (field.getName().equals("id")) {
					continue;
				}
				Object value = field.get(this);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else if (value instanceof Float || value instanceof Double) {
					values.put(field.getName(), ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(field.getName(), ((Number) value).longValue());
				} else {
					values.put(field.getName(), value.toString());
				}
			}
			// The key must be a public field named id; Sprinkles finds it by @Key.
			Field id = getClass().getField("id");
			String table = Utils.getTableName(getClass());
			if (id.getLong(this) == 0) {
				long rowId = Sprinkles.db.insert(table, null, values);
				id.setLong(this, rowId);
				return rowId != -1;
			}
			return Sprinkles.db.update(table, values, "id=?", new String[] { String.valueOf(id.getLong(this)) }) > 0;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean delete() {
		try {
			long id = getClass().getField("id").getLong(this);
			return Sprinkles.db.delete(Utils.getTableName(getClass()), "id=?", new String[] { String.valueOf(id) }) > 0;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
