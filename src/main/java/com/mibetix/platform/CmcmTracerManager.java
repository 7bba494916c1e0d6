/*
 * Times a session: onEnterApp stamps the elapsed-realtime clock and sends an enter event, and
 * onExitApp sends an exit event whose value is the whole seconds since that stamp. sdkInit must
 * run first, since both events use its activity.
 */
package com.mibetix.platform;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Reports the app's enter and exit through TrackerHelper. The exit event carries the seconds spent
 * since the last enter.
 */
public class CmcmTracerManager {
	private static CmcmTracerManager _instance = null;
	private Activity _activity;
	private long _enterTime;
	
	public static CmcmTracerManager getInstance(){
		if(_instance == null){
			_instance = new CmcmTracerManager();
		}
		return _instance;
	}
	
	public void sdkInit(Activity activity){
		_activity = activity;
	}
	
	public void onEnterApp(){
		_enterTime = SystemClock.elapsedRealtime();
		TrackerHelper.trackEvt(_activity, "CmcmTracer:EnterApp", "enter", 0);
	}
	
	public void onExitApp(){
		// Integer division truncates, so entering at 10000 ms and leaving at 17900 ms gives 7.
		int seconds = (int)((SystemClock.elapsedRealtime() - _enterTime) / 1000);
		TrackerHelper.trackEvt(_activity, "CmcmTracer:ExitApp", "exit", seconds);
	}
}
