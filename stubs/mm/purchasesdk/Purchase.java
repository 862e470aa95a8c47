/*
 * Stand-in for the carrier billing SDK (served by no registry). No store is reached: init always
 * succeeds and every order answers unpaid. Only a test's own call to setPaidForTest makes orders
 * succeed.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 401;

	private static Purchase sInstance;
	private static boolean sPaidForTest;

	public static Purchase getInstance() {
		if (sInstance == null)
			sInstance = new Purchase();
		return sInstance;
	}

	/** For tests only: whether the orders that follow are paid. */
	public static void setPaidForTest(boolean paid) {
		sPaidForTest = paid;
	}

	/** The app's id and key would go to the store; there is none here. */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(sPaidForTest ? ORDER_OK : ORDER_UNPAID, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case ORDER_UNPAID:
			return "未支付：本机没有计费服务";
		default:
			return "未知结果 " + code;
		}
	}
}
