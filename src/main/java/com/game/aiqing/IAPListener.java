/*
 * Receives the billing SDK's callbacks and turns each status code into a result string, which it
 * logs and prints. Billing, query and unsubscribe results close MainActivity's progress dialog,
 * and billing results are also reported through MainActivity.buyResult. Init results are posted as
 * an INIT_FINISH message to the IAPHandler given at construction. The download and apply hooks do
 * nothing.
 */
package com.game.aiqing;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private MainActivity context;
	private IAPHandler iapHandler;

	public IAPListener(MainActivity context, IAPHandler iapHandler) {
		this.context = context;
		this.iapHandler = iapHandler;
	}

	public void onAfterApply() {

	}

	public void onAfterDownload() {

	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {

	}

	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "";
		boolean suc = false;
		// Codes 102 and 104 both count as success, meaning bought now or already owned. buyResult
		// runs, and then the dialog is dismissed, for success and failure alike.
		if (code == 102 || code == 104) {
			suc = true;
			result = "商品购买成功或者已经购买";
			
		} else {
		
			result = "订购结果：" + Purchase.getReason(code);
		}
		context.buyResult(suc);
		context.dismissProgressDialog();
		System.out.println(result);
	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);

		// Init results travel through the handler as a message rather than calling into the
		// activity directly.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);

		iapHandler.obtainMessage(10002);
		String result = "查询结果：";
		// Only code 101 reads info, so info must be non-null for that code. LeftDay, OrderId and
		// Paycode are each appended only when present and not blank.
		if (code == 101) {
			result = "查询成功,该商品已购买";
			String leftday = (String) info.get("LeftDay");

			if (leftday != null && (!leftday.trim().equals(""))) {
				result = result + "," + "剩余时间 ： " + leftday;
			}
			String orderID = (String) info.get("OrderId");
			if (orderID != null && (!orderID.trim().equals(""))) {
				result = result + "," + "OrderID ： " + orderID;
			}
			String paycode = (String) info.get("Paycode");
			if (paycode != null && (!paycode.trim().equals(""))) {
				result = result + "," + "Paycode:" + paycode;
			}
		} else {
			result = result + Purchase.getReason(code);
		}
		System.out.println(result);
		context.dismissProgressDialog();

	}

	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
