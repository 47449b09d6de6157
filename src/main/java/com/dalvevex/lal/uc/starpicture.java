/*
 * Splash activity that shows its layout, then after 2000 ms uses a Timer to open LaL and finish
 * itself.
 */
package com.dalvevex.lal.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class starpicture extends Activity {
	private Timer tm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.starpicture);
		tm = new Timer();
		tm.schedule(new TimerTask() {
			@Override
			public void run() {
				
				Intent intent = new Intent(starpicture.this,LaL.class);
				startActivity(intent);
				starpicture.this.finish();
				
			}
		},2000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops a pending task from opening LaL after the splash has closed.
		tm.cancel();
		super.onDestroy();
	}
	
}
