// Stand-in for China Unicom's billing SDK. No payment is made here: every payment answers unpaid
// (9022) unless a test's own call to setNextPaid asks for one paid answer (9021).
package com.future.playgame.coin.manager;

import android.app.Activity;
import android.util.Log;

import com.future.playgame.coin.listenter.PlayGCInitSDKListener;
import com.future.playgame.coin.listenter.PlayGCPayListener;

import java.util.Arrays;

public class PlayGCManager {
	private static PlayGCManager sInstance;
	private boolean mNextPaid = false;

	public static PlayGCManager instance() {
		if (sInstance == null) {
			sInstance = new PlayGCManager();
		}
		return sInstance;
	}

	public void setNextPaid(boolean paid) {
		mNextPaid = paid;
	}

	public void initSDK(Activity activity, PlayGCInitSDKListener listener) {
		Log.i("PlayGCManager", "initSDK " + activity);
		listener.onInitRstCode(9000);
	}

	public void intentPayActivity(PlayGCPayListener listener, Object[] params) {
		int result = mNextPaid ? 9021 : 9022;
		mNextPaid = false;
		Log.i("PlayGCManager", "intentPayActivity " + Arrays.toString(params) + " -> " + result);
		listener.onPayResult(result, null);
	}
}
