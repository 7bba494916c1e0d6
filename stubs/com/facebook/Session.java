// Stand-in for Facebook's login session (a sign-in service, not rebuilt here). Sign-in opens the
// session at once unless a test asked it to refuse with setSignInRefused; the login callback hears
// each state change, the opening state and closing included.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class Session {
	private static final String TAG = "FacebookSession";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	public static class OpenRequest {
		private SessionLoginBehavior mLoginBehavior;
		private StatusCallback mCallback;
		private List<String> mPermissions;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			mLoginBehavior = loginBehavior;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			mPermissions = permissions;
			return this;
		}
	}

	private static Session sActiveSession;
	private static boolean sSignInRefused = false;
	private SessionState mState = SessionState.CREATED;
	private StatusCallback mCallback;

	public static void setSignInRefused(boolean refused) {
		sSignInRefused = refused;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	/**
	 * Opens within this call, reporting OPENING then OPENED or CLOSED_LOGIN_FAILED before
	 * returning, whereas Facebook's SDK starts a login activity and finishes later.
	 */
	public void openForRead(OpenRequest request) {
		Log.i(TAG, "openForRead " + request.mLoginBehavior + " " + request.mPermissions);
		mCallback = request.mCallback;
		mState = SessionState.OPENING;
		mCallback.call(this, mState, null);
		Exception error = null;
		if (sSignInRefused) {
			mState = SessionState.CLOSED_LOGIN_FAILED;
			error = new Exception("sign-in refused");
		} else {
			mState = SessionState.OPENED;
		}
		mCallback.call(this, mState, error);
	}

	public void closeAndClearTokenInformation() {
		Log.i(TAG, "closeAndClearTokenInformation");
		mState = SessionState.CLOSED;
		if (mCallback != null) {
			mCallback.call(this, mState, null);
		}
	}

	/**
	 * Ignores its arguments and returns true; Facebook's Session hands the result to its pending
	 * login.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
		return true;
	}
}
