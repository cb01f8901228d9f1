/*
 * Shows the vdhlayout screen with swipe-back turned off.
 */
package com.fenratro.activity.other;

import android.os.Bundle;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdhlayout);
        setSwipeBackEnable(false);
    }
}
