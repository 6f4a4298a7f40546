/*
 * Game activity that bridges native game code and the purchase SDK. Native code calls the public
 * buy and unlock methods. These record the pay code on the shared listener, then on the UI thread
 * show a progress dialog and start an SDK order or query. The listener later calls the native
 * success methods and dismisses the dialog. Unlock, final aircraft and final wingman go through a
 * query first, while coins and full tech are ordered directly. onCreate must set up the SDK and
 * sInstance before any of these calls, since the runnables pass sInstance to the SDK.
 */
package com.dormera.cocos2dx.planefighter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ThunderPlane extends Cocos2dxActivity implements IAPConstants, InterfaceSDKConfig {
	public static final boolean IS_DEBUG = false;
	public static final String TAG = ThunderPlane.class.getName();
	
	static {
        // Runs at class load, so the native methods below are bound before any of them is called.
        System.loadLibrary("game");
    }
	
	/**
	 * Implemented in the game library; IAPListener calls these when a purchase or query succeeds,
	 * and unlockCancle when an unlock order fails.
	 */
	public native void unlockSuccess();
	public native void unlockCancle();
	public native void buyCoinsSuccess(int coinsNum);
	public native boolean getUnlockStatus();
	public native void fullTechSuccess(String key);
	public native void buyFinalAircraftSuccess();
	public native void buyFinalWingmankSuccess();
	

	private static final int PRODUCT_NUM = 1;
	private static final String LEASE_PAYCODE = "0000000000";
	private static final String PRODUCTNUM = "ProductNUM";
	private static final String PAYCODE = "Paycode";
	
	private IAPListener mListener;
	/**
	 * SDK singleton, fetched in onCreate and used by every order and query.
	 */
	public static Purchase purchase;
    private ImageView mMoreGameBtn;

	/* ***************************** Native 接口**********************************/
	
	public void unlockGame() {
		Log.i("SMSListener", "ThunderPlane IAP, 正在解锁游戏");
		// Queries first so an unlock the player already owns is granted without a new charge; a
		// failed query becomes an order in IAPListener.
		query(IAP_CODE_UNLOCK);
	}
	
	public void buyCoins1() {
		order(IAP_CODE_COINS_1, mListener);
	}
	
	public void buyCoins2() {
		order(IAP_CODE_COINS_2, mListener);
	}
	
	public void buyCoins3() {
		order(IAP_CODE_COINS_3, mListener);
	}
	
	/**
	 * The key and name must be stored before ordering because the billing callback reads them; the
	 * true return only means the order was started.
	 */
	public boolean fullTech(String key, String name) {
		Log.i("SMSListener", "ThunderPlane IAP, fullTech called: key=" + key + ", name=" + name);
		mListener.setOrderKey(key);
		mListener.setOrderName(name);
		order(IAP_CODE_FULL_TECH, mListener);
		return true;
	}
	
	public void buyFinalAircraft() {
		query(IAP_CODE_FINAL_AIRCRAFT);
	}
	
	public void buyFinalWingman() {
		query(IAP_CODE_FINAL_WINGMAN);
	}

	/* ***************************** IAP支付相关操作 **********************************/

	public static Object getInstance() {
        return sInstance;
    }

    /**
     * Assigned at the end of onCreate, so only after SDK init returns without throwing.
     */
    public static ThunderPlane sInstance;

	private ThunderPlane context;
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

		// Unlike the dialog rebuilt in showProgressDialog, this one is not made non-cancelable.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		context = this;
		
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		
		// A setAppInfo failure is only printed; init is still attempted.
		try {
			purchase.setAppInfo(APP_ID , APP_KEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			Log.e(TAG, "初始化问题", e);
			// Returning here skips showing the dialog and assigning sInstance.
			return;
		}
		
		showProgressDialog();
		
		sInstance = this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Short form with the shared listener, used by IAPListener's delayed re-order.
	 */
	public void order(String pPayCode) {
		order(pPayCode, mListener);
	}

	/**
	 * 计费操作
	 */
	public void order(final String pPayCode, final OnPurchaseListener listener) {
		try {
			/*记录本次订购的计费点*/
			((IAPListener) listener).setPayCode(pPayCode);
			// The dialog and the SDK call run on the UI thread in this runnable; the try covers
			// only recording and posting, not exceptions thrown inside run.
			runOnUiThread(new Runnable() {
				public void run() {
					showProgressDialog();
					purchase.order(sInstance, pPayCode, listener);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "购买过程发送异常", e);
		}
	}

	/**
	 * 查询计费点的购买状态
	 */
	public void query(final String pPayCode) {
		try {
			mListener.setPayCode(pPayCode);
			runOnUiThread(new Runnable() {
				public void run() {
					showProgressDialog();
					purchase.query(sInstance, pPayCode, mListener);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "查询过程发送异常", e);
		}
	}

	private void showProgressDialog() {
		// dismissProgressDialog nulls the field, so each later show builds a new non-cancelable
		// dialog here.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			// Nulled so the next showProgressDialog creates a fresh dialog.
			mProgressDialog = null;
		}
	}
	
	public void moreGame() {
	}

}
