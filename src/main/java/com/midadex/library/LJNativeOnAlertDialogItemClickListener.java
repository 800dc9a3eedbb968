/*
 * Maps the index of a chosen dialog item to a command ID from a copied table, closes the dialog
 * and sends that ID to native code.
 */
package com.midadex.library;

import android.content.DialogInterface;

public class LJNativeOnAlertDialogItemClickListener implements DialogInterface.OnClickListener
{
    private long pWindow;
    private Integer[] arIDs;

    static
    {
        System.loadLibrary("native-activity");
    }

    public LJNativeOnAlertDialogItemClickListener(long _pWindow, int iSize, Integer[] _arIDs)
    {
       pWindow=_pWindow;
       arIDs=new Integer[iSize];
       // Copies the first iSize entries, so later changes to the caller's array have no effect;
       // iSize must not exceed the length of _arIDs.
       System.arraycopy(_arIDs, 0, arIDs, 0, iSize);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed before native code runs; which must be a valid index into arIDs,
        // so a list of three items needs at least three IDs.
        dialog.dismiss();
        nativeOnAlertDialogItemClick(pWindow, arIDs[which]);
    }
    native public boolean nativeOnAlertDialogItemClick(long pWindow, int iID);
}
