package com.example.DBExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads a field's mapping from its annotations.
 */
public class ColumnUtils {

    /** Static fields (serialVersionUID and the like) and fields marked Transient are not mapped. */
    public static boolean isTransient(Field field) {
        // A static field belongs to the class, not to a row.
        return Modifier.isStatic(field.getModifiers()) || field.getAnnotation(Transient.class) != null;
    }

    public static boolean isId(Field field) {
        return field.getAnnotation(Id.class) != null;
    }

    /** The name the Column annotation gives, else the field's own name. */
    public static String getColumnName(Field field) {
        // This annotation is the Column of com.example.DBExecutormore, not this package's Column
        // class.
        com.example.DBExecutormore.Column column = field.getAnnotation(com.example.DBExecutormore.Column.class);
        // An empty column() falls back to the field name.
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        return field.getName();
    }
}
