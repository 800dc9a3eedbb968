package com.midadex.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.midadex.R;

/** @Description Native Java Helper class for a Radio Button. Siblings up to the next view tagged "group" form one group */
public class LJRadioButton extends RadioButton {

	static {
        System.loadLibrary("native-activity");
    }

	public LJRadioButton(Context context) {
		
		super(context);
		init();
	}
	
	public LJRadioButton(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		init();
	}
	
	public LJRadioButton(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		init();
	}

	///////////// Private methods /////////////////
	private void init() {
		
		this.setOnClickListener(new OnClickListener()  {

			@Override
			public void onClick(View view) {
				
				// Only unselect siblings here
				if (isChecked()) {
				
					ViewGroup radioGroup = (ViewGroup)getParent();
					int iChildCount = radioGroup.getChildCount();	
					int iCurrentViewIndex = radioGroup.indexOfChild(view);
					int iGroupIndex = -1;
					View viewOfIndex;
					
					// Go backwards from first index until 0 to find group tag
					for (int i = iCurrentViewIndex; i >= 0; i--) {
					
						viewOfIndex = radioGroup.getChildAt(i);
						// Tags must be Strings, or this cast throws.
						String sTagId = (String)viewOfIndex.getTag();
						if (sTagId != null && sTagId.equals("group")) {
							
							iGroupIndex = i;
							break;
						}
					}
					
					// Go forward until end of group to find RadioButtons
					for (int i = iGroupIndex + 1; i < iChildCount; i++) {
						
						viewOfIndex = radioGroup.getChildAt(i);
						String sTagId = (String)viewOfIndex.getTag();
						if (sTagId != null && sTagId.equals("group")) {
							
							break;
						}
						
						if (viewOfIndex instanceof LJRadioButton) {
						
							LJRadioButton radioButtonView = (LJRadioButton)viewOfIndex;
							
							if (radioButtonView != view) {
								
								radioButtonView.setChecked(false);
							}
						}
					}
				}
				
				// Fires on every click, but only inside an ancestor tagged with LDIALOG_PTR.
				long pActiveWindow = getActiveWindow(view);
				if (pActiveWindow != 0) {
					Object objId = view.getTag();
					int iViewId = view.getId();
					if (objId != null) {
						// A tag overrides the view id and must parse as an integer, or this throws
						// NumberFormatException.
						iViewId = Integer.valueOf((String)objId);
					}
					nativeOnClick(view, pActiveWindow, iViewId);
				}
			}});
	}
	
	private long getActiveWindow(View view) {
		
		long pWindow = 0;
		
		// The nearest tagged ancestor wins; returns 0 if none is found.
		// The walk stops at the first parent that is not a View, such as the window root.
		View parentView = view.getParent() instanceof View ? (View)view.getParent() : null;
		while (parentView != null) {
			
			Object objParentPointer = parentView.getTag(R.id.LDIALOG_PTR);
			if (objParentPointer != null) {
				
				pWindow = (long)objParentPointer;
				break;
			}
			
			parentView = parentView.getParent() instanceof View ? (View)parentView.getParent() : null;
		}
		
		return pWindow;
	}
	///////////// Native methods /////////////////
	public native void nativeOnClick(View view, long lActiveWindow, int iViewId);
}
