/* Stand-in for the carrier billing SDK (mm.purchasesdk): no carrier is reached and nothing is paid.
 * It answers unpaid: every order is refused unless a test's own call has set paying. A paid order
 * records its pay code as bought for this run, and query answers from that record. */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int BILLING_OK = 102;
	public static final int APP_INFO_MISSING = 400;
	public static final int BILLING_REFUSED = 401;
	public static final int NOT_BOUGHT = 402;

	/** Off: every order is refused. Only a test's own call turns it on. */
	public static boolean paying = false;

	private static Purchase sInstance;
	private final HashMap<String, String> mBought = new HashMap<String, String>();	// pay code -> order id
	private int mOrders;
	private String mAppId;
	private String mAppKey;

	public static synchronized Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(mAppId == null || mAppKey == null ? APP_INFO_MISSING : INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		if (!paying) {
			listener.onBillingFinish(BILLING_REFUSED, new HashMap());
			return;
		}
		mBought.put(payCode, "ORDER" + (++mOrders));
		listener.onBillingFinish(BILLING_OK, record(payCode));
	}

	public void query(Context context, String payCode, OnPurchaseListener listener) {
		if (mBought.containsKey(payCode)) {
			listener.onQueryFinish(QUERY_OK, record(payCode));
		} else {
			listener.onQueryFinish(NOT_BOUGHT, new HashMap());
		}
	}

	private HashMap<String, String> record(String payCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Paycode", payCode);
		map.put("OrderId", mBought.get(payCode));
		return map;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK: return "初始化成功";
		case QUERY_OK: return "已购买";
		case BILLING_OK: return "订购成功";
		case APP_INFO_MISSING: return "未设置应用信息";
		case BILLING_REFUSED: return "订购失败，未付费";
		case NOT_BOUGHT: return "未购买";
		default: return "未知结果 " + code;
		}
	}
}
