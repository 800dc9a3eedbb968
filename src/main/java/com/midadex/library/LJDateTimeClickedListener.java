/*
 * A click listener that passes the clicked view, a stored window handle and an id to native code.
 */
package com.midadex.library;

import android.view.View;

public class LJDateTimeClickedListener implements View.OnClickListener {

	/**
	 * Fixed at construction; the same handle and id go with every click.
	 */
	private long pWindow;
	private int iID;
	
	static {
        System.loadLibrary("native-activity");
    }
	
	public LJDateTimeClickedListener(long _pWindow, int _iID){
		
		pWindow = _pWindow;
		iID = _iID;
	}
	
    @Override
    public void onClick(View v) {
        
        nativeOnDateTimeClick(v, pWindow, iID);        
    }
    
    public native void nativeOnDateTimeClick(View v, long pWindow, int iID);
}
