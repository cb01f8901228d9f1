package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat contacts database: the friends and strangers tables, each keyed by the hx nick so that
 * a replace keeps one row per person.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper runs onCreate only for a new database file; changing the tables of an
     * existing one needs a higher version.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "chat_contacts.db";
    private static DbOpenHelper instance;
    /**
     * Set by getInstance after construction; it tells which application this helper belongs to.
     */
    private Context context;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** One helper per application; a new application (a new process or test) gets its own. */
    public static synchronized DbOpenHelper getInstance(Context context) {
        // The application context keeps the helper from holding an activity; the given context
        // serves when it has none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity: another application context gets a new helper.
        if (instance == null || instance.context != app) {
            instance = new DbOpenHelper(app);
            instance.context = app;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + FriendsDao.TABLE_NAME + " (" + FriendsDao.COLUMN_FRIEND_HX_NICK
                + " TEXT PRIMARY KEY, " + FriendsDao.COLUMN_FRIEND_NICK + " TEXT, "
                + FriendsDao.COLUMN_FRIEND_AVATAR + " TEXT)");
        db.execSQL("CREATE TABLE " + StrangersDao.TABLE_NAME + " (" + StrangersDao.COLUMN_STRANGER_HX_NICK
                + " TEXT PRIMARY KEY, " + StrangersDao.COLUMN_STRANGER_NICK + " TEXT, "
                + StrangersDao.COLUMN_STRANGER_AVATAR + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
