/*
 * Notifies native code whenever the checked button in a radio group changes, passing only pWindow
 * and iCommandID; the checked button's ID is not passed on.
 */
package com.midadex.library;

import android.widget.RadioGroup;

public class LJNativeRadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
    private long pWindow;
    private int iCommandID;
    private final int INVALID_POSITION=-1;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeRadioGroupOnCheckedChangeListener(long _pWindow, int _iCommandID)
    {
        pWindow=_pWindow;
        iCommandID=_iCommandID;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Fires for each change of the checked button, including changes made in code.
        nativeRadioGroupOnCheckedChange(pWindow, iCommandID);
    }
    public native void nativeRadioGroupOnCheckedChange(long pWindow, int iCommandID);
}
