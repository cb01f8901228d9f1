package com.example.DBExecutor;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * The field types a column can hold (text, whole and decimal numbers, booleans), with their
 * SQLite types and how their values are bound and read.
 */
public class ColumnConverterFactory {

    /**
     * A field of any other type cannot be mapped.
     */
    public static boolean isSuport(Class<?> type) {
        return getDbType(type) != null;
    }

    /** TEXT, INTEGER or REAL; null for a type that is not supported. */
    public static String getDbType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        // Booleans are stored as INTEGER 0 or 1.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** Binds value as the parameter at index (from 1) of the statement. */
    public static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            // A float widens to double, e.g. 0.1f binds as 0.10000000149011612.
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            // Integer, Long and any other Number bind as long; a value that is not a Number throws
            // ClassCastException.
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    /** The value at index of the cursor, as the field type wants it. */
    public static Object getValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            // Any non-zero value reads as true.
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else {
            // Double and every other type land here; only types that getDbType accepts should
            // reach it.
            return cursor.getDouble(index);
        }
    }
}
