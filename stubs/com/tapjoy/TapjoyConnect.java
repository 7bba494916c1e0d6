// Stand-in for the Tapjoy SDK, reached by reflection: the call is logged with its arguments.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	/**
	 * Only logs; no connection is made.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i("TapjoyConnect", "requestTapjoyConnect " + appId + " " + secretKey);
	}
}
