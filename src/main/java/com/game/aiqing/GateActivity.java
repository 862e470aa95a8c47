/*
 * Shows a full-screen splash image for three seconds, then starts MainActivity and finishes itself
 * so that back does not return to the splash.
 */
package com.game.aiqing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.talbenor.mvyqs.R;

public class GateActivity extends Activity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		FrameLayout iv = new FrameLayout(this);
		iv.setBackgroundResource(R.drawable.splash);
		iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		this.setContentView(iv);
		// The Handler is created on the UI thread, so the delayed start of MainActivity after 3000
		// ms also runs there.
		Handler han = new Handler();
		han.postDelayed(new Runnable() {
			@Override
			public void run() {
				GateActivity.this.startActivity(new Intent(GateActivity.this, MainActivity.class));
				GateActivity.this.finish();
			}
		}, 3000);

	}
}
