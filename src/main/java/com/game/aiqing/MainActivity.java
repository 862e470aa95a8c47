/*
 * Hosts the game. It creates the OpenGL surface, sets up the engine Director and sound, and starts
 * the main menu once the surface matches the requested orientation. Static helpers reached through
 * sInstance let game code show dialogs and toasts on the UI thread and read or write the "config"
 * preferences (unlocked level, a scale base point, named radii). It also starts the billing SDK at
 * creation. buy_story records what is being bought in static fields, and buyResult, reached from
 * IAPListener, acts on them and then clears them.
 */
package com.game.aiqing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.extra.Globals;

import mm.purchasesdk.Purchase;

import org.talbenor.mvyqs.R;

public class MainActivity extends Activity implements Director.IDirectorLifecycleListener {
	protected WYGLSurfaceView mGLView;
	/**
	 * Set in onCreate, and every static helper dereferences it, so they can run only after the
	 * activity is created.
	 */
	public static MainActivity sInstance;
	static AlertDialog mConfirmDialog;
	static AlertDialog maboutDialog;
	static AlertDialog mhelpDialog;
	public static Handler shandler;
	
	public final static int STORY_POS_LVL = 1;
	public final static int STORY_POS_NEXT = 2;
	public final static int BUY_STORY =1;
	public final static int BUY_MULTI = 2;
	public final static String PAY_BUY_STORY = "30000820445101";
	public final static String PAY_BUY_MULTI = "30000827600602";
	/**
	 * Purchase context kept between buy_story and the billing callback. s_buy_index is BUY_STORY
	 * while a story purchase is pending and 0 otherwise; s_story_index is STORY_POS_LVL or
	 * STORY_POS_NEXT.
	 */
	public static int s_buy_index;
	public static int s_story_index;

	static {
		// Runs once when the class loads, before onCreate uses any engine class; the Handler is
		// bound to whichever thread loads the class.
		System.loadLibrary("wiengine"); // 加载wy引擎的核心库
		System.loadLibrary("wiengine_binding"); // 加载wiyun C++和java的桥梁库
		System.loadLibrary("wisound");
		shandler = new Handler();

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		sInstance = this;

		mGLView = new WYGLSurfaceView(this);
		setContentView(mGLView);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The listener registration matters because onSurfaceChanged, not onCreate, starts the
		// first scene.
		Director.getInstance().addLifecycleListener(this);

		Director.getInstance().setMaxFrameRate(40);
		Director.getInstance().setScaleMode(1);

		// Scale factors are computed against the 960x640 base layout declared further down.
		Globals.computeScale(BASE_VERSION_SCREEN_WIDTH, BASE_VERSION_SCREEN_HEIGHT);
		SoundManger.LoadSound();
		initIAP();
	}

	@Override
	public void onPause() {
		super.onPause();
		Director.getInstance().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	public void onDestroy() {
		Director.getInstance().end();
		super.onDestroy();
	}

	public void onDirectorEnded() {

	}

	public void onDirectorPaused() {

	}

	public void onDirectorResumed() {

	}

	private boolean mStarted;

	public void onDirectorScreenCaptured(String path) {

	}

	public void onSurfaceChanged(int width, int height) {
		// Any requested orientation other than SCREEN_ORIENTATION_LANDSCAPE is handled as
		// portrait.
		int orientation = getRequestedOrientation();
		boolean landscape;
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			landscape = true;
		} else {
			landscape = false;
		}

		// Starts the menu at most once, and only when the sizes agree with the orientation. In
		// landscape, 960x640 starts it, while 640x960 waits for a later call.
		if (!mStarted
				&& ((landscape && width >= height) || (!landscape && height >= width))) {
			mStarted = true;
			Director.getInstance().runWithScene(MainMenuScene.createScene());
		}
	}

	public void onSurfaceCreated() {

	}

	public void onSurfaceDestroyed() {

	}

