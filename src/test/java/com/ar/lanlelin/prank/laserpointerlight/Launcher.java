/*
 * A single test that starts the app the way a phone would and saves a picture of its screen. It
 * finds whichever activity the manifest marks as launcher and starts it with that launch intent.
 * It then renders the window's decor view into a PNG file. It asserts nothing, so it passes
 * whenever finding, starting, drawing and writing all succeed without throwing.
 */
package com.ar.lanlelin.prank.laserpointerlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, run with `mvn -q test -Dtest=Launcher`: does a phone's part, finding the launcher
 * activity through the package manager, starting it in landscape and writing what its window shows
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Takes the first match, so get(0) throws if the manifest declares no launcher activity.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		// The class is loaded from the resolved name rather than written into the test. setup()
		// takes it through resume and visible, so the window has been laid out and has a size.
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();

		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. ARGB_8888 keeps full colour and alpha,
		// and NATIVE graphics mode makes draw write real pixels.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and FileOutputStream fails if the target
		// directory doesn't exist there.
		try (OutputStream out = new FileOutputStream("target/screen.png"))
		{
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
