/*
 * On each selection change, stores the shifted position in the list's adapter and then calls
 * native code with the selected view; the position itself is not passed to native code. Nothing
 * happens when the selection is cleared.
 */
package com.midadex.library;

import android.view.View;
import android.widget.AdapterView;

public class LJNativeListViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    private long pWindow;
    private int iID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeListViewOnItemSelectedListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // The parent's adapter must be an LJListAdapter or the cast throws; pos 0 is stored as -1.
        LJListAdapter adapter=(LJListAdapter)parent.getAdapter();
        adapter.setCurSelected(pos-1);
        nativeListViewOnItemSelected(view, pWindow, iID);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * The int iID is widened to long for this call.
     */
    public native void nativeListViewOnItemSelected(View view, long pWindow, long iID);
}
