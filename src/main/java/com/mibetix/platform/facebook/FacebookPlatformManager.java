/*
 * Logs a player into Facebook, fetches their profile and friend list through the Graph API, and
 * hands each result to native code as a JSON string through DeviceManager.nativeCall. A lazily
 * created singleton holds the state. Its constructor stores AppActivity's current instance in the
 * static _activity, which login needs. login opens or reuses the active Session, then
 * requestUserInfo either starts a "me" request that ends in nativeGetUserCall ("getUserAction") or
 * reports failure through nativeLoginCall ("loginAction"). getFriends works only with an already
 * opened active session and reports through "getFriendsAction". m_user and m_isLoging record the
 * last fetched user.
 */
package com.mibetix.platform.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.mibetix.client.jni.DeviceManager;
import com.mibetix.jellyblast.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPlatformManager {
	static final String TAG = "FacebookPlatformManager";
	private static FacebookPlatformManager _instance = null;
	public static Activity _activity = null;
	private final static List<String> LOGINPERMISSIONS = new ArrayList<String>() {{
	    add("user_friends");
	    add("public_profile");
	    add("email");
	}};

	public static final String LOGIN_SUCCESS = "1";
	public static final String LOGIN_FAIL = "0";
	
	
	private GraphUser m_user = null;
	protected String _platform = "fb";
	protected boolean m_isLoging = false;
	
	/**
	 * Created on the first call. Building it captures AppActivity.getInstance() into _activity, so
	 * AppActivity must exist before the first call.
	 */
	public static FacebookPlatformManager getInstance(){
		if(_instance == null){
			_instance = new FacebookPlatformManager();
		}
		
		return _instance;
	}
	
	private FacebookPlatformManager() { 
		init();
	}
	
	private void init(){
		_activity = AppActivity.getInstance();
	}
	
	private GraphUser getUser(){
		return m_user;
	}
	
	/**
	 * Only an open session is closed, and its cached token is cleared. The next login then finds a
	 * session that is not open and builds a new one, so the login dialog is shown again.
	 */
	public void switchAcount(){
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()){
			session.closeAndClearTokenInformation();
		}
	}	
	
	/**
	 * Session work is posted to the UI thread. If the active session is already open, the login
	 * step is skipped and user info is fetched directly.
	 */
	public void login() {
		this._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// start Facebook Login
				if(Session.getActiveSession() != null && Session.getActiveSession().isOpened()){
					Log.d(TAG, "Button Pressed. Start Get User Info.");
					requestUserInfo(Session.getActiveSession());
				}
				else{
					Session session = new Session.Builder(_activity).build();
					Session.setActiveSession(session);
					Session.OpenRequest facebookRequest = new Session.OpenRequest(_activity);
					// SUPPRESS_SSO keeps login from going through an installed Facebook app, so
					// the SDK's web login dialog is used.
					facebookRequest = facebookRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
					// This callback runs on every session state change. Only the end of the login,
					// open or failed, is acted on: requestUserInfo then checks whether the session
					// is open and acts on that.
					facebookRequest = facebookRequest.setCallback(new Session.StatusCallback() {
						public void call(Session session, SessionState state, Exception exception) {
							if (state == SessionState.OPENED || state == SessionState.CLOSED_LOGIN_FAILED) {
								requestUserInfo(session);
							}
						}
					});
					facebookRequest = facebookRequest.setPermissions(LOGINPERMISSIONS);
					session.openForRead(facebookRequest);
					Log.d(TAG, "facebook start login...");
				}
			}
		});
	}
	
	/**
	 * Called both for an already open session and from the login callback. A session that is not
	 * open, because the login was cancelled or failed, is reported as loginAction with result "0".
	 */
	private void requestUserInfo(Session session){
		if (session != null && session.isOpened()){
            // Request user data and pass it to native
            Request request = Request.newMeRequest(session, 
            		new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
			                // If the response's request carries no session, nothing at all is sent
			                // to native for this request.
			                if (response.getRequest().getSession() != null) {
			                	// A null user is still sent as getUserAction with result "1", but
			                	// with empty id and icon.
			                	if(user == null){
			                		Log.d(TAG, "Get NULL User");
			                		m_isLoging = false;
			                		nativeGetUserCall(null);
			                		return;
			                	}
			                	m_isLoging = true;
			                	m_user = user;
			                	nativeGetUserCall(user);
			                }
						}
            });
            request.executeAsync();
            Log.d(TAG, "facebook start get user info...");
		}
		else{
			Log.d(TAG, "Cancel Or Failure");
			m_isLoging = false;
			nativeLoginCall(LOGIN_FAIL);
		}
	}
	
	private void nativeGetUserCall(GraphUser user){
		m_user = user;
		String userJson = "";
		try{
			JSONObject json = new JSONObject();
			json.put("platformName", this._platform);
			json.put("result", LOGIN_SUCCESS);
			if(user != null){
				String userId = user.getId();
				String userIcon = "http://graph.facebook.com/"+user.getId()+"/picture?type=large";
				JSONObject fbUserInfoJson = new JSONObject();
				fbUserInfoJson.put("id", userId);
				fbUserInfoJson.put("icon", userIcon);
				fbUserInfoJson.put("name", user.getName());
				json.put("data", fbUserInfoJson);
			}
			else{
				JSONObject fbUserInfoJson = new JSONObject();
				fbUserInfoJson.put("id", "");
				fbUserInfoJson.put("icon", "");
				json.put("data", fbUserInfoJson);
			}
			userJson = json.toString();
		} catch (JSONException e) {
			Log.e(TAG, "build json error:" + e.getMessage());
			// Fallback string built by hand when JSON assembly throws. Result "0" marks the
			// failure.
			userJson = "{\"platformName\":\"" + this._platform + "\",\"result\":\"0\"}";
			e.printStackTrace();
		}
		Log.d(TAG, "Get User Info: " + userJson);
		DeviceManager.nativeCall("getUserAction", userJson);
	}
	
	/**
	 * Produces, for example, {"platform":"fb","result":"0"}. The key is "platform" here, not the
	 * "platformName" used in the other messages.
	 */
	private void nativeLoginCall(String result){
		String loginJson = "";
		try{
			JSONObject json = new JSONObject();
			json.put("platform", this._platform);
			json.put("result", result);
			loginJson = json.toString();
		} catch (JSONException e) {
			Log.e(TAG, "build json error:" + e.getMessage());
			loginJson = "{\"platformName\":\"" + this._platform + "\",\"result\":\"0\"}";
			e.printStackTrace();
		}
		DeviceManager.nativeCall("loginAction", loginJson);
	}

	/**
	 * Without an opened active session, no request is made and native gets the null-friends
	 * message at once.
	 */
	public void getFriends(){
		if(Session.getActiveSession() != null && Session.getActiveSession().isOpened()){
			new Request(
				    Session.getActiveSession(),
				    "/me/friends",
				    null, 
				    HttpMethod.GET, 
				    new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							GraphObject graphObj = response.getGraphObject();
							if(graphObj != null){
								// Each entry needs both "id" and "name". If either is missing, an
								// exception is thrown and logged, and native gets null friends, as it
								// does for a null graph object or missing data.
								JSONArray dataArray = (JSONArray) graphObj.getProperty("data");
								if(dataArray == null){
									Log.d(TAG, "get friends data is null");
									nativeGetFriendsCall(null);
									return;
								}
								try{
									JSONArray retJson = new JSONArray();
					                for (int i = 0; i < dataArray.length(); i++) {
					                	JSONObject tmpObj = dataArray.getJSONObject(i);
					                	JSONObject putJson = new JSONObject();
					                    String userId = tmpObj.getString("id");
					                    putJson.put("id",userId);
					                    putJson.put("name", tmpObj.getString("name"));
					                    // Friend icons use the picture URL without the size
					                    // parameter that the user's own icon has.
					                    String userIcon = "http://graph.facebook.com/"+userId+"/picture?";
					                    putJson.put("icon", userIcon);
					                    retJson.put(putJson);
					                }
					                Log.d(TAG, "get friends data count is "+ dataArray.length());
					                nativeGetFriendsCall(retJson);
					                return;
								}
								catch (Exception e){
									Log.d(TAG, e.getMessage());
								}
							}
							nativeGetFriendsCall(null);
						}
				    }
				).executeAsync();
			}
		else{
			nativeGetFriendsCall(null);
		}
	}
	/**
	 * A null retJson makes org.json's put drop the "friendIds" key, so native receives only
	 * {"platformName":"fb"}.
	 */
	private void nativeGetFriendsCall(JSONArray retJson){
		String friendsJson = "";
		try{
			JSONObject json = new JSONObject();
			json.put("platformName", _platform);
			json.put("friendIds", retJson);
			friendsJson = json.toString();
		} catch (JSONException e) {
			Log.e(TAG, "build json error:" + e.getMessage());
			// In this fallback, friendIds is the string "[]", not a JSON array.
			friendsJson = "{\"platformName\":\"" + _platform + "\",\"friendIds\":\"[]\"}";
			e.printStackTrace();
		}
		DeviceManager.nativeCall("getFriendsAction", friendsJson);
	}
}
