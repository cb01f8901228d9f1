package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (not served): whether the address and the
 * places near a fix are wanted. The coordinate type changes nothing here.
 */
public class LocationClientOption {

	boolean needPoiList, needAddress;

	public void setIsNeedLocationPoiList(boolean need) {
		needPoiList = need;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setCoorType(String type) {
	}
}
