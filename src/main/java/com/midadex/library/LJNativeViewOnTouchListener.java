/*
 * Passes each touch event on a view to native code along with pWindow and iID, and returns native
 * code's answer as whether the event was consumed.
 */
package com.midadex.library;

import android.view.MotionEvent;
import android.view.View;

public class LJNativeViewOnTouchListener implements View.OnTouchListener
{
    private long pWindow;
    private int iID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeViewOnTouchListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // A false result lets the view's own onTouchEvent handle the event.
        return nativeOnTouch(v, pWindow, iID, event);
    }

    public native boolean nativeOnTouch(View view, long pWindow, int iID, MotionEvent event);
}
