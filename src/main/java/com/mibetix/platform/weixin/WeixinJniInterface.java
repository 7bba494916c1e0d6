/*
 * Static entry points for native code that forward to the WeixinPlatformManager singleton, turning
 * the install check into the string "1" or "0".
 */
package com.mibetix.platform.weixin;

public class WeixinJniInterface {
	public static String isWXAppInstalled(){
		return WeixinPlatformManager.getInstance().isWXAppInstalled()?"1":"0";
	}
	
	public static void sendLinkContent(int wxScene,String title, String description, String thumbImageName, String webpageUrl, String mediaTagName){
		WeixinPlatformManager.getInstance().sendLinkContent(wxScene,title, description, thumbImageName, webpageUrl, mediaTagName);
	}
	
	public static void sendAuthRequest(String scope, String state, String openID){
		WeixinPlatformManager.getInstance().sendAuthRequest(scope,state,openID);
	}
}
