/*
 * Stand-in for the SY SDK's listener: every SDK result arrives as a code and a result map.
 */
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {

	void onCallBack(int code, Map<String, String> result);
}
