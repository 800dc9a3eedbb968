package com.midadex.library;

import android.view.View;
import android.view.ViewParent;

import com.midadex.R;

public class LJUtility
{
    /**
     * A view belongs to the native window tagged under LDIALOG_PTR on its nearest tagged ancestor.
     * The pointer is valid while it is non-zero and that tag still holds it.
     */
    public static boolean isDialogPtrValid(View view, long pWindow)
    {
        if (pWindow==0)
            return false;
        ViewParent parent=view.getParent();
        while (parent instanceof View)
        {
            Object objPointer=((View)parent).getTag(R.id.LDIALOG_PTR);
            if (objPointer!=null)
                return (long)objPointer==pWindow;
            parent=parent.getParent();
        }
        return false;
    }
}
