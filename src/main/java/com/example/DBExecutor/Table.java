package com.example.DBExecutor;

import java.util.Map;

/**
 * What TableFactory finds in an entity class: the table name, the columns by name, and the id.
 */
public class Table {

    private final Class<?> entityType;
    private final String tableName;
    /**
     * Keyed by column name; this map's order is the column order of CREATE TABLE and INSERT.
     */
    private final Map<String, Column> columns;
    /**
     * Also one of the columns; DBExecutor compares by identity, so it must be the same object as
     * in the map.
     */
    private final Column id;
    /**
     * Has a meaning only together with an id.
     */
    private final boolean autoIncrement;

    public Table(Class<?> entityType, String tableName, Map<String, Column> columns, Column id,
            boolean autoIncrement) {
        this.entityType = entityType;
        this.tableName = tableName;
        this.columns = columns;
        this.id = id;
        this.autoIncrement = autoIncrement;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getTableName() {
        return tableName;
    }

    /** Every mapped column, the id included. */
    public Map<String, Column> getColumns() {
        return columns;
    }

    public Column getId() {
        return id;
    }

    /** True when SQLite numbers the id on insert. */
    public boolean isAutoIncrement() {
        return autoIncrement;
    }
}
