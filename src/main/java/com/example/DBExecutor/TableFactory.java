/*
 * Builds and caches reflective table metadata for entity classes. getTable hands out one shared
 * Table per class and builds it on first request through createTable. createTable walks the class
 * and its superclasses, turns each non-transient field of a supported type into a column, and
 * picks the id column. getTableName supplies the table name.
 */
package com.example.DBExecutor;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TableFactory {

    /**
     * Keyed by entity class and filled only inside the synchronized getTable, so concurrent first
     * calls for one class build a single Table. It is never cleared.
     */
    private static Map<Class<?>, Table> tables = new HashMap<>();

    public synchronized static Table getTable(Class<?> entityType) {
        Table table = tables.get(entityType);
        if (table == null) {
            table = createTable(entityType);
            tables.put(entityType, table);
        }

        return table;
    }

    private static Table createTable(Class<?> entityType) {
        String tableName = getTableName(entityType);
        Column idColumn = null;
        boolean autoIncrement = true;
        Map<String, Column> defaultColumns = new HashMap<String, Column>();
        // create table params map
        final Class<?> oriEntityType = entityType;
        // Climbs from the entity class up to, but not including, Object, so subclass fields come
        // first. A subclass field keeps its column name when a superclass field maps to the same
        // name, and the first id field met becomes the id.
        while (!Object.class.equals(entityType)) {
            Field[] fields = entityType.getDeclaredFields();
            for (Field field : fields) {
                if (ColumnUtils.isTransient(field)) {
                    continue;
                }

                if (ColumnConverterFactory.isSuport(field.getType())) {
                    String columnName = ColumnUtils.getColumnName(field);

                    if (!defaultColumns.containsKey(columnName)) {
                        Column column = new Column(field, columnName);

                        if (idColumn == null && ColumnUtils.isId(field)) {
                            autoIncrement = column.getColumnField().getAnnotation(Id.class).autoIncrement();
                            idColumn = column;
                        }

                        // Only fields that became columns are made accessible, so later reflective
                        // access can reach private fields.
                        field.setAccessible(true);

                        defaultColumns.put(columnName, column);
                    }
                }

            }
            entityType = entityType.getSuperclass();
        }

        // A class without an id field fails here, so the default autoIncrement of true never
        // reaches a Table.
        if (idColumn == null) {
            throw new RuntimeException(oriEntityType.getName() + "类中必须要有Id，用@id在类中的字段上注释，表示该字段为id字段");
        }

        Table table = new Table(oriEntityType, tableName, defaultColumns, idColumn, autoIncrement);

        return table;
    }

    public static String getTableName(Class<?> entityType) {
        String tableName = null;
        com.example.DBExecutormore.Table table = entityType.getAnnotation(com.example.DBExecutormore.Table.class);
        if (table != null) {
            tableName = table.name();
        }

        // name() has no default, so this fallback applies only when the Table annotation is
        // absent. For example, com.example.Order becomes com_example_Order.
        if (tableName == null) {
            tableName = entityType.getCanonicalName().replace('.', '_');
        }

        return tableName;
    }
}