	public static void ExitGame() {
		ShowConfirm("是否退出游戏？", new OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				sInstance.finish();
				System.exit(1);
			}
		});
	}

	public static void ShowConfirm(final String title,
			final OnClickListener sure) {
		sInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only one confirm dialog exists at a time. While it exists, a new call merely
				// reshows it with its first title and listener, and dismissal clears the field so
				// the next call builds a fresh one.
				if (mConfirmDialog == null) {
					mConfirmDialog = new AlertDialog.Builder(sInstance)
							.setTitle(title).setNegativeButton("返回", null)
							.setPositiveButton("确定", sure).create();

					mConfirmDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialog) {
									mConfirmDialog = null;
								}
							});
				}
				if (!mConfirmDialog.isShowing())
					mConfirmDialog.show();
			}
		});

	}

	public static void ShowAbout() {
		sInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Unlike the confirm dialog, the about and help dialogs are built once and reused
				// for the life of the process.
				if (maboutDialog == null) {
					maboutDialog = new AlertDialog.Builder(sInstance).setMessage(
							R.string.app_about).setTitle("关于")
							.setNegativeButton("返回", null).create();
				}
				if (!maboutDialog.isShowing()) {
					maboutDialog.show();

				}

			}
		});
	}

	public static void ShowHelp() {
		sInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mhelpDialog == null) {
					mhelpDialog = new AlertDialog.Builder(sInstance).setMessage(
							R.string.app_help).setTitle("帮助")
							.setNegativeButton("返回", null).create();
				}
				if (!mhelpDialog.isShowing()) {
					mhelpDialog.show();

				}

			}
		});
	}

	public static void ShowToast(String info) {
		final String t = info;
		sInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(sInstance, t, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public final static int BASE_VERSION_SCREEN_WIDTH = 960;
	public final static int BASE_VERSION_SCREEN_HEIGHT = 640;

	public final static void SaveUnlock(int lvl) {
		SharedPreferences share = sInstance.getSharedPreferences("config",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("unlock", lvl);
		editor.commit();
	}

	public final static int GetUnlock() {
		SharedPreferences share = sInstance.getSharedPreferences("config",
				MODE_PRIVATE);
		// Reads as level 1 when nothing has been saved yet.
		return share.getInt("unlock", 1);
	}

	public static WYPoint getScaleBasePoint() {
		SharedPreferences share = sInstance.getSharedPreferences("config",
				MODE_PRIVATE);

		float px = share.getFloat("px", 0);
		float py = share.getFloat("py", 0);

		// A point with both coordinates within 10 of zero, including the unsaved default (0,0),
		// counts as unset and yields null. For example, (5,-3) gives null and (5,12) gives a
		// point.
		if ((Math.abs(px) < 10) && (Math.abs(py) < 10)) {
			return null;
		} else {
			return WYPoint.make(share.getFloat("px", 0.0f),
					share.getFloat("py", 0.0f));
		}

	}

	public static float getRadius(String size) {
		SharedPreferences share = sInstance.getSharedPreferences("config",
				MODE_PRIVATE);
		// A size never saved reads as 0.0.
		return share.getFloat(size, 0.0f);
	}

	public static void saveRadius(String size, float radius) {
		SharedPreferences share = sInstance.getSharedPreferences("config",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putFloat(size, radius);
		editor.commit();
	}

	public static void saveScaleBasePoint(float px, float py) {
		SharedPreferences share = sInstance.getSharedPreferences("config",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putFloat("px", px);
		editor.putFloat("py", py);
		editor.commit();
	}

	private ProgressDialog mProgressDialog;
	private IAPListener mListener;
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static Purchase purchase;

	public void initIAP() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try {
			// A failure here is only logged; init still runs.
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			purchase.init(MainActivity.this, mListener);
		} catch (Exception e) {

			e.printStackTrace();
			// When init throws, the progress dialog is never shown.
			return;
		}

		showProgressDialog();
	}

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}

	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	public static void buy_story(int pos)
	{
		// The static fields are set before the order is placed so that buyResult knows which item
		// the callback concerns. A second call before the callback overwrites them.
		s_buy_index = BUY_STORY;
		s_story_index=pos;
		sInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The order runs on the UI thread with the shared listener, whose onBillingFinish
				// leads to buyResult.
				purchase.order(sInstance, PAY_BUY_STORY,
						sInstance.mListener);
			}
		});
	}
	
	//支付结果回调
	public void buyResult(boolean suc){
		// Only BUY_STORY is handled, so a failed purchase or any other index has no effect beyond
		// the reset.
		switch(s_buy_index)
		{
		case BUY_STORY:
			if(suc)
			{
				if(s_story_index == STORY_POS_LVL)
                   SelectLevelScene.buyLvlSuc();
				else if(s_story_index == STORY_POS_NEXT)
					StoryScene.buyLvlSuc();
			}
			break;
		}
		// Resetting to 0 makes a billing callback that arrives with no pending buy_story a no-op.
		s_buy_index = 0;

	}
}
