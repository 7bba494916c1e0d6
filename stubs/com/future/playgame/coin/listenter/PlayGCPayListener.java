// Stand-in for China Unicom's billing SDK: the listener that gets a payment's result code.
package com.future.playgame.coin.listenter;

public interface PlayGCPayListener {
	void onPayResult(int resultCode, Object payObj);
}
