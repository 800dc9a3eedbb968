/*
 * Receives popup menu item clicks and defers the native notification to a Handler, passing the
 * clicked item's ID.
 */
package com.midadex.library;

import android.os.Handler;
import android.view.MenuItem;
import android.widget.PopupMenu;

public class LJNativeOnMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    private long pWindow;
    private Handler handler;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnMenuItemClickListener(long _pWindow)
    {
        pWindow=_pWindow;
        handler=new Handler();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // The ID is read now so the posted task does not depend on the MenuItem afterwards.
        final int itemId=item.getItemId();
        Runnable task = new Runnable()
        {
            @Override
            public void run()
            {
                nativeOnMenuItemClick(pWindow, itemId);
            }
        };
        handler.post(task);
        // True is returned at once, marking the click handled before native code has run; because
        // the Handler was created in the constructor, the task runs on that thread's looper.
        return true;
    }

    public native boolean nativeOnMenuItemClick(long pWindow, int itemId);

}
