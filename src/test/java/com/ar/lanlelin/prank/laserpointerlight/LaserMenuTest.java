/*
 * Robolectric tests that drive the laser screen through its views and check what comes back. setUp
 * builds and starts a fresh LaserMenu before each test. Tests then send touches, clicks or back
 * keys and check the drawable resource each ImageView was made from, the MediaPlayer's state and
 * data source, the vibrator's time and log lines. The image, logged, touch and pressBack helpers
 * come from MainActivityTest. ads() counts the "showAd" lines that ShowInterstitial logs, so
 * interstitial requests are counted without any ad appearing. SOUNDS and BEAMS list the expected
 * sound and beam image for each laser setting from 0 to 5.
 */
package com.ar.lanlelin.prank.laserpointerlight;

import static com.ar.lanlelin.prank.laserpointerlight.MainActivityTest.image;
import static com.ar.lanlelin.prank.laserpointerlight.MainActivityTest.logged;
import static com.ar.lanlelin.prank.laserpointerlight.MainActivityTest.pressBack;
import static com.ar.lanlelin.prank.laserpointerlight.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LaserMenuTest
{
	/**
	 * Both arrays are indexed by the setting in counterforward, and
	 * eachSettingFiresItsOwnSoundAndBeam reads entry i after i forward presses.
	 */
	static final int[] SOUNDS = {R.raw.sound_7, R.raw.sound_2, R.raw.sound_8, R.raw.sound_4, R.raw.sound_5, R.raw.sound_9};
	static final int[] BEAMS = {R.drawable.laser1_light, R.drawable.laser2_light, R.drawable.laser3_light,
			R.drawable.laser4_light, R.drawable.laser5_light, R.drawable.laser6_light};

	ActivityController<LaserMenu> controller;
	LaserMenu menu;

	@Before
	public void setUp()
	{
		// a phone's decoder knows each sound's length; Robolectric's player has to be told
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		// setup() runs the activity through create, start, resume and visible, so its views,
		// banner and interstitial exist before any test touches them.
		controller = Robolectric.buildActivity(LaserMenu.class).setup();
		menu = controller.get();
	}

	/**
	 * A full tap sends DOWN then UP: the arrows act on DOWN and restore their normal image on UP,
	 * so sending only one would leave the view half-pressed.
	 */
	static void press(View view)
	{
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	/**
	 * The counts assume the log starts empty for each test, which is why a single request reads as
	 * 1.
	 */
	long ads()
	{
		return logged("ShowInterstitial", "showAd");
	}

	boolean vibrated()
	{
		// True only when the last vibration asked for exactly 500 ms; no vibration, or any other
		// length, gives false.
		return shadowOf((Vibrator) menu.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 500;
	}

	@Test
	public void laserScreenOpensOnFirstLaserWithBeamHidden()
	{
		assertEquals(R.drawable.laser_1, image(menu.laser));
		assertEquals(View.INVISIBLE, menu.laserlight.getVisibility());
		assertTrue(((LinearLayout) menu.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		// A single getInstance line shows the interstitial was set up once, during creation.
		assertEquals(1, logged("ShowInterstitial", "getInstance"));
	}

	@Test
	public void arrowsStepTheLaserShowingPressedImages()
	{
		touch(menu.forward, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.front_arrow_pressed, image(menu.forward));
		assertEquals(R.drawable.laser_2, image(menu.laser));
		touch(menu.forward, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.front_arrow, image(menu.forward));

		touch(menu.backward, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.back_arrow_pressed, image(menu.backward));
		assertEquals(R.drawable.laser_1, image(menu.laser));
		touch(menu.backward, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.back_arrow, image(menu.backward));
	}

	@Test
	public void settingStopsAtBothEndsAndAsksForAdThere()
	{
		press(menu.backward);
		assertEquals(0, menu.counterforward);
		// Back at setting 0 leaves the counter at 0 but still asks for an ad, so the count is 1.
		assertEquals(1, ads());

		// Four presses take the setting from 0 to 4; none of them asks for an ad, so the count
		// stays 1.
		for (int i = 0; i < 4; i++)
		{
			press(menu.forward);
		}
		assertEquals(1, ads());
		// The press that reaches setting 5 and the press that can't go past it each log showAd,
		// taking the count from 1 to 3.
		press(menu.forward);
		press(menu.forward);
		assertEquals(5, menu.counterforward);
		assertEquals(R.drawable.laser_6, image(menu.laser));
		assertEquals(3, ads());
	}

	/**
	 * Clicking once must show the off image and clicking again the on image, so this also checks
	 * that the toggle starts on.
	 */
	static void assertSwitchesOffThenOn(ImageView icon, int off, int on)
	{
		icon.performClick();
		assertEquals(off, image(icon));
		icon.performClick();
		assertEquals(on, image(icon));
	}

	@Test
	public void volumeIconSwitchesSound()
	{
		assertSwitchesOffThenOn(menu.volume, R.drawable.volume_off, R.drawable.volume_on);
	}

	@Test
	public void vibrationIconSwitchesVibration()
	{
		assertSwitchesOffThenOn(menu.vibration, R.drawable.vibration_off, R.drawable.vibration_on);
	}

	@Test
	public void powerFiresBeamSoundAndVibrationUntilReleased()
	{
		touch(menu.power, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.on, image(menu.power));
		assertEquals(View.VISIBLE, menu.laserlight.getVisibility());
		assertEquals(R.drawable.laser1_light, image(menu.laserlight));
		assertTrue(vibrated());
		assertTrue(menu.mPlayer.isLooping());
		assertTrue(menu.mPlayer.isPlaying());

		// Arrows are ignored while power is held down, so the setting stays at 0.
		press(menu.forward);
		assertEquals(0, menu.counterforward);

		touch(menu.power, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.off, image(menu.power));
		assertEquals(View.INVISIBLE, menu.laserlight.getVisibility());
		// Release turns off looping but leaves the player playing, so the current pass of the
		// sound runs out while the arrows work again.
		assertFalse(menu.mPlayer.isLooping());
		assertTrue(menu.mPlayer.isPlaying());
		press(menu.forward);
		assertEquals(1, menu.counterforward);
	}

	@Test
	public void eachSettingFiresItsOwnSoundAndBeam()
	{
		// Each round holds power, checks, releases and steps forward, so round i runs at setting
		// i, for i from 0 to 5.
		for (int setting = 0; setting < 6; setting++)
		{
			touch(menu.power, MotionEvent.ACTION_DOWN);
			assertEquals(BEAMS[setting], image(menu.laserlight));
			// The expected source is an android.resource URI made from the package name and the
			// raw resource id for that setting.
			assertEquals(DataSource.toDataSource("android.resource://" + menu.getPackageName() + "/" + SOUNDS[setting]),
					shadowOf(menu.mPlayer).getDataSource());
			touch(menu.power, MotionEvent.ACTION_UP);
			press(menu.forward);
		}
	}

	@Test
	public void nextPowerPressReleasesThePreviousSoundAndLeavingReleasesTheLast()
	{
		// A full press makes a player. The next DOWN must release it (END state) before starting a
		// new one, and destroying the activity must release that last one.
		press(menu.power);
		MediaPlayer first = menu.mPlayer;
		touch(menu.power, MotionEvent.ACTION_DOWN);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(menu.mPlayer.isPlaying());
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.mPlayer).getState());
	}

	@Test
	public void soundOffPlaysNothingButBeamFollowsLaser()
	{
		// With sound off, three forward presses reach setting 3. No player is ever created, yet
		// the beam still shows laser4_light.
		menu.volume.performClick();
		press(menu.forward);
		press(menu.forward);
		press(menu.forward);
		touch(menu.power, MotionEvent.ACTION_DOWN);
		assertNull(menu.mPlayer);
		assertEquals(R.drawable.laser4_light, image(menu.laserlight));
	}

	@Test
	public void vibrationOffDoesNotVibrate()
	{
		menu.vibration.performClick();
		touch(menu.power, MotionEvent.ACTION_DOWN);
		assertFalse(vibrated());
	}

	@Test
	public void powerAsksForAdOnFirstTouchAndWhenCountReachesTwenty()
	{
		touch(menu.power, MotionEvent.ACTION_DOWN);
		assertEquals(1, ads());
		touch(menu.power, MotionEvent.ACTION_UP);
		// The loop runs for i from 2 to 18, which is 17 presses, so 18 power touches in all bring
		// no second ad. The next press, the 19th touch, brings it.
		for (int i = 2; i < 19; i++)
		{
			press(menu.power);
		}
		assertEquals(1, ads());
		press(menu.power);
		assertEquals(2, ads());
	}

	@Test
	public void backClosesLaserScreenAndAsksForAd()
	{
		// Back on this screen finishes it at once, with no dialog, and asks for one ad.
		pressBack(menu);
		assertTrue(menu.isFinishing());
		assertEquals(1, ads());
	}
}
