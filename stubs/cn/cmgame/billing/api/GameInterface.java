// Stand-in for China Mobile's billing SDK. No payment is made here: every bill answers unpaid
// (result 2) unless a test's own call to setNextPaid asks for one paid answer (result 1).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static boolean sNextPaid = false;

	public static void setNextPaid(boolean paid) {
		sNextPaid = paid;
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity);
	}

	/**
	 * useSms, repeated and cpParam are ignored here, unlike in China Mobile's SDK.
	 */
	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex, String cpParam, IPayCallback callback) {
		int result = sNextPaid ? 1 : 2;
		sNextPaid = false;
		Log.i("GameInterface", "doBilling " + billingIndex + " -> " + result);
		callback.onResult(result, billingIndex, null);
	}
}
