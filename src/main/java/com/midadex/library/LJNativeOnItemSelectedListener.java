package com.midadex.library;

import android.view.View;
import android.widget.AdapterView;

// Passes a selection to the native callback only when it differs from the last selection.
public class LJNativeOnItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    private long pWindow;
    private int iID;
    private int iLastSelected;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnItemSelectedListener(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
        // Starting at 0 means an initial selection of position 0 is ignored unless
        // setLastItemSelected stored another value first.
        iLastSelected=0;
    }

    /**
     * Storing 2 here before the list reports position 2 makes that report count as no change, so
     * nothing is sent.
     */
    public void setLastItemSelected(int pos)
    {
        iLastSelected = pos;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        if ((view!=null)&&(view.isEnabled()))
        {
            if (iLastSelected != pos)
            {
                // The new position is stored even when the validity check below fails, so a repeat
                // of that position is not sent later.
                iLastSelected = pos;
                if (LJUtility.isDialogPtrValid(view, pWindow))
                    nativeOnItemSelected(view, pWindow, iID);
            }
        }
    }

    public void onNothingSelected(AdapterView<?> parent)
    {

    }
    public native void nativeOnItemSelected(View view, long pWindow, long iID);
}
