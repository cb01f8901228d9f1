package com.fenratro.ui;

import android.view.View;

/**
 * Maps View.MeasureSpec mode bits to named constants.
 */
public enum MeasureSpecMode 
{
    /**
     * Measure specification mode: The child can be as large as it wants up
     * to the specified size.
     */
    AT_MOST(0x80000000),

    /**
     * Measure specification mode: The parent has determined an exact size
     * for the child. The child is going to be given those bounds regardless
     * of how big it wants to be.
     */
    EXACTLY(0x40000000),

    /**
     * Measure specification mode: The parent has not imposed any constraint
     * on the child. It can be whatever size it wants.
     */
    UNSPECIFIED(0x00000000);
    
    private final int mModeValue;

    MeasureSpecMode(int mode)
    {
        mModeValue = mode;
    }
    
    public int getModeValue()
    {
        return mModeValue;
    }
    
    /**
     * Returns null if the mode bits match no constant.
     */
    public static MeasureSpecMode getMode(int measureSpec)
    {
        int modeValue = View.MeasureSpec.getMode(measureSpec);
        for (MeasureSpecMode mode : values())
            if (mode.getModeValue() == modeValue)
                return mode;
        return null;
    }
}
