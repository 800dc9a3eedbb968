/*
 * A text field that can send an Enter-key command to native code, switch between editable and
 * read-only by removing and restoring its key listener, and parse its text as a float.
 */
package com.midadex.library;

import android.content.Context;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class LJEditText extends EditText{
	private long pWindow;
	private int iEnterCommand;
	private boolean bReadOnly ;
	static {
        System.loadLibrary("native-activity");
    }

	public LJEditText(Context context, long _pWindow) {
		super(context);
		pWindow = _pWindow;
		// Stays -1 until HandleEnterPressed supplies a command.
		iEnterCommand = -1;
		bReadOnly = false;
	}
	public void HandleEnterPressed(int _iEnterCommand) {
		iEnterCommand = _iEnterCommand;
		OnKeyListener enterKeyListener = new OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bHandled = false;
		        // Only the key-down of Enter is consumed; the matching key-up still goes to
		        // default handling.
		        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
		        	nativeOnEnterPressed(pWindow, iEnterCommand);
		        	bHandled = true;
		        }
		        return bHandled;
		    }
		};
		this.setOnKeyListener(enterKeyListener);
	}
	
	public void setReadOnly(boolean readonly){
		if(readonly != bReadOnly){
			if(readonly){
				// While read-only, the view tag holds the saved key listener, so any other use of
				// setTag on this view would lose it.
				this.setTag(getKeyListener());
				setKeyListener(null);
			} else {
				setKeyListener((KeyListener)this.getTag());
			}
			bReadOnly = readonly ;
		}
	}

	public float getValueFloat(){
		// Throws NumberFormatException for empty or non-numeric text.
		return Float.parseFloat(this.getText().toString());
	}
	
	public native void nativeOnEnterPressed(long pWindow, int iCommandID);
}
