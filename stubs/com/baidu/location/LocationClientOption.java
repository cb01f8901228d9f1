package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (not served): whether the address and the
 * places near a fix are wanted. The other options of a real location service change nothing here.
 */
public class LocationClientOption {

	boolean needPoiList, needAddress;

	public void setIsNeedLocationPoiList(boolean need) {
		needPoiList = need;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}
}
