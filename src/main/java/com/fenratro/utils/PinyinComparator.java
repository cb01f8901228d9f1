package com.fenratro.utils;

import com.fenratro.entity.FriendInfoTemp;

import java.util.Comparator;

/**
 * Orders contacts by their header letter (see CharacterParser), with "#" after every letter.
 */
public class PinyinComparator implements Comparator<FriendInfoTemp> {

	@Override
	public int compare(FriendInfoTemp lhs, FriendInfoTemp rhs) {
		// Two "#" headers compare equal, and a single "#" sorts after the other header.
		if ("#".equals(lhs.getHeader()) || "#".equals(rhs.getHeader())) {
			return ("#".equals(lhs.getHeader()) ? 1 : 0) - ("#".equals(rhs.getHeader()) ? 1 : 0);
		}
		// A null header other than "#" throws here.
		return lhs.getHeader().compareTo(rhs.getHeader());
	}
}
