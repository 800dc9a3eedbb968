/*
 * Forwards each click on the attached view straight to native code, passing the clicked view with
 * the pWindow and iID values fixed at construction.
 */
package com.midadex.library;

import android.view.View;

public class LJNativeDisclosureTriangleOnClickListener implements View.OnClickListener
{
    private long pWindow;
    private int iID;

    static
    {
        // Loaded when the class is first initialized, so nativeOnClick can resolve before any
        // click arrives.
        System.loadLibrary("native-activity");
    }

    public LJNativeDisclosureTriangleOnClickListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }
    public void onClick(View v)
    {
        nativeOnClick(v, pWindow, iID);
    }
    public native void nativeOnClick(View view, long pWindow, int iID);
}
