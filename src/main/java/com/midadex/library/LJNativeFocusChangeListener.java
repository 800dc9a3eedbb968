/*
 * Reports focus gains and losses on a view to native code, choosing one of two message IDs by the
 * direction of the change. Either ID can be replaced later through its setter, and the value -1
 * turns off notification for that direction.
 */
package com.midadex.library;

import android.view.View;

public class LJNativeFocusChangeListener implements View.OnFocusChangeListener
{
    private long pWindow;
    private int iFocusID;
    private int iLostFocusID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeFocusChangeListener(long _pWindow, int _iFocusID, int _iLostFocusID)
    {
        pWindow=_pWindow;
        iFocusID=_iFocusID;
        iLostFocusID=_iLostFocusID;
    }

    public void setFocusID(int _iFocusID)
    {
        iFocusID=_iFocusID;
    }
    public void setLostFocusID(int _iLostFocusID)
    {
        iLostFocusID=_iLostFocusID;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // With iFocusID 5 and iLostFocusID -1, gaining focus sends 5 while losing focus sends
        // nothing.
        int iMessageID=hasFocus?iFocusID:iLostFocusID;
        if (iMessageID!=-1)
            nativeFocusChangeListener(pWindow, iMessageID);
    }

    public native void nativeFocusChangeListener(long pWindow, int iMessageID);
}
