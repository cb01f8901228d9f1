/*
 * Shows a yearly total carried as text by a type-16 event. For zero it flips the ViewSwitcher to
 * its first child; for any other value it shows the second child and animates the NumberView to
 * that value.
 */
package com.fenratro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.fenratro.R;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.ui.NumberView;

public class FragmentYear extends BaseFragment {
    NumberView numberview;
    ViewSwitcher vsw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_acount_viewpager, container, false);
        initview(v);
        addlistener();
        return v;
    }

    @Override
    protected void onEvent(EventBusMessageEntity entity) {
        super.onEvent(entity);
        if (entity.getType() == 16) {
            // The message is parsed twice with Float.valueOf, and text that is not a number throws
            // NumberFormatException here.
            if (Float.valueOf(entity.getMsg()) == 0) {
                vsw.setDisplayedChild(0);
            } else {
                vsw.setDisplayedChild(1);
                float num = Float.valueOf(entity.getMsg());
                numberview.showNumberWithAnimation(num);
            }
        }
    }

    private void initview(View v) {
        numberview = (NumberView) v.findViewById(R.id.numberview);
        vsw = (ViewSwitcher) v.findViewById(R.id.vsw);
    }

    private void addlistener() {

    }

}
