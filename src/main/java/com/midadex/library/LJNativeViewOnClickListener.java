/*
 * Forwards view clicks to native code with the view, pWindow and iID, ignoring any click that
 * arrives while a previous native call from this listener has not yet returned.
 */
package com.midadex.library;

import android.view.View;

public class LJNativeViewOnClickListener implements View.OnClickListener
{
    private long pWindow;
    private int iID;
    public boolean isTouchHandlerActive;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeViewOnClickListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }

    @Override
    public void onClick(View v)
    {
        if (!isTouchHandlerActive)
        {
            // The flag is set before the call and cleared after it, so a click triggered from
            // inside nativeOnClick on this thread is dropped.
            isTouchHandlerActive = true;
            nativeOnClick(v, pWindow, iID);
            isTouchHandlerActive = false;
        }
    }

    public native void nativeOnClick(View v, long pWindow, int iID);
}
