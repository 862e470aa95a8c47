package com.game.aiqing;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the billing SDK's results to the main thread: the init result closes the progress dialog
 * that initIAP showed and is shown to the player.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	private MainActivity context;

	public IAPHandler(MainActivity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Other message codes are ignored; for INIT_FINISH, msg.obj must be the result text as a
		// String.
		case INIT_FINISH:
			context.dismissProgressDialog();
			MainActivity.ShowToast((String) msg.obj);
			break;
		}
	}
}
