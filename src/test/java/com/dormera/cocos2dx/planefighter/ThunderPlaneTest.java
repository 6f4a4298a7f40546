/*
 * Robolectric tests that launch ThunderPlane from the launch intent and drive its purchase methods
 * against the Purchase billing class. Each test sets Purchase.paying to choose refused or paid
 * orders and idles the main looper for a second so posted results run. It then checks the log
 * lines under the "game" tag in order, the unlock status, and that the latest dialog is closed.
 */
package com.dormera.cocos2dx.planefighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThunderPlaneTest {

	private ThunderPlane launched;
	private ThunderPlane game;

	/** Starts ThunderPlane from the package's launch intent, as Android does. */
	@Before
	public void launch() throws Exception {
		// paying is static, so it is reset before each launch; a flag left on by an earlier test
		// would make every order succeed.
		Purchase.paying = false;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the manifest's launcher entry, so the cast on the next
		// line fails if the launcher is not ThunderPlane.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		launched = (ThunderPlane) Robolectric.buildActivity(type, intent).setup().get();
		// The launch test asserts this is the same object as the launched activity.
		game = (ThunderPlane) ThunderPlane.getInstance();
	}

	/** What the native game was told, in order. */
	private List<String> told() {
		List<String> calls = new ArrayList<String>();
		// Only lines tagged "game" count, in the order logged, since the test began or since the
		// last ShadowLog.clear().
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			calls.add(item.msg);
		}
		return calls;
	}

	private void assertDialogClosed() {
		// Only the most recently shown dialog is checked; this is null if no dialog was ever
		// shown, which fails the assert.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		Log.i("ThunderPlaneTest", "wait dialog showing: " + dialog.isShowing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void launchInitialisesBillingAndClosesTheWaitDialog() {
		assertSame(launched, game);
		assertDialogClosed();
		assertTrue(told().isEmpty());
	}

	@Test
	public void unlockIsRefusedThenPaidThenFoundBought() {
		game.unlockGame();
		// The refusal reaches the log only after the main looper runs.
		assertTrue(told().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("unlockCancle()"), told());
		assertFalse(game.getUnlockStatus());
		assertDialogClosed();

		Purchase.paying = true;
		game.unlockGame();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(game.getUnlockStatus());
		assertDialogClosed();

		// bought before: the query unlocks at once and nothing is ordered again
		ShadowLog.clear();
		game.unlockGame();
		// This time the success is logged without idling, and the next assert shows that idling
		// adds no second call.
		assertEquals(Arrays.asList("unlockSuccess()"), told());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("unlockSuccess()"), told());
		assertDialogClosed();
	}

	@Test
	public void coinsReachTheGameOnlyWhenPaid() {
		game.buyCoins1();
		// An unpaid coin order logs nothing at all, unlike the refused unlock.
		assertTrue(told().isEmpty());
		assertDialogClosed();

		Purchase.paying = true;
		game.buyCoins1();
		game.buyCoins2();
		game.buyCoins3();
		assertEquals(Arrays.asList("buyCoinsSuccess(10000)", "buyCoinsSuccess(30000)", "buyCoinsSuccess(100000)"), told());
		assertDialogClosed();
	}

	@Test
	public void fullTechHandsBackItsKey() {
		Purchase.paying = true;
		// When paid, fullTech returns true and passes its first argument back in the logged call.
		assertTrue(game.fullTech("tech_7", "全科技"));
		assertEquals(Arrays.asList("fullTechSuccess(tech_7)"), told());
		assertDialogClosed();
	}

	@Test
	public void finalAircraftIsOrderedWhenNotBought() {
		Purchase.paying = true;
		game.buyFinalAircraft();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("buyFinalAircraftSuccess()"), told());
		assertDialogClosed();
	}

	@Test
	public void finalWingmanIsOrderedWhenNotBought() {
		Purchase.paying = true;
		game.buyFinalWingman();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("buyFinalWingmankSuccess()"), told());
		assertDialogClosed();
	}
}
