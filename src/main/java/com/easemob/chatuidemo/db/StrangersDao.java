/*
 * Keeps stranger records in the "strangers" SQLite table with the same Friend type and the same
 * steps as FriendsDao; only the table and column names differ. Both save methods map a Friend's
 * getHuanxin_name, getUsername and getProfile_pic onto the three columns and write with
 * db.replace. getContactList rebuilds Friend objects from every row into a map keyed by the hx
 * nick column.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.Friend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrangersDao {

    private DbOpenHelper dbHelper;
    public static final String TABLE_NAME       = "strangers";
    public static final String COLUMN_STRANGER_HX_NICK = "stranger_hx_nick";
    public static final String COLUMN_STRANGER_NICK    = "stranger_nick";
    public static final String COLUMN_STRANGER_AVATAR  = "stranger_avatar";
    
    
    public StrangersDao(final Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存陌生人list
     * @param contactList
     */
    public void saveContactList(final List<Friend> contactList) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Nothing is written and no error is raised when the database is not open, so callers
        // cannot tell a skipped save from a successful one.
        if (db.isOpen()) {
            for (final Friend friend : contactList) {
                final ContentValues values = new ContentValues();
                values.put(COLUMN_STRANGER_HX_NICK, friend.getHuanxin_name());
                // Null fields are omitted, not written as nulls. When replace swaps out a
                // conflicting row, an omitted column falls back to its default instead of keeping
                // the old stranger nickname or avatar.
                if (null != friend.getUsername()) {
                    values.put(COLUMN_STRANGER_NICK, friend.getUsername());
                }
                if(null != friend.getProfile_pic()) {
                	values.put(COLUMN_STRANGER_AVATAR, friend.getProfile_pic());
                }

                db.replace(TABLE_NAME, null, values);
            }
        }
    }
    
    /**
     * 获取陌生人list
     * 
     * @return
     */
    public Map<String, Friend> getContactList(){
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Map<String, Friend> users = new HashMap<String, Friend>();
        if (db.isOpen()) {
            // Every row is loaded; there is no filter or ordering.
            final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);

            while (cursor.moveToNext()) {
            	String username    = cursor.getString(cursor.getColumnIndex(COLUMN_STRANGER_HX_NICK));
                String friend_name = cursor.getString(cursor.getColumnIndex(COLUMN_STRANGER_NICK));
                String profile_pic = cursor.getString(cursor.getColumnIndex(COLUMN_STRANGER_AVATAR));
				
                final Friend friend = new Friend();


                friend.setHuanxin_name(username);
                friend.setUsername(friend_name);
                friend.setProfile_pic(profile_pic);
                
                // The map key is the hx nick value, so a repeated value keeps only the last row
                // read.
                users.put(username, friend);
            }
            cursor.close();
        }
        // The result is empty rather than null when the database is not open.
        return users;
    }
    
    /**
     * 保存一个陌生人
     * @param stranger
     */
    public void saveContact(final Friend stranger){
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(COLUMN_STRANGER_HX_NICK, stranger.getHuanxin_name());
        
        if(null != stranger.getUsername()){
            values.put(COLUMN_STRANGER_NICK, stranger.getUsername());
        }
        if(null != stranger.getProfile_pic()) {
        	values.put(COLUMN_STRANGER_AVATAR, stranger.getProfile_pic());
        }

        // The database handle is opened before this check even when the write is then skipped.
        if(db.isOpen()){
            db.replace(TABLE_NAME, null, values);
        }
    }

}
