// Stand-in for WeChat's SDK: a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
