/*
 * Drives the game's account, payment, floating-button and exit calls against UCGameSDK and checks
 * two logs: what UCGameSDK was given (tag UCGameSDK) and what the game was told back (tag game).
 * The shared SDK instance is reset before each activity is built, and the activity's own start-up
 * init runs during setup. After each call, the main looper is idled so that posted callbacks, such
 * as init's, have run.
 */
package com.dalvevex.lal.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.uc.gamesdk.UCGameSDK;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The account, payment, floating button and exit calls that the native game makes. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	/**
	 * defaultSDK always returns the same static instance, so this field and the game share one SDK
	 * and its state.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private LaL game;

	@Before
	public void startSignedOutAndUnpaid() {
		// Sign-in, init state and the paid flag live in that shared instance, so they are reset
		// before the activity starts; setup then runs a fresh init, and the log clear drops its
		// lines.
		sdk.exitSDK();
		sdk.setPaid(false);
		Robolectric.buildActivity(LaL.class).setup();
		game = LaL.getInstance();
		ShadowLog.clear();
	}

	@Test
	public void loginGivesTheGameTheSessionId() {
		game.loginbaidu();
		ShadowLooper.idleMainLooper();
		// The game hears back, under the "game" tag, with the session id that UCGameSDK.login
		// generated.
		assertEquals("onLoginResult UC 123456789 " + sdk.getSid() + " UC", Logs.last("game"));
	}

	@Test
	public void logoutReachesTheGameThroughTheLogoutListener() {
		game.loginbaidu();
		game.logoutbaidu();
		ShadowLooper.idleMainLooper();
		assertEquals("onLogout", Logs.last("game"));
	}

	@Test
	public void logoutWithNobodySignedInTellsTheGameNothing() {
		game.logoutbaidu();
		ShadowLooper.idleMainLooper();
		// With no session, the SDK reports -11 to the logout listener, and the game logs nothing
		// for it.
		assertTrue(Logs.of("UCGameSDK").contains("logout sid=null code=-11"));
		assertTrue(Logs.of("game").isEmpty());
	}

	@Test
	public void changeAccountLogsOutThenInWithANewSession() {
		game.loginbaidu();
		ShadowLooper.idleMainLooper();
		String first = sdk.getSid();
		game.changeaccount();
		ShadowLooper.idleMainLooper();
		List<String> told = Logs.of("game");
		// Entry 0 is the first onLoginResult. changeaccount adds a logout and then a login, and
		// login's fresh random session id makes the two ids differ.
		assertEquals(Arrays.asList("onLogout", "onLoginResult UC 123456789 " + sdk.getSid() + " UC"),
				told.subList(1, 3));
		assertNotEquals(first, sdk.getSid());
	}

	@Test
	public void userCentreOpensForASignedInPlayer() {
		game.loginbaidu();
		game.accountpic();
		ShadowLooper.idleMainLooper();
		assertEquals("enterUserCenter code=0", Logs.last("UCGameSDK"));
	}

	@Test
	public void userCentreInitialisesAgainAndLogsInBeforeRetrying() {
		sdk.exitSDK();
		game.accountpic();
		ShadowLooper.idleMainLooper();
		List<String> sdkLog = Logs.of("UCGameSDK");
		// Entry 0 is the test's own exitSDK. Code -10 (not initialised) leads to a new initSDK at
		// entry 4; entries 2 and 3 are not checked. The retry then gets -11 (no session), so the
		// game logs in and retries again, reaching 0 with exactly eight entries.
		assertEquals("enterUserCenter code=-10", sdkLog.get(1));
		assertTrue(sdkLog.get(4).startsWith("initSDK "));
		assertEquals("enterUserCenter code=-11", sdkLog.get(5));
		assertEquals("login sid=" + sdk.getSid(), sdkLog.get(6));
		assertEquals("enterUserCenter code=0", sdkLog.get(7));
		assertEquals(8, sdkLog.size());
		assertTrue(Logs.last("game").startsWith("onLoginResult "));
	}

	@Test
	public void payHandsOverTheOrderAndTellsTheGameItIsUnpaid() {
		game.logpaymoney(6, "order-1", "gems", "Hero");
		ShadowLooper.idleMainLooper();
		// customInfo joins the third and second arguments with a colon, order id last; serverId
		// 2441 matches the one passed to initSDK at start.
		assertEquals("pay amount=6 customInfo=gems:order-1 serverId=2441 roleName=Hero"
				+ " allowContinuousPay=true unpaid", Logs.last("UCGameSDK"));
		// While unpaid, UCGameSDK answers -500 with no order, and the game reports false with the
		// order id it was given.
		assertEquals("onPayResult false order-1 UC", Logs.last("game"));
	}

	@Test
	public void paidOrderIsReportedPaid() {
		sdk.setPaid(true);
		game.logpaymoney(30, "order-2", "vip", "Hero");
		ShadowLooper.idleMainLooper();
		assertEquals("onPayResult true order-2 UC", Logs.last("game"));
	}

	@Test
	public void floatingButtonIsShownAtItsPlaceThenDestroyed() {
		game.setxuanhuchaung(1);
		ShadowLooper.idleMainLooper();
		// 1 creates the button and then shows it at 100, 50; showing it without creating it first
		// would throw UCFloatButtonCreateException.
		assertEquals(Arrays.asList("createFloatButton", "showFloatButton 100 50 true"),
				Logs.of("UCGameSDK"));
		game.setxuanhuchaung(0);
		ShadowLooper.idleMainLooper();
		assertEquals("destoryFloatButton", Logs.last("UCGameSDK"));
	}

	@Test
	public void exitDialogLeavesTheSdkOnYesAndStaysOnNo() {
		game.exitsdk();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("onExitResult false", Logs.last("game"));
		// Choosing no leaves the SDK as it was; choosing yes calls exitSDK before the game hears
		// true.
		assertFalse(Logs.of("UCGameSDK").contains("exitSDK"));

		game.exitsdk();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("exitSDK", Logs.last("UCGameSDK"));
		assertEquals("onExitResult true", Logs.last("game"));
	}
}
