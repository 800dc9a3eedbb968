/*
 * Notifies native code when a number picker's value changes, passing only pWindow and iID, not the
 * old or new value.
 */
package com.midadex.library;

import android.widget.NumberPicker;

public class LJNativeOnValueChangeListener implements NumberPicker.OnValueChangeListener
{
    private long pWindow;
    private int iID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnValueChangeListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        // The call is skipped unless LJUtility.isDialogPtrValid accepts the picker and pWindow.
        if (LJUtility.isDialogPtrValid(picker, pWindow))
            nativeOnValueChange(pWindow, iID);
    }

    public native void nativeOnValueChange(long pWindow, int iID);
}
