// Stand-in for WeChat's SDK: WeChat's answer to a request, with its result code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
