package com.fenratro.dialog.userguide;

import android.content.Context;

import com.fenratro.R;

/**
 * Full-screen guide for a worker: how to record a day for a foreman; it acts as the foreman's
 * second guide does.
 */
public class DialogGuideWorkerJiyibi extends DialogGuideLeaderJiyibi2 {

	/** The context must be an Activity, for the screen size. */
	public DialogGuideWorkerJiyibi(Context context) {
		// This layout must contain btn_start, tv_use_guide and iv_close, which the parent
		// constructor wires to clicks.
		super(context, R.layout.dialog_guide_worker_jiyibi);
	}
}
