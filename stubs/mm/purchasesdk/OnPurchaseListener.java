/* Stand-in for the carrier billing SDK (served by no registry): only what the billing stand-in calls. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);
}
