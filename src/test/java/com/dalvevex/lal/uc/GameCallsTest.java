/*
 * Calls LaL's public methods the way the native game would and checks what each one leaves behind
 * in Android's shadowed views and services, or in the logs of the library classes. Every test gets
 * a freshly set up LaL from Robolectric and reaches it through LaL.getInstance(). Each call that
 * touches views, the vibrator or an intent is followed by ShadowLooper.idleMainLooper(), so any
 * work it posts to the main thread has run before the checks. Calls that only return a value or
 * touch files are checked at once.
 */
package com.dalvevex.lal.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The web view, device, analytics and file calls that the native game makes, and the keys. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	/**
	 * Gives each test a new empty directory that JUnit deletes afterwards; only the folder test
	 * writes into it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Kept so a test can move the activity through later lifecycle steps, as the analytics test
	 * does with pause.
	 */
	private ActivityController<LaL> controller;
	private LaL game;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(LaL.class).setup();
		game = LaL.getInstance();
		// Anything logged while the activity starts is dropped here, so tests that index into a
		// tag's log see only what they cause themselves.
		ShadowLog.clear();
	}

	/**
	 * The URL is set before the view is opened, because the view loads whatever was set. The frame
	 * box is the first child of m_webLayout, and the WebView is the box's first child.
	 */
	private LinearLayout openWebView(String url) {
		game.seturl(url);
		game.openAndroidView();
		ShadowLooper.idleMainLooper();
		return (LinearLayout) game.m_webLayout.getChildAt(0);
	}

	/**
	 * Margins come in left, top, right, bottom order. In these tests the expected right and bottom
	 * margins equal left plus width and top plus height: 0+500 and 0+400 by default.
	 */
	private static void assertFrame(LinearLayout box, int width, int high, int... margins) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) box.getLayoutParams();
		assertEquals(width, params.width);
		assertEquals(high, params.height);
		assertArrayEquals(margins, new int[] {params.leftMargin, params.topMargin,
				params.rightMargin, params.bottomMargin});
	}

	@Test
	public void webViewLoadsTheUrlInTheDefaultBoxAndKeepsLinksInside() {
		LinearLayout box = openWebView("http://localhost/news");
		WebView web = (WebView) box.getChildAt(0);
		assertEquals("http://localhost/news", shadowOf(web).getLastLoadedUrl());
		assertFrame(box, 500, 400, 0, 0, 500, 400);
		// True means the client handled the link itself; the next check shows it did so by loading
		// the link in this same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next"));
		assertEquals("http://localhost/next", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void telLinksAreNotLoaded() {
		WebView web = (WebView) openWebView("http://localhost/news").getChildAt(0);
		// A tel: link is also claimed (true) but not loaded, so the last loaded URL stays the page
		// that was opened.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		assertEquals("http://localhost/news", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webFrameFollowsMoveAndResize() {
		LinearLayout box = openWebView("http://localhost/news");
		game.moveposition(10, 20);
		ShadowLooper.idleMainLooper();
		// Moving keeps the 500x400 size, and the right and bottom margins follow the new origin:
		// 10+500=510 and 20+400=420.
		assertFrame(box, 500, 400, 10, 20, 510, 420);
		game.setsize(300, 200);
		ShadowLooper.idleMainLooper();
		// Resizing keeps the origin, so the margins become 10+300=310 and 20+200=220.
		assertFrame(box, 300, 200, 10, 20, 310, 220);
	}

	@Test
	public void webViewIsHiddenAndShown() {
		LinearLayout box = openWebView("http://localhost/news");
		// 0 hides the box with GONE, so it also gives up its layout space; 1 shows it again.
		game.setViewvisable(0);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, box.getVisibility());
		game.setViewvisable(1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, box.getVisibility());
	}

	@Test
	public void removedWebViewIsDetachedAndDestroyed() {
		WebView web = (WebView) openWebView("http://localhost/news").getChildAt(0);
		game.removeWebView();
		ShadowLooper.idleMainLooper();
		// Both checks are needed: an empty m_webLayout shows the box was removed, and the destroy
		// flag shows the WebView was released and not just detached.
		assertEquals(0, game.m_webLayout.getChildCount());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void vibrationRunsForSecondsOrThePatternOnce() {
		Vibrator vibrator = game.getApplication().getSystemService(Vibrator.class);
		game.vibration(2);
		ShadowLooper.idleMainLooper();
		// The argument is in seconds: 2 becomes 2000 ms.
		assertEquals(2000, shadowOf(vibrator).getMilliseconds());
		long[] pattern = {0, 100, 50, 200};
		game.vibrationindirect(pattern);
		ShadowLooper.idleMainLooper();
		assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
		// A repeat index of -1 is Android's value for playing the pattern once without repeating.
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void deviceInfoByFlag() {
		assertEquals(Build.MODEL, game.getandroidinfo(0));
		assertEquals(Build.VERSION.SDK, game.getandroidinfo(1));
		assertEquals(Build.VERSION.RELEASE, game.getandroidinfo(2));
		// A flag outside 0 to 2 gives the four-letter string "null", not a null reference.
		assertEquals("null", game.getandroidinfo(3));
	}

	@Test
	public void backAsksBeforeFinishingAndVolumeKeysStepMusic() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// NEGATIVE dismisses the dialog and keeps the activity running; the second back press
		// confirms with POSITIVE, which finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isFinishing());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());

		AudioManager audio = game.getSystemService(AudioManager.class);
		// Starting from 5 leaves room to step both up and down on the music stream, so each key
		// press shows as one step, to 6 and back to 5. Both the down and up events are sent, as a
		// real key press would send them.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void analyticsRecordsEventsAndSessions() {
		game.sendeventmessage("record", "level", "a", "b", "c");
		game.sendeventmessage("begin", "boss", "none", "none", "none");
		game.sendeventmessage("end", "boss", "none", "none", "none");
		// Pausing logs onPause under the same tag, which gives the last entry after the three
		// event lines.
		controller.pause();
		// MobclickAgent prints the map through a TreeMap, so Param1 to Param3 appear in key order
		// whatever map type the game passes.
		assertEquals(Arrays.asList("onEvent level {Param1=a, Param2=b, Param3=c}", "onEventBegin boss"),
				Logs.of("MobclickAgent").subList(0, 2));
		// The time between begin and end varies, so only the shape of the line is matched.
		assertTrue(Logs.of("MobclickAgent").get(2).matches("onEventEnd boss after \\d+ ms"));
		assertEquals("onPause LaL", Logs.last("MobclickAgent"));
	}

	@Test
	public void analyticsParametersStopAtTheFirstNone() {
		game.sendeventmessage("record", "e", "none", "b", "c");
		game.sendeventmessage("record", "e", "a", "none", "c");
		game.sendeventmessage("record", "e", "a", "b", "none");
		game.sendeventmessage("begin", "e", "a", "none", "none");
		game.sendeventmessage("end", "e", "a", "none", "none");
		game.sendeventmessage("other", "e", "a", "b", "c");
		// Each record stops at the first "none". With none,b,c the plain onEvent form is called
		// with no map, since an empty map would print "{}". With a,none,c only Param1 is sent. For
		// begin and end, the first parameter becomes the label, giving "e a". The unknown action
		// "other" logs nothing, which is why six calls give five entries.
		assertEquals(Arrays.asList("onEvent e", "onEvent e {Param1=a}", "onEvent e {Param1=a, Param2=b}",
				"onEventBegin e a"), Logs.of("MobclickAgent").subList(0, 4));
		assertTrue(Logs.last("MobclickAgent").matches("onEventEnd e a after \\d+ ms"));
		assertEquals(5, Logs.of("MobclickAgent").size());
	}

	@Test
	public void updateApkOpensTheInstallerForTheFile() {
		String path = game.getexternalstoragedirectory();
		assertEquals(Environment.getExternalStorageDirectory().getPath(), path);
		game.updateapk(path + "/lal.apk");
		ShadowLooper.idleMainLooper();
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(path + "/lal.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent pairs ACTION_VIEW with the package-archive type on a file URI and carries
		// NEW_TASK.
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void foldersAreMadeOnceAndDeletedWhole() throws Exception {
		String root = folder.getRoot().getPath();
		assertTrue(game.createfolder(root, "saves"));
		// A second call for a folder that already exists still returns true.
		assertTrue(game.createfolder(root, "saves"));
		File saves = new File(root, "saves");
		assertTrue(new File(saves, "slot/1.dat").getParentFile().mkdirs());
		assertTrue(new File(saves, "slot/1.dat").createNewFile());
		// The folder holds a subfolder and a file, so the delete must remove the contents as well;
		// it returns true and nothing is left.
		assertTrue(game.deletefile(saves.getPath()));
		assertFalse(saves.exists());
	}

	@Test
	public void networkCheckTellsWhetherWifiIsAvailable() {
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		// Only the Wi-Fi entry is replaced: the check is false while Wi-Fi is disconnected and
		// unavailable, and true once it is connected.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
		assertFalse(game.checkNetworkConnection());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertTrue(game.checkNetworkConnection());
	}
}
