/*
 * Handles taps on a list backed by an LJListAdapter by recording the tap in the adapter, toggling
 * the row's check state when the adapter's style calls for it, then notifying native code.
 * Positions are shifted down by one throughout, and position 0 never reaches native code.
 */
package com.midadex.library;

import android.view.View;
import android.widget.AdapterView;

public class LJNativeListViewOnItemClickListener implements AdapterView.OnItemClickListener
{
    private long pWindow;
    private int iID;
    private LJListAdapter adapter;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeListViewOnItemClickListener(long _pWindow, int _iID, LJListAdapter _adapter)
    {
        pWindow=_pWindow;
        iID=_iID;
        adapter=_adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // Runs before any check, so a tap at pos 0 stores -1 in the adapter.
        adapter.setOnItemClick(pos - 1);
        // Toggling happens only for non-grid styles that check on click; a tap at pos 3 flips the
        // check of row 2.
        if (!adapter.isStyleGridView() && adapter.isStyleCheckWhenItemClicked() && adapter.isStyleCheck() && pos > 0)
            adapter.setCheck(pos - 1, !adapter.getCheck(pos - 1));
        // Native code is skipped when pWindow is 0 or iID is negative.
        if (pWindow != 0 && iID >= 0 && pos > 0)
            nativeListViewOnItemClick(pWindow, iID, pos - 1);
    }

    public native void nativeListViewOnItemClick(long pWindow, int iID, int position);
}
