/*
 * Sends a notification to native code each time the text of the watched view changes, passing
 * pWindow and iID but not the text or the changed range. The before and after hooks are left
 * empty, so each edit produces one native call.
 */
package com.midadex.library;

import android.text.Editable;
import android.text.TextWatcher;

public class LJNativeTextWatcher implements TextWatcher
{
    private long pWindow;
    private int iID;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeTextWatcher(long _pWindow, int _iID)
    {
        pWindow=_pWindow;
        iID=_iID;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Runs once the text has already been updated, before afterTextChanged is called.
        nativeOnTextChanged(pWindow, iID);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
    native public void nativeOnTextChanged(long pWindow, int iID);
}
