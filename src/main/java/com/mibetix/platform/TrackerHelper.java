package com.mibetix.platform;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerHelper {
	private static Tracker mTracker ; 
	
	/**
	 * Builds one shared tracker on first use. The method is synchronized so that two threads
	 * calling it together cannot create two trackers. The tracker is configured from the
	 * "global_tracker" XML resource, looked up by name at runtime.
	 */
	static synchronized Tracker getTracker(Context ctx) {
	    if (mTracker == null) {
	    	GoogleAnalytics analytics = GoogleAnalytics.getInstance(ctx);
	        int trackerID = ctx.getResources().getIdentifier("global_tracker", "xml", ctx.getPackageName());
	        mTracker = analytics.newTracker(trackerID);
	    }
	    return mTracker;
	  }
	
	/**
	 * Sends an event hit whose category is always "Default".
	 */
	public static void trackEvt(Context ctx,String action,String label,int value) {
		Tracker trackerObj = getTracker(ctx);
		if(trackerObj!=null){
			Log.d("TrackerHelper", "TrackerHelper send action-" + action);
			trackerObj.send(new HitBuilders.EventBuilder()
		     .setCategory("Default")
		     .setAction(action)
		     .setLabel(label)
		     .setValue(value)
		     .build());
		}else{
			Log.d("TrackerHelper", "TrackerHelper not find");
		}
	}
	
}
