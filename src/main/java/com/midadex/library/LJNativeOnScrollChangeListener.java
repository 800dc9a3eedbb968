/*
 * Forwards every scroll position change of a view to native code with the command ID and both the
 * new and old offsets.
 */
package com.midadex.library;

import android.view.View;

public class LJNativeOnScrollChangeListener implements View.OnScrollChangeListener
{
    private long pWindow;
    private int iCommandId;

    static
    {
        System.loadLibrary("native-activity");
    }

    public void setCommandId(int iCommand)
    {
        iCommandId=iCommand;
    }

    public LJNativeOnScrollChangeListener(long _pWindow)
    {
        pWindow=_pWindow;
        // Starts at -1 until setCommandId is called, and -1 is still sent to native code rather
        // than the call being skipped.
        iCommandId=-1;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        nativeOnScrollChange(pWindow, iCommandId, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public native void nativeOnScrollChange(long pWindow, int iCommandId, int scrollX, int scrollY, int oldScrollX,
                                            int oldScrollY);

}
