package com.fenratro.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small helpers shared by the screens: the pool that runs the Net requests, sizes, phone numbers
 * and toasts.
 */
public class CommonTools {

	/**
	 * At most 4 tasks run at once; the rest wait in the queue.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(4);

	/** Runs a task, such as a Net request, on the shared pool. */
	public static void ThreadPool(Runnable runnable) {
		pool.execute(runnable);
	}

	public static int dip2px(Context context, float dp) {
		// This rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5, which is 2.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The result is 0 when the platform has no such dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** A mobile number in the groups the phone fields type it in: 13812345678 gives 138 1234 5678. */
	public static String formatPhone(String phone) {
		// Null and any length other than 11 are returned unchanged.
		if (phone == null || phone.length() != 11) {
			return phone;
		}
		return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
	}

	/** Whether the list holds anything. */
	public static boolean isNotBlank(Collection<?> list) {
		// Null counts as empty.
		return list != null && !list.isEmpty();
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
