/*
 * Forwards item clicks from an adapter view to native code with the fixed pWindow and iCommandID
 * and the clicked position.
 */
package com.midadex.library;

import android.view.View;
import android.widget.AdapterView;

public class LJNativeISLOnItemClickListener implements AdapterView.OnItemClickListener
{
    private long pWindow;
    private int iCommandID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeISLOnItemClickListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iCommandID=_iID;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // The position is passed unchanged, with no offset, so row 0 reaches native code as 0.
        nativeOnItemClick(pWindow, iCommandID, pos);
    }

    public native void nativeOnItemClick(long pWindow, int iCommandID, int pos);
}
