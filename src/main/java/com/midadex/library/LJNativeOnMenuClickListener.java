/*
 * Sends each click on a menu view to native code together with the view and the fixed pWindow and
 * iID.
 */
package com.midadex.library;

import android.view.View;

public class LJNativeOnMenuClickListener implements View.OnClickListener
{
    private long pWindow;
    private int iID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnMenuClickListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }
    @Override
    public void onClick(View v)
    {
        // The native call happens synchronously within the click, not through a posted task.
        nativeOnMenuClick(v, pWindow, iID);
    }
    public native void nativeOnMenuClick(View view, long pWindow, int iID);
}
