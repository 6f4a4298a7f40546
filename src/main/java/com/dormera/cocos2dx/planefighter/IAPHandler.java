/*
 * Handles billing messages on the main looper: INIT_FINISH logs its message text and dismisses the
 * game's progress dialog, and other codes are ignored.
 */
package com.dormera.cocos2dx.planefighter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**计费结果在主线程的处理
 */
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;	// 初始化结果
	private final String TAG = IAPHandler.class.getName();
	private ThunderPlane context;

	public IAPHandler(ThunderPlane context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			// msg.obj must be a String here, or the cast throws.
			Log.d(TAG, (String) msg.obj);
			context.dismissProgressDialog();
		}
	}
}
