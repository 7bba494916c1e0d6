/*
 * Forwards activity lifecycle events to analytics, advertising and login SDKs, choosing them by
 * the app's package name. The constructor resolves the Chartboost, Tapjoy, AppsFlyer and Facebook
 * classes by reflection for "com.jellyblast.cmcm", or the MobileAgent class for
 * "com.mibetix.jellyblast". Each lifecycle method then calls that package's SDK methods through
 * reflection. Flurry, Weixin and DeviceManager are called directly. Every reflective call sits in
 * its own try block that reports failures to Crittercism, so one missing SDK does not stop the
 * others from running.
 */
package com.mibetix.jellyblast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;
import com.mibetix.client.jni.DeviceManager;
import com.mibetix.platform.CmcmTracerManager;
import com.mibetix.platform.TrackerHelper;
import com.mibetix.platform.weixin.WeixinPlatformManager;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivityProxyHelper {
	private static final String TAG = "AppActivityProxyHelper";
	
	public static final String FLURRY_APPID = "YOUR_FLURRY_APP_ID";
	public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String FLURRY_APPID_GOOGLE = "YOUR_FLURRY_GOOGLE_APP_ID";
	
	public static final String APPSFLYER_APPID = "YOUR_APPSFLYER_KEY";
	
	public static final String TAPJOY_APPID = "YOUR_TAPJOY_APP_ID";
	public static final String TAPJOY_KEY = "YOUR_TAPJOY_KEY";
	
	public static final String CHARTBOOST_APPID = "YOUR_CHARTBOOST_APP_ID";
	public static final String CHARTBOOST_SIGNATURE = "YOUR_CHARTBOOST_SIGNATURE";
	
	/**
	 * Preference key read through Cocos2dxHelper to find the game's user id.
	 */
	private static final String USER_ID_KEY = "JELLY_USER_ID";
	
	private Activity _context;
	private String _packageName;
	
	/**
	 * These class references stay null for any package that does not load them. A reflective call
	 * through a null reference throws NullPointerException, which the surrounding catch reports to
	 * Crittercism.
	 */
	private Class<?> _chartboostClass;
	private Class<?> _tapjoyClass;
	private Class<?> _appsFlyerClass;
	private Class<?> _mobileAgentClass;
	private Class<?> _facebookSessionClass;
	private Class<?> _facebookLogClass;
	
	/**
	 * Each Class.forName call has its own try block, so a class that cannot be found is logged and
	 * its field left null while the remaining classes are still resolved.
	 */
	public AppActivityProxyHelper(Activity context){
		_context = context;
		_packageName = context.getPackageName();
		if("com.jellyblast.cmcm".equals(_packageName)){
			try{
				_chartboostClass = Class.forName("com.chartboost.sdk.Chartboost");
			}catch(ClassNotFoundException e){
				Log.e(TAG, "no proxy class found for: com.chartboost.sdk.Chartboost");
				Crittercism.logHandledException(e);
			}
			try{
				_tapjoyClass = Class.forName("com.tapjoy.TapjoyConnect");
			}catch(ClassNotFoundException e){
				Log.e(TAG, "no proxy class found for: com.tapjoy.TapjoyConnect");
				Crittercism.logHandledException(e);
			}
			try{
				_appsFlyerClass = Class.forName("com.appsflyer.AppsFlyerLib");
			}catch(ClassNotFoundException e){
				Log.e(TAG, "no proxy class found for: com.appsflyer.AppsFlyerLib");
				Crittercism.logHandledException(e);
			}
			try{
				_facebookSessionClass = Class.forName("com.facebook.Session");
			}catch(ClassNotFoundException e){
				Log.e(TAG, "no proxy class found for: com.facebook.Session");
				Crittercism.logHandledException(e);
			}
			try{
				_facebookLogClass = Class.forName("com.facebook.AppEventsLogger");
			}catch(ClassNotFoundException e){
				Log.e(TAG, "no proxy class found for: com.facebook.AppEventsLogger");
				Crittercism.logHandledException(e);
			}
		}
		else if("com.mibetix.jellyblast".equals(_packageName)){
			try{
				_mobileAgentClass = Class.forName("com.chinaMobile.MobileAgent");
			}catch(ClassNotFoundException e){
				Log.e(TAG, "no proxy class found for: com.chinaMobile.MobileAgent");
				Crittercism.logHandledException(e);
			}
		}
	}
	
	/**
	 * The Flurry key depends on the package: the cmcm build uses FLURRY_APPID_GOOGLE and starts
	 * Chartboost and the Cmcm tracer, while every other package uses FLURRY_APPID.
	 */
	protected void onStart(){
		if("com.jellyblast.cmcm".equals(_packageName)){
			FlurryAgent.onStartSession(_context, FLURRY_APPID_GOOGLE);
			try{
	            Method m = _chartboostClass.getMethod("onStart",Activity.class);  
	            // The receiver is null because these SDK methods are invoked as static methods.
	            m.invoke(null, _context);  
	        }catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
			CmcmTracerManager.getInstance().onEnterApp();
			TrackerHelper.trackEvt(_context, "AppMainAction:Start", "onStart", 1);
		}
		else{
			FlurryAgent.onStartSession(_context, FLURRY_APPID);
		}
		
		try{
			int userID = Cocos2dxHelper.getIntegerForKey(USER_ID_KEY, 0);
			// A value of 0, the default when the key is missing, means no user id, so the
			// Crittercism username is left unset.
			if(userID != 0){
				Crittercism.setUsername("" + userID);
			}
		}catch(Exception e){
			Crittercism.logHandledException(e);
		}
	}
	
	protected void onStop(){
		// The Flurry session is ended for every package, matching the onStartSession call in
		// onStart.
		FlurryAgent.onEndSession(_context);
		if("com.jellyblast.cmcm".equals(_packageName)){
			try{
            	Method m = _chartboostClass.getMethod("onStop",Activity.class);  
            	m.invoke(null, _context);  
	        }catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
		}
	}
	
	/**
	 * For cmcm, this connects Tapjoy, starts Chartboost and then calls its onCreate, sets up
	 * AppsFlyer tracking, and initializes the Cmcm tracer. Every other package registers with
	 * Weixin instead, and DeviceManager.init runs for all packages.
	 */
	protected void onCreate(Bundle savedInstanceState){
		if("com.jellyblast.cmcm".equals(_packageName)){
			try{
				Method tM = _tapjoyClass.getMethod("requestTapjoyConnect",Context.class,String.class,String.class);  
				tM.invoke(null, _context.getApplicationContext(), TAPJOY_APPID, TAPJOY_KEY); 
			}catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
			try{
				// startWithAppId is called before Chartboost's onCreate, and both share one try
				// block, so if startup fails onCreate is skipped.
				Method cStartM = _chartboostClass.getMethod("startWithAppId",Activity.class,String.class,String.class);
				cStartM.invoke(null, _context, CHARTBOOST_APPID, CHARTBOOST_SIGNATURE);
				Method cOnCreateM = _chartboostClass.getMethod("onCreate",Activity.class);
				cOnCreateM.invoke(null, _context);
			}
			catch(Exception e){
				Crittercism.logHandledException(e);  
			}
			try{
				Method aSetKeyM = _appsFlyerClass.getMethod("setAppsFlyerKey", String.class);
				aSetKeyM.invoke(null, APPSFLYER_APPID);
				
				// getMethod looks up the boxed Boolean parameter type, and invoke autoboxes true
				// to match it.
				Method aSetHttpFalbackM = _appsFlyerClass.getMethod("setUseHTTPFalback", Boolean.class);
				aSetHttpFalbackM.invoke(null, true);

				// Tracking is sent last, after the key and the HTTP fallback setting are applied.
				Method aSendTrackingM = _appsFlyerClass.getMethod("sendTracking", Context.class);
				aSendTrackingM.invoke(null, _context.getApplicationContext());
			}
			catch(Exception e){
				Crittercism.logHandledException(e);
			}
			
			CmcmTracerManager.getInstance().sdkInit(_context);
		}
		if(!"com.jellyblast.cmcm".equals(_packageName)){
			WeixinPlatformManager.getInstance().registerToWx(_context);
		}
		DeviceManager.init(_context);
	}
	
	/**
	 * Passes activity results to the active Facebook session, if one exists. getActiveSession is
	 * static, but onActivityResult is called on the session object it returns.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if("com.jellyblast.cmcm".equals(_packageName)){
			try{
				Method fGetSessionM = _facebookSessionClass.getMethod("getActiveSession");
				Object fSessionO = fGetSessionM.invoke(null);
				if(fSessionO != null){
					Method fOnActivityResult = _facebookSessionClass.getMethod("onActivityResult", Activity.class, int.class, int.class, Intent.class);
					fOnActivityResult.invoke(fSessionO, _context, requestCode, resultCode, data);
				}
			}
			catch(Exception e){
				Log.e(TAG, "facebook onActivityResult:" + e.getMessage());
				Crittercism.logHandledException(e);
			}
		}
	}
	
	/**
	 * Only the mibetix package reports resumes to MobileAgent, and only the cmcm package to
	 * Facebook's activateApp and Chartboost. Other packages do nothing here.
	 */
	protected void onResume(){
		if("com.mibetix.jellyblast".equals(_packageName)){
			try{
            	Method m = _mobileAgentClass.getMethod("onResume",Activity.class);  
            	m.invoke(null, _context);  
	        }catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
		}
		else if("com.jellyblast.cmcm".equals(_packageName)){
			try{
				Method m = _facebookLogClass.getMethod("activateApp", Activity.class,String.class);
				m.invoke(null, _context, FACEBOOK_ID);
			}catch(Exception e){
				Crittercism.logHandledException(e);
			}
			try{
            	Method m = _chartboostClass.getMethod("onResume",Activity.class);  
            	m.invoke(null, _context);  
	        }catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
		}
	}
	
	/**
	 * Mirrors onResume: MobileAgent pauses for the mibetix package, and Facebook deactivation and
	 * Chartboost onPause run for cmcm.
	 */
	protected void onPause(){
		if("com.mibetix.jellyblast".equals(_packageName)){
			try{
            	Method m = _mobileAgentClass.getMethod("onPause",Activity.class);  
            	m.invoke(null, _context);  
	        }catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
		}
		else if("com.jellyblast.cmcm".equals(_packageName)){
			try{
				Method m = _facebookLogClass.getMethod("deactivateApp", Activity.class,String.class);
				m.invoke(null, _context, FACEBOOK_ID);
			}catch(Exception e){
				Crittercism.logHandledException(e);
			}
			try{
            	Method m = _chartboostClass.getMethod("onPause",Activity.class);  
            	m.invoke(null, _context);  
	        }catch(Exception e){  
	        	Crittercism.logHandledException(e);  
	        }  
		}
	}
	
	public void onDestroy(){
		if("com.jellyblast.cmcm".equals(_packageName)){
			try{
	            Method m = _chartboostClass.getMethod("onDestroy",Activity.class);  
	            m.invoke(null, _context);  
			}catch(Exception e){  
				Crittercism.logHandledException(e);  
			}
			// The Cmcm tracer's onExitApp is called only for cmcm and pairs with onEnterApp in
			// onStart.
			CmcmTracerManager.getInstance().onExitApp();
		}
	}
	
	public void onBackPressed() {

		if ("com.jellyblast.cmcm".equals(_packageName)) {
			try {
				// Chartboost's onBackPressed takes no arguments and its return value is not used,
				// so this method returns nothing that tells the caller whether Chartboost handled
				// the key.
				Method m = _chartboostClass.getMethod("onBackPressed");
				m.invoke(null);
			} catch (Exception e) {
				Crittercism.logHandledException(e);
			}
		}

	}
}
