package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's answer to an address search (not served); the app asks none.
 */
public class GeoCodeResult extends SearchResult {
}
