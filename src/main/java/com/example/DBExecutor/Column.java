package com.example.DBExecutor;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One mapped field of an entity: its column name and how its value goes into and out of SQLite.
 */
public class Column {

    /**
     * get and set need this field accessible; an IllegalAccessException comes out as a
     * RuntimeException.
     */
    private final Field columnField;
    private final String columnName;

    public Column(Field columnField, String columnName) {
        this.columnField = columnField;
        this.columnName = columnName;
    }

    public Field getColumnField() {
        return columnField;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The SQLite type of the column, from the field's type. */
    public String getColumnDbType() {
        return ColumnConverterFactory.getDbType(columnField.getType());
    }

    public Object getValue(Object entity) {
        try {
            return columnField.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setValue(Object entity, Object value) {
        try {
            // The value must be of the field's type or its boxed form; a primitive field rejects
            // null with IllegalArgumentException.
            columnField.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets the field from the cursor's column at index; a NULL leaves the field as it is. */
    public void setValue(Object entity, Cursor cursor, int index) {
        // The cursor getters would read NULL as 0, so a primitive keeps its default (0, false) and
        // a wrapper or String stays null.
        if (!cursor.isNull(index)) {
            setValue(entity, ColumnConverterFactory.getValue(cursor, index, columnField.getType()));
        }
    }
}
