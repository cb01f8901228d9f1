/*
 * Stores and reads friend records in the "friends" SQLite table, using Friend objects in both
 * directions. saveContactList and saveContact turn each Friend into a row through db.replace, and
 * getContactList reads every row back into a map keyed by getHuanxin_name. Both reads and writes
 * use database handles from the helper that DbOpenHelper.getInstance returns for the given
 * context.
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

public class FriendsDao {

    private DbOpenHelper dbHelper;
    
    public static final String TABLE_NAME = "friends";
    
    public static final String COLUMN_FRIEND_HX_NICK = "friend_hx_nick";
    
    public static final String COLUMN_FRIEND_NICK = "friend_nick";
    
    public static final String COLUMN_FRIEND_AVATAR= "friend_avatar";
    
    
    public FriendsDao(final Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存好友list
     * @param contactList
     */
    public void saveContactList(final List<Friend> contactList) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // When the database is not open, the whole list is skipped without an error; an empty list
        // writes nothing.
        if (db.isOpen()) {
            for (final Friend friend : contactList) {
                final ContentValues values = new ContentValues();
                values.put(COLUMN_FRIEND_HX_NICK, friend.getHuanxin_name());
                // A null username or profile picture is left out of the values instead of being
                // stored. replace deletes any row it conflicts with under the table's constraints
                // and then inserts, so a left-out column takes its default, not the value stored
                // before.
                if (null != friend.getUsername()) {
                    values.put(COLUMN_FRIEND_NICK, friend.getUsername());
                }
                if(null != friend.getProfile_pic()) {
                	values.put(COLUMN_FRIEND_AVATAR, friend.getProfile_pic());
                }

                db.replace(TABLE_NAME, null, values);
            }
        }
    }
    
    /**
     * 获取好友list
     * 
     * @return
     */
    public Map<String, Friend> getContactList(){
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Map<String, Friend> users = new HashMap<String, Friend>();
        if (db.isOpen()) {
            // Rows arrive in the order the query returns them. If two rows share the same hx nick
            // value, the later one overwrites the earlier one in the map.
            final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);

            while (cursor.moveToNext()) {
            	String username    = cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_HX_NICK));
                String friend_name = cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_NICK));
                String profile_pic = cursor.getString(cursor.getColumnIndex(COLUMN_FRIEND_AVATAR));
				
                final Friend friend = new Friend();


                friend.setHuanxin_name(username);
                friend.setUsername(friend_name);
                friend.setProfile_pic(profile_pic);
                
                users.put(username, friend);
            }
            cursor.close();
        }
        // When the database is not open or the table is empty, the result is an empty map, never
        // null.
        return users;
    }
    
    /**
     * 保存一个好友
     * @param friend
     */
    public void saveContact(final Friend friend){
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put(COLUMN_FRIEND_HX_NICK, friend.getHuanxin_name());
        
        if(null != friend.getUsername()){
            values.put(COLUMN_FRIEND_NICK, friend.getUsername());
        }
        if(null != friend.getProfile_pic()) {
        	values.put(COLUMN_FRIEND_AVATAR, friend.getProfile_pic());
        }

        // The values are built before this check, so when the database is not open the friend is
        // dropped silently.
        if(db.isOpen()){
            db.replace(TABLE_NAME, null, values);
        }
    }
}
