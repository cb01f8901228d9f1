/*
 * Reads every phone row from the device contacts provider, normalizes each number, and skips rows
 * whose number is empty or whose name and number are already in the list. Each kept entry gets an
 * index header letter. The constructor fills the list straight away, so getFriendsInfo only sorts
 * and returns that same list. Calling getPhoneContacts again appends to it.
 */
package com.fenratro.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GetMobileContacts {

	/**
	 * Shared by all methods; every entry added to it has gone through setUserHead first.
	 */
	private ArrayList<FriendInfoTemp> friendinfo=new ArrayList<FriendInfoTemp>();
	Context context;

	public GetMobileContacts(Context context) {
		this.context=context;
		getPhoneContacts();
	}

	/**
	 * 返回按首字母排序的联系人列表
	 */
	public ArrayList<FriendInfoTemp> getFriendsInfo()
	{
		// Sorts in place by header, so the returned list is the internal object itself; "#" (code
		// 35) sorts before "A" (code 65), and a null header on either side yields 1.
		Collections.sort(friendinfo,new Comparator<FriendInfoTemp>()
		{
			@Override
			public int compare(FriendInfoTemp lhs, FriendInfoTemp rhs) {
				if(lhs.getHeader()==null || rhs.getHeader()==null)
				{
					return 1;
				}
				return lhs.getHeader().compareTo(rhs.getHeader());
			}
		});
		return friendinfo;
	}

	/**
	 * 获得所有联系人的姓名和电话
	 */
	public void getPhoneContacts() {
		String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME,Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
		final int PHONES_DISPLAY_NAME_INDEX = 0;
		final int PHONES_NUMBER_INDEX = 1;
		final int PHONES_PHOTO_ID_INDEX = 2;
		final int PHONES_CONTACT_ID_INDEX = 3;
		ContentResolver resolver = context.getContentResolver();
		// No selection or sort order is given, so rows come in provider order, and one contact
		// with several numbers gives several rows.
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空或者为空字段时
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				// 得到联系人ID
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				// Example: "+86 138-0000-0000" becomes " 138-0000-0000" here, then " 13800000000"
				// after dash removal, and the space is dropped when stored.
				if(phoneNumber.startsWith("+86"))
				{
					phoneNumber=phoneNumber.substring("+86".length(),phoneNumber.length());
				}

				// The length guard keeps short numbers that merely start with 86 intact;
				// "8613800000000" becomes "13800000000".
				if(phoneNumber.startsWith("86") && phoneNumber.length()>6)
				{
					phoneNumber=phoneNumber.substring("86".length(),phoneNumber.length());
				}

				if(phoneNumber.contains("-"))
				{
					phoneNumber=phoneNumber.replace("-","");
				}

				FriendInfoTemp temp=new FriendInfoTemp();
				temp.setUsername(contactName);
				temp.setPhonenum(phoneNumber.replace(" ",""));

				// Any exception here, such as a null contact name reaching the equals call, skips
				// just that row.
				try
				{
					if(friendinfo.size()==0)
					{
						friendinfo.add(setUserHead(temp));
						continue;
					}

					// Linear scan for an entry with the same name and number; i reaching size
					// means no match, so the row is added, which makes the load quadratic in the
					// row count.
					int i=0;
					for(;i<friendinfo.size();i++)
					{
						if(contactName.equals(friendinfo.get(i).getUsername()))
						{
							if(phoneNumber.equals(friendinfo.get(i).getPhonenum()))
							{
								break;
							}
						}
					}
					if(i==friendinfo.size())
					{
						friendinfo.add(setUserHead(temp));
					}

				}
				catch (Exception e)
				{
					continue;
				}
			}
			phoneCursor.close();
		}
	}

	/*
	 * 设置联系人首字母
	 */
	FriendInfoTemp setUserHead( FriendInfoTemp temp)
	{
		// A leading digit or an empty name gives "#"; otherwise the first character of
		// CharacterParser.getSelling(username) is upper-cased and kept only if it is a letter a to
		// z, so a result starting with "z" gives "Z".
		String username = temp.getUsername();
		if (!TextUtils.isEmpty(username))
		{
			if(Character.isDigit(username.charAt(0)))
			{
				temp.setHeader("#");
			}
			else
			{
				temp.setHeader(new CharacterParser().getSelling(username).substring(0, 1).toUpperCase());
				char header = temp.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z')
				{
					temp.setHeader("#");
				}
			}
		}
		else
		{
			temp.setHeader("#");
		}

		return temp;
	}
}
