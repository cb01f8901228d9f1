/*
 * Keeps the app's entities in SQLite, one table per class. getInstance shares one executor per
 * application context and opens a new one if the database was closed. Each public method is
 * synchronized and first calls prepare, which gets the Table from TableFactory and creates it once
 * per executor. findAll rebuilds entities row by row through their no-arg constructor. insert
 * binds every column except an auto-increment id and writes the new rowid back to the entity.
 * insertAll wraps the inserts in one transaction.
 */
package com.example.DBExecutor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's local store: one SQLite table per entity class (see TableFactory), made when the class
 * is first used. Lists come back in the order they were inserted.
 */
public class DBExecutor {

    private static final String DB_NAME = "fenratro.db";
    private static DBExecutor instance;

    private final Context context;
    private final SQLiteDatabase db;
    /**
     * Names of tables this executor has already created or checked; a new executor starts empty,
     * and CREATE TABLE IF NOT EXISTS makes checking again harmless.
     */
    private final Set<String> createdTables = new HashSet<String>();

    private DBExecutor(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /** One store per application; a new application (a new process or test) opens its own. */
    public static synchronized DBExecutor getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A closed database also leads to a new executor, whose createdTables is empty.
        if (instance == null || instance.context != app || !instance.db.isOpen()) {
            instance = new DBExecutor(app);
        }
        return instance;
    }

    /** Every stored entity of the class, in insertion order; an empty list when there is none. */
    public synchronized <T> List<T> findAll(Class<T> entityType) {
        Table table = prepare(entityType);
        List<T> list = new ArrayList<T>();
        // Ordering by rowid gives insertion order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table.getTableName()) + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                // The class needs an accessible no-arg constructor; otherwise the reflection
                // exception is rethrown wrapped in a RuntimeException.
                T entity = entityType.newInstance();
                for (Column column : table.getColumns().values()) {
                    int index = cursor.getColumnIndex(column.getColumnName());
                    // A column missing from the result (index -1) is skipped, so its field keeps
                    // the value the constructor gave it.
                    if (index >= 0) {
                        column.setValue(entity, cursor, index);
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Stores the entity; an auto-increment id is numbered anew and set on the entity. */
    public synchronized void insert(Object entity) {
        Table table = prepare(entity.getClass());
        List<Column> columns = new ArrayList<Column>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Column column : table.getColumns().values()) {
            // The auto-increment id is left out so SQLite numbers it.
            if (table.isAutoIncrement() && column == table.getId()) {
                continue;
            }
            // For columns name and age this builds ("name","age") VALUES (?,?).
            names.append(names.length() > 0 ? "," : "").append(quote(column.getColumnName()));
            marks.append(marks.length() > 0 ? "," : "").append("?");
            columns.add(column);
        }
        SQLiteStatement statement = db.compileStatement("INSERT INTO " + quote(table.getTableName())
                + " (" + names + ") VALUES (" + marks + ")");
        try {
            for (int i = 0; i < columns.size(); i++) {
                // Statement parameters are numbered from 1.
                ColumnConverterFactory.bind(statement, i + 1, columns.get(i).getValue(entity));
            }
            long rowId = statement.executeInsert();
            if (table.isAutoIncrement()) {
                Class<?> type = table.getId().getColumnField().getType();
                // Field.set cannot narrow a Long into an int field, so for an int or Integer id
                // the rowid is cast first, e.g. rowid 7 is set as Integer 7.
                table.getId().setValue(entity, type == long.class || type == Long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } finally {
            statement.close();
        }
    }

    /** Stores each entity in list order, all or none. */
    public synchronized void insertAll(List<?> entities) {
        // A null list does nothing; an empty list opens and commits an empty transaction.
        if (entities == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity);
            }
            // If any insert throws, this is skipped and endTransaction rolls back every insert
            // made so far.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteAll(Class<?> entityType) {
        // A null where clause deletes every row but keeps the table.
        db.delete(quote(prepare(entityType).getTableName()), null, null);
    }

    /** The class's table, made in the database when this store first meets the class. */
    private Table prepare(Class<?> entityType) {
        Table table = TableFactory.getTable(entityType);
        // add returns true only the first time this executor sees the name.
        if (createdTables.add(table.getTableName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(quote(table.getTableName())).append(" (");
            boolean first = true;
            for (Map.Entry<String, Column> entry : table.getColumns().entrySet()) {
                Column column = entry.getValue();
                sql.append(first ? "" : ", ").append(quote(entry.getKey())).append(' ');
                if (column == table.getId()) {
                    // An auto-increment id is always INTEGER PRIMARY KEY AUTOINCREMENT, whatever
                    // its field type; a class with no id gets no primary key.
                    sql.append(table.isAutoIncrement() ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                            : column.getColumnDbType() + " PRIMARY KEY");
                } else {
                    sql.append(column.getColumnDbType());
                }
                first = false;
            }
            // E.g. CREATE TABLE IF NOT EXISTS "user" ("id" INTEGER PRIMARY KEY AUTOINCREMENT,
            // "name" TEXT), with the columns in map order.
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static String quote(String name) {
        // Inner double quotes are doubled, so a"b becomes "a""b".
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
