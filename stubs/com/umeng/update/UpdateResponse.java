package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's description of a newer version (not served). The stand-in
 * never finds one, so it hands none out.
 */
public class UpdateResponse {
}
