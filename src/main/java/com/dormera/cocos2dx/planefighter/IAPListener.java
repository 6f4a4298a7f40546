/*
 * Receives purchase SDK callbacks and turns a finished billing or query into calls on the game
 * activity's native reward methods. Before each order or query, the activity records the pay code
 * through the setters, and for full tech also the order key and name, so each callback knows which
 * item it answers for. A successful billing picks the reward by pay-code prefix. A failed query of
 * one of the three one-time items schedules a real order one second later. The other completion
 * paths dismiss the progress dialog.
 */
package com.dormera.cocos2dx.planefighter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener, IAPConstants, InterfaceSDKConfig {

	private final String TAG = IAPListener.class.getName();
	/**
	 * Receives the init-finished message and runs the delayed re-order after a failed query.
	 */
	private IAPHandler iapHandler;
	private boolean mIsNeedReapply;
	/**
	 * Pay code of the order or query in flight, set by setPayCode before the SDK call; billing
	 * callbacks reset it to empty, query callbacks leave it as is.
	 */
	private String mPayCode;
	private String mOrderKey;
	private String mOrderName;
	/**
	 * The constructor casts the given Context, so it must be a ThunderPlane or a
	 * ClassCastException is thrown.
	 */
	private ThunderPlane context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (ThunderPlane) context;
		this.iapHandler = iapHandler;
	}

	// 初始化结果
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Hands the init outcome, as the SDK's reason text, to the handler's INIT_FINISH case.
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
		Log.d(TAG, "Init finish result, status result = " + result);
	}

	// 计费结果
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code + " mPayCode = " + mPayCode);
		String result = "";
		Message msg = iapHandler.obtainMessage(10001);
		// Codes 102 and 104 both count as a successful order; any other code takes the failure
		// branch.
		if (code == 102 || code == 104) {

			result = "订购结果：订购成功";

			// The extra map is optional; each non-blank field is appended to the result text, e.g.
			// LeftDay "3" adds ",剩余时间 ： 3".
			if (arg1 != null) {
				String LeftDay = (String) arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + LeftDay;
				}
				String OrderId = (String) arg1.get("OrderId");
				if (OrderId != null && OrderId.trim().length() != 0) {
					result += ",OrderID ： " + OrderId;
				}
				String Paycode = (String) arg1.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0) {
					result += ",Paycode:" + Paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				String ordertype = (String) arg1.get("OrderType");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",ORDERTYPE:" + ordertype;
				}
			}

			// A success with no recorded pay code grants nothing: the fields are reset and the
			// dialog is closed before returning.
			if (mPayCode == null) {
				mPayCode = "";
				mOrderKey = "";
				mOrderName = "";
				context.dismissProgressDialog();
				return;
			}
			// startsWith lets a stored code with extra trailing characters still map to its item;
			// the seven codes have equal length, so none is a prefix of another and at most one
			// branch matches.
			if (mPayCode.startsWith(IAPConstants.IAP_CODE_UNLOCK)) {
				context.unlockSuccess();
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_COINS_1)) {
				// The three coin packs grant 10000, 30000 and 100000 coins.
				context.buyCoinsSuccess(10000);
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_COINS_2)) {
				context.buyCoinsSuccess(30000);
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_COINS_3)) {
				context.buyCoinsSuccess(100000);
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_FULL_TECH)) {
				// Passes the key that fullTech stored through setOrderKey just before ordering.
				context.fullTechSuccess(mOrderKey);
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_FINAL_AIRCRAFT)) {
				context.buyFinalAircraftSuccess();
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_FINAL_WINGMAN)) {
				context.buyFinalWingmankSuccess();
			}
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			// On failure only the unlock item reports back to the game, and it needs an exact
			// match, unlike the prefix test on success.
			if(IAPConstants.IAP_CODE_UNLOCK.equals(mPayCode)) {
				context.unlockCancle();
			}
		}
		
		context.dismissProgressDialog();
		
		// Cleared after every billing result so a later callback without a new setPayCode matches
		// no item.
		mPayCode = "";
		mOrderKey = "";
		mOrderName = "";
	}

	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "";
		Message msg = iapHandler.obtainMessage(10002);
		// 101 means the item is already owned, so unlock, final aircraft or final wingman are
		// granted without a charge; any other stored code just closes the dialog.
		if (code == 101) {
			result = "查询成功,该商品已购买";
			String LeftDay = (String) arg1.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + LeftDay;
			}
			String OrderId = (String) arg1.get("OrderId");
			if (OrderId != null && OrderId.trim().length() != 0) {
				result += ",OrderID ： " + OrderId;
			}
			String Paycode = (String) arg1.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {
				result += ",Paycode:" + Paycode;
			}
			if (mPayCode.startsWith(IAPConstants.IAP_CODE_UNLOCK)) {
				context.unlockSuccess();
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_FINAL_AIRCRAFT)) {
				context.buyFinalAircraftSuccess();
			}
			else if (mPayCode.startsWith(IAPConstants.IAP_CODE_FINAL_WINGMAN)) {
				context.buyFinalWingmankSuccess();
			}
			context.dismissProgressDialog();
		} else {
			result = "查询结果：" + Purchase.getReason(code);
			// 未购买的一次性商品在查询后转为订购
			if ("30000841012501".equals(mPayCode) || "30000841012506".equals(mPayCode) || "30000841012507".equals(mPayCode)) {
				iapHandler.postDelayed(new Runnable() {
					public void run() {
						// mPayCode is read when the runnable runs, not when it is posted, so a
						// setPayCode during that second changes what gets ordered.
						context.order(mPayCode);
					}
				}, 1000);
				Log.i("IAPListener", "#############################################" + " onQueryFinish");
			}
			else {
				context.dismissProgressDialog();
			}
		}
		System.out.println(result);
	}

	/**
	 * Only logs the reason text and closes the dialog; no game state changes.
	 */
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

	/**
	 * The four apply/download hooks are required by OnPurchaseListener and do nothing here.
	 */
	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	/**
	 * Must be called before each order or query so the callbacks can tell which item finished; it
	 * also resets mIsNeedReapply.
	 */
	public void setPayCode(String pPayCode) {
		mPayCode = pPayCode;
		mIsNeedReapply = false;
	}
	
	/**
	 * Read by onBillingFinish for the full-tech reward, then cleared to empty.
	 */
	public void setOrderKey(String pOrderKey) {
		mOrderKey = pOrderKey;
	}
	
	public void setOrderName(String pOrderName) {
		mOrderName = pOrderName;
	}
}
