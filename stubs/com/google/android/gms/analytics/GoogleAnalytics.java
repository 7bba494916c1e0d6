// Stand-in for Google Analytics: trackers are built from the tracker config xml; hits stay here.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
	private final Context mContext;

	private GoogleAnalytics(Context context) {
		mContext = context;
	}

	/**
	 * A new instance on every call, unlike Google's, which returns one shared instance.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context.getApplicationContext());
	}

	/** Reads ga_trackingId from the config xml resource. */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		try (XmlResourceParser parser = mContext.getResources().getXml(configResId)) {
			for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					trackingId = parser.nextText();
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("bad tracker config " + configResId, e);
		}
		return new Tracker(trackingId);
	}
}
