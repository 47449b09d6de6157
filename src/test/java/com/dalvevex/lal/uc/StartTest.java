/*
 * Follows Android's start path: the launcher intent opens starpicture, which shows the star image
 * and after a delay starts LaL and finishes. Building LaL then sets up push, the update check, the
 * UC SDK and the web overlay. The splash tests wait in real time with Thread.sleep, and the update
 * tests steer UmengUpdateAgent through its static offer before building LaL.
 */
package com.dalvevex.lal.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Android's start: the launcher's splash, then the game activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheStarThenStartsTheGameAfterTwoSeconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent comes from the app's manifest, so this shows that starpicture is the
		// entry point.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(starpicture.class.getName(), launch.getComponent().getClassName());
		long start = System.currentTimeMillis();
		starpicture splash = Robolectric.buildActivity(starpicture.class, launch).setup().get();
		ImageView star = splash.findViewById(R.id.imagestarpicture);
		assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());

		// Waits in real time rather than by idling the looper, and gives up after ten seconds, so
		// a splash that never finishes fails the checks below instead of hanging.
		while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(10);
		}
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LaL.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building LaL from the intent the splash started must make LaL.getInstance() return that
		// very activity.
		assertSame(Robolectric.buildActivity(LaL.class, next).setup().get(), LaL.getInstance());
	}

	@Test
	public void backOnTheSplashStartsNoGame() throws Exception {
		ActivityController<starpicture> splash = Robolectric.buildActivity(starpicture.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// 2.5 seconds is longer than the two-second delay, so a pending start would have happened
		// by now.
		Thread.sleep(2500);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void gameStartInitialisesPushUpdateCheckSdkAndOverlay() {
		// UmengUpdateAgent keeps the offered response in a static field, so it is cleared in
		// finally even when setup throws; otherwise later tests would see an update.
		UmengUpdateAgent.offer(new UpdateResponse("2.0"));
		LaL lal;
		try {
			lal = Robolectric.buildActivity(LaL.class).setup().get();
		} finally {
			UmengUpdateAgent.offer(null);
		}
		assertTrue(Logs.of("JPushInterface").contains("init com.dalvevex.lal.uc"));
		assertTrue(Logs.of("UCGameSDK").contains(
				"initSDK cpId=31948 gameId=534801 serverId=2441 level=DEBUG debug=false"));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		// The message text is built by UmengUpdateAgent.showUpdateDialog from the offered version.
		assertEquals("Version 2.0 is out.", shadowOf(update).getMessage().toString());
		ViewGroup content = lal.findViewById(android.R.id.content);
		// m_webLayout is the first child of the content view, so web views opened later sit inside
		// the activity's own layout.
		assertSame(lal.m_webLayout, content.getChildAt(0));
	}

	@Test
	public void noUpdateShowsNoDialog() {
		Robolectric.buildActivity(LaL.class).setup();
		assertTrue(Logs.of("UmengUpdateAgent").contains("update status 1"));
		assertFalse(Logs.of("UmengUpdateAgent").contains("showUpdateDialog"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
