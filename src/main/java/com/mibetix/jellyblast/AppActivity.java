/*
 * Runs the game in a Cocos2d-x activity and forwards each lifecycle callback, activity result and
 * back press to one AppActivityProxyHelper. Each override calls super first, so the engine handles
 * the event before the SDK calls run. onCreate also publishes the instance for static lookup
 * through getInstance.
 */
package com.mibetix.jellyblast;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity that runs the game. Each lifecycle event is handed on to
 * AppActivityProxyHelper, which calls the SDKs of the running package.
 */
public class AppActivity extends Cocos2dxActivity {
	private static AppActivity _instance = null;
	private AppActivityProxyHelper _proxyHelper;
	
	public static AppActivity getInstance(){
		return _instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		_instance = this;
		// The helper is built here and nowhere else, so every later lifecycle override depends on
		// onCreate having run first.
		_proxyHelper = new AppActivityProxyHelper(this);
		_proxyHelper.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		_proxyHelper.onStart();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		_proxyHelper.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		_proxyHelper.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		_proxyHelper.onStop();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		_proxyHelper.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		_proxyHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed(){
		// The helper sees the press before super, whose default handling can finish the activity.
		_proxyHelper.onBackPressed();
		super.onBackPressed();
	}
}
