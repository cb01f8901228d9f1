package com.fenratro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): starts the backend stand-in, points the app's API setting at it, starts the
 * activity the manifest declares as MAIN/LAUNCHER, runs the main looper through the splash delay
 * and on, and prints each screen reached: its activity and the texts it shows. It stops at the
 * first screen that waits for the user. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** How long the looper is run on each screen: past LaunchPageActivity's splash (2 s). */
	private static final Duration RUN_FOR = Duration.ofSeconds(3);
	private static final Duration STEP = Duration.ofMillis(100);

	@Test
	public void start() throws Exception {
		ApiServer server = TestSupport.startServer();
		try {
			System.out.println("backend stand-in at " + server.url());
			String pkg = RuntimeEnvironment.getApplication().getPackageName();
			// The launch intent comes from the manifest's MAIN/LAUNCHER activity.
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
			// The loop ends on a screen that started nothing, the one waiting for the user.
			while (intent != null) {
				Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// setup runs create, start and resume, so the screen is shown.
				Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
				// in steps, so that requests answered on Volley's threads are delivered on the way
				for (Duration run = Duration.ZERO; run.compareTo(RUN_FOR) < 0; run = run.plus(STEP)) {
					shadowOf(Looper.getMainLooper()).idleFor(STEP);
					// idleFor moves the looper's clock without real waiting; the sleep gives
					// Volley's threads real time to answer.
					Thread.sleep(20);
				}
				System.out.println("== " + screen.getSimpleName());
				print(activity.getWindow().getDecorView());
				// Takes the next started intent, so only the first screen a screen starts is
				// followed.
				intent = shadowOf(activity).getNextStartedActivity();
			}
		} finally {
			server.stop();
		}
	}

	/** Prints each text (or an empty field's hint) that is shown on the screen, one a line. */
	private static void print(View view) {
		// Hidden or off-screen views are skipped together with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (!TextUtils.isEmpty(text.getText())) {
				// Newlines become " / " so each text stays on one line.
				System.out.println("   " + text.getText().toString().replace("\n", " / "));
			} else if (!TextUtils.isEmpty(text.getHint())) {
				System.out.println("   [" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
