/*
 * Host glue, not app code: makes Robolectric the device the app runs on, for the tests and the start
 * command. It mounts the SD card, puts the media store stand-in on authority "media", starts the
 * ringtone server stand-in, tells the media player how long a bell is, and starts the app from its
 * manifest's launcher intent.
 */
package devicehost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.evlario.Romanticlove.menu.activity.ActivityMain;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class DeviceHost {

	/** How long the host's media player takes every bell to be. */
	public static final int BELL_MS = 3000;

	public static void install() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		RingServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(BELL_MS, 0));
	}

	/** Opens the manifest's launcher activity; returns it once it is set up. */
	public static Activity openLauncher() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, launcher).setup().get();
	}

	/** Starts the app and lets the splash run its 3 s; returns the main screen it opens. */
	public static ActivityMain launch() throws Exception {
		Activity splash = openLauncher();
		idleFor(3000);
		return Robolectric.buildActivity(ActivityMain.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until done holds, for work that the app does on its own threads. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > until) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}
}
