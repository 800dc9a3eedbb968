/*
 * Turns seek bar events into native commands, with one ID for progress changes made by touch and
 * another for the end of a drag. Both IDs start at -1, which disables that event until its setter
 * supplies a value of 0 or more.
 */
package com.midadex.library;

import android.widget.SeekBar;

public class LJNativeOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
    private long pWindow;
    private int iCommandOnChange;
    private int iCommandOnEnd;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnSeekBarChangeListener(long _pWindow)
    {
        pWindow=_pWindow;
        iCommandOnChange=-1;
        iCommandOnEnd=-1;
    }

    public void setCommandOnChange(int iCommand)
    {
        iCommandOnChange=iCommand;
    }

    public void setCommandOnEnd(int iCommand)
    {
        iCommandOnEnd=iCommand;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch)
    {
        // Progress set from code is ignored, so only user drags report a value.
        if (iCommandOnChange>=0)
            if (fromTouch)
                nativeOnSeekBarChange(pWindow, iCommandOnChange, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The end event sends 0 as progress rather than the bar's current value.
        if (iCommandOnEnd>=0)
            nativeOnSeekBarChange(pWindow, iCommandOnEnd, 0);
    }

    public native void nativeOnSeekBarChange(long pWindow, int iCommand, int progress);
}
