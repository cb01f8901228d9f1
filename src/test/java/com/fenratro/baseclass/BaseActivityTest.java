/*
 * Checks that a message posted on the shared EventBus from a worker thread reaches the onEvent of
 * a BaseActivity and of a BaseFragment attached to it, and stops arriving once the activity is
 * destroyed. Screen and Page record the type of every message they receive, and
 * postFromAnotherThread posts from a fresh thread, then drains the main looper so that main-thread
 * deliveries land before the asserts.
 */
package com.fenratro.baseclass;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenratro.entity.EventBusMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** A screen and a page that keep the types of the messages they get. */
	public static class Screen extends BaseActivity {
		final List<Integer> types = new ArrayList<Integer>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new LinearLayout(this));
		}

		@Override
		protected void onEvent(EventBusMessageEntity entity) {
			// The base handling runs first, so the recorded type also shows that the subclass hook
			// is reached through it.
			super.onEvent(entity);
			types.add(entity.getType());
		}
	}

	public static class Page extends BaseFragment {
		final List<Integer> types = new ArrayList<Integer>();

		@Override
		protected void onEvent(EventBusMessageEntity entity) {
			super.onEvent(entity);
			types.add(entity.getType());
		}
	}

	private static void postFromAnotherThread(int type) throws InterruptedException {
		final EventBusMessageEntity entity = new EventBusMessageEntity();
		entity.setType(type);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(entity);
			}
		});
		thread.start();
		// Joining makes sure the post has happened before the looper is drained.
		thread.join();
		// Runs the deliveries queued to the main thread. Without this, both lists would still be
		// empty at the asserts.
		ShadowLooper.idleMainLooper();
	}

	/** A message posted from a request's thread reaches the screens' and pages' onEvent on the main thread, until they are gone. */
	@Test
	public void postedMessageReachesOnEventUntilTheScreenIsDestroyed() throws Exception {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();
		Page page = new Page();
		screen.getSupportFragmentManager().beginTransaction().add(page, "page").commit();
		// A commit alone is asynchronous. Running it now attaches the page before the first post,
		// so the page can receive it.
		screen.getSupportFragmentManager().executePendingTransactions();

		postFromAnotherThread(EventBusMessageEntity.LOGOUT);
		// The expected list holds LOGOUT's type, which this assertion requires to be 1.
		assertEquals("[1]", screen.types.toString());
		assertEquals("[1]", page.types.toString());

		// After destroy, the LOGIN post must add nothing, so both lists must still read "[1]".
		controller.pause().stop().destroy();
		postFromAnotherThread(EventBusMessageEntity.LOGIN);
		assertEquals("[1]", screen.types.toString());
		assertEquals("[1]", page.types.toString());
	}
}
