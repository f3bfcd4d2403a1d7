/*
 * Tests for the main screen, plus the static helpers that LaserMenuTest imports. touch sends one
 * bare MotionEvent, image reads back which resource a view's drawable came from, logged counts a
 * tag's log lines that start with a prefix, and pressBack sends a back key down and up. The tests
 * check launcher resolution and the banner and analytics calls across the lifecycle. They also
 * check that play and rate us start their intents on touch down, and how each exit dialog button
 * is handled.
 */
package com.ar.lanlelin.prank.laserpointerlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	static void touch(View view, int action)
	{
		// Time and coordinates are all 0 because the listeners under test look only at the action.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static int image(ImageView view)
	{
		// Robolectric records which resource a drawable was created from, so tests compare
		// resource ids instead of bitmaps.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static long logged(String tag, String message)
	{
		// A prefix match is needed because logged messages carry arguments after the call name, as
		// in "getInstance " + adUnitId + " for " + the activity name.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
	}

	@Test
	public void launcherStartsMainScreenWithBannerAndAnalyticsSession()
	{
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// The manifest's first launcher match must be MainActivity itself.
		assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity activity = controller.get();
		assertEquals(R.drawable.play, image(activity.play));
		assertEquals(R.drawable.rateus, image(activity.rateus));
		assertTrue(((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		assertEquals(1, logged("ShowInterstitial", "getInstance"));
		// The session must start exactly once, with this exact key string as its argument.
		assertEquals(1, logged("FlurryAgent", "onStartSession YOUR_FLURRY_API_KEY"));
		assertEquals(1, logged("FlurryAgent", "onPageView"));

		// Pausing and then stopping must end the analytics session exactly once.
		controller.pause().stop();
		assertEquals(1, logged("FlurryAgent", "onEndSession"));
	}

	@Test
	public void playOpensLaserScreen()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		touch(activity.play, MotionEvent.ACTION_DOWN);
		// The next activity is checked after DOWN alone, so the launch happens on press, not on
		// release.
		assertEquals(R.drawable.play_pressed, image(activity.play));
		assertEquals(LaserMenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		touch(activity.play, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.play, image(activity.play));
	}

	@Test
	public void rateUsOpensStorePage()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		touch(activity.rateus, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.rateus_pressed, image(activity.rateus));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link must carry the app's package id.
		assertEquals(Uri.parse("market://details?id=com.ar.lanlelin.prank.laserpointerlight"), store.getData());

		touch(activity.rateus, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.rateus, image(activity.rateus));
	}

	static void pressBack(Activity activity)
	{
		// Both halves of the key press are sent, as the platform would, so back handling runs
		// whichever half it acts on.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backAsksToExitAndYesCloses()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The interstitial is requested as soon as back is pressed, before the dialog is answered.
		assertEquals(1, logged("ShowInterstitial", "showAd"));
		assertEquals("Laser Pointer Light", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
		// Showing the dialog alone must not finish the activity.
		assertFalse(activity.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the click posted, such as dismissing the dialog, before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logged("ShowInterstitial", "destroyAd"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noKeepsMainScreenOpen()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		pressBack(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// Choosing No must keep the interstitial, so no destroyAd line is logged.
		assertEquals(0, logged("ShowInterstitial", "destroyAd"));
	}
}
