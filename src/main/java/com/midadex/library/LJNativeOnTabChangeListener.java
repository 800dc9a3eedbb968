/*
 * Tells native code that the selected tab changed, passing only pWindow; the new tab's ID string
 * is not forwarded.
 */
package com.midadex.library;

import android.widget.TabHost;

public class LJNativeOnTabChangeListener implements TabHost.OnTabChangeListener
{
    private long pWindow;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnTabChangeListener(long _pWindow)
    {
        pWindow=_pWindow;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        nativeOnTabChangeListener(pWindow);
    }

    native public void nativeOnTabChangeListener(long pWindow);
}
