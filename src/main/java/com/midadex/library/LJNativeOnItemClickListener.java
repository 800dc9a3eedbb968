/*
 * Reports each item click to native code with only the fixed pWindow and iID; the clicked position
 * and view are not passed on.
 */
package com.midadex.library;

import android.view.View;
import android.widget.AdapterView;

public class LJNativeOnItemClickListener implements AdapterView.OnItemClickListener
{
    private long pWindow;
    private int iID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnItemClickListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // iID is widened to long to match the native signature.
        nativeOnItemClick(pWindow, iID);
    }
    public native void nativeOnItemClick(long pWindow, long iID);
}
