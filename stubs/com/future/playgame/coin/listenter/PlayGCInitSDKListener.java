// Stand-in for China Unicom's billing SDK: the listener that gets the SDK's init result code.
package com.future.playgame.coin.listenter;

public interface PlayGCInitSDKListener {
	void onInitRstCode(int resultCode);
}
