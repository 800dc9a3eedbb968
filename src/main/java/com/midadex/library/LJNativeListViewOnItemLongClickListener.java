/*
 * Reports long presses on list rows to native code with the same shift by one as the click
 * listener, so pos 4 arrives as row 3 and pos 0 is never sent.
 */
package com.midadex.library;

import android.view.View;
import android.widget.AdapterView;

public class LJNativeListViewOnItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private long pWindow;
    private int iID;
    private LJListAdapter adapter;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeListViewOnItemLongClickListener(long _pWindow, int _iID, LJListAdapter _adapter)
    {
        pWindow=_pWindow;
        iID=_iID;
        adapter=_adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
    {
        if (pWindow != 0 && iID >= 0 && pos > 0)
            nativeListViewOnItemLongClick(pWindow, iID, pos - 1);
        // Returns true on every path, including the skipped ones, so the framework always treats
        // the long press as consumed.
        return true;
    }

    public native void nativeListViewOnItemLongClick(long pWindow, int iID, int position);
}
