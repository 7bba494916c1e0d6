// Stand-in for Google Analytics' tracker: each hit is kept, with the tracking id, and logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	/**
	 * Hits are kept in hits, never sent to Google.
	 */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", mTrackingId);
		hits.add(hit);
		Log.i("GoogleAnalytics", "hit " + hit);
	}
}
