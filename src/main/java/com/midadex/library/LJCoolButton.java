/*
 * A button that keeps its pressed, checked, dropdown, borderless and owner-draw state as bits in
 * iFlags and sends its clicks to native code. A touch-down toggles pressed state, or checked state
 * in check style, marks a command as pending and posts a runnable. That runnable sends the
 * dropdown command id or the view id, together with the control handle stored in the view tag
 * under COOL_BUTTON_PTR_KEY. The framework's setPressed calls are ignored, so only finishCommand
 * or realSetPressed release the button. Background and right drawable are chosen again from the
 * flags whenever a style flag changes.
 */
package com.midadex.library;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.midadex.R;

public class LJCoolButton extends Button{


	/**
	 * Created on the constructing thread, so posted click tasks run on that thread's looper.
	 */
	private Handler handler;
	/**
	 * Compound drawable resource ids as callers last requested them; kept so the real right
	 * drawable comes back when dropdown mode is switched off.
	 */
	private int iResLeft, iResTop, iResRight, iResBottom;

	private static final int FLAG_NOBORDER = 0x00000001;
	private static final int FLAG_DROPDOWN = 0x00000002;
    private static final int FLAG_CHECKSTYLE = 0x00000004;
    private static final int FLAG_CHECKED = 0x00000008;
    private static final int FLAG_OWNERDRAW = 0x00000010;
    /**
     * Set on touch-down and cleared by finishCommand or realSetPressed; marks that the button
     * stays pressed while a native command is outstanding.
     */
    private static final int FLAG_PENDINGCMD = 0x00000020;

	private int iFlags;
	/**
	 * Stays -1 until set; sent instead of the view id while the button is in dropdown mode.
	 */
	private int iDropDownCommandID = -1;
	private long pWindow;

    static{
        System.loadLibrary("native-activity");
    }

	public LJCoolButton(Context context, long _pWindow) {
		super(context);
        InitCoolButton(_pWindow);
	}
    
    public LJCoolButton(Context context, long _pWindow, AttributeSet attrs) {
        this(context, _pWindow, attrs, 0);
    }

    public LJCoolButton(Context context, long _pWindow, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitCoolButton(_pWindow);
    }
    private void InitCoolButton(long _pWindow) {
        pWindow = _pWindow;
        handler = new Handler();
        iResLeft = iResTop = iResRight = iResBottom = 0;
        iFlags = 0;
    }
    private void DestroyCoolButton() {
        // A zero window makes onTouchEvent report touches as unhandled and makes owner-draw draw
        // nothing.
        pWindow = 0;
    }

    /**
     * No-border takes precedence over check style; with both bits set, the no-border background is
     * used and the checked state does not show in it.
     */
    private int _getBackgroundResource() {
        if( (iFlags & FLAG_NOBORDER) != 0 ) {
            return R.drawable.coolbtn_background_noborder;
        }
        if( isCheckStyle() ) {
            return isChecked() ?
                    R.drawable.coolbtn_checkstyle_background_checked :
                    R.drawable.coolbtn_checkstyle_background;
        }
        return R.drawable.coolbtn_background;
    }

    public void setDropDownCommandID(int iCommandID) {
		iDropDownCommandID = iCommandID;
	}

	public void setNoBorder(boolean bNoBorder) {
		if (bNoBorder)
            iFlags |= FLAG_NOBORDER;
        else
            iFlags &= ~FLAG_NOBORDER;
        // Calls super to reach the framework's background setter, because the override below sets
        // a compound drawable instead.
        super.setBackgroundResource(_getBackgroundResource());
	}

    public void setOwnerDraw(boolean bOwnerDraw)
    {
        if (bOwnerDraw)
            iFlags |= FLAG_OWNERDRAW;
        else
            iFlags &= ~FLAG_OWNERDRAW;
    }

	public void setDropdown(boolean bDropdown) {
		if (bDropdown)
            iFlags |= FLAG_DROPDOWN;
        else
            iFlags &= ~FLAG_DROPDOWN;
		super.setBackgroundResource(_getBackgroundResource());
		super.setCompoundDrawablesWithIntrinsicBounds(
		        iResLeft, iResTop,
		        (iFlags & FLAG_DROPDOWN) != 0 ? R.drawable.coolbtn_dropdown : iResRight,
		        iResBottom);
	}

    public void setCheckStyle(boolean bCheckStyle) {
        if( bCheckStyle )
            iFlags |= FLAG_CHECKSTYLE;
        else
            iFlags &= ~FLAG_CHECKSTYLE;
        super.setBackgroundResource(_getBackgroundResource());
        super.setCompoundDrawablesWithIntrinsicBounds(
                iResLeft, iResTop, iResRight, iResBottom);
    }

    private boolean isCheckStyle() {
        return (iFlags & FLAG_CHECKSTYLE) != 0;
    }

	@Override
	public void onDraw(Canvas canvas) {
        // In owner-draw mode with a zero window, nothing is drawn at all, not even the default
        // button.
        if( (iFlags & FLAG_OWNERDRAW) == 0 )
        {
            super.onDraw(canvas);
        }
        else if (pWindow != 0)
        {
		    // Requires a Long under COOL_BUTTON_PTR_KEY; without that tag, unboxing throws
		    // NullPointerException.
		    long pControl = (Long) this.getTag(R.id.COOL_BUTTON_PTR_KEY);
            nativeOnDraw(pControl, canvas);
        }
	}
	
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom){

	    iResLeft = left;
	    iResTop = top;
	    iResRight = right;
	    iResBottom = bottom;
	    super.setCompoundDrawablesWithIntrinsicBounds(iResLeft, iResTop,
                (iFlags & FLAG_DROPDOWN) != 0 ? R.drawable.coolbtn_dropdown : iResRight,
                iResBottom);
    }

	@Override
	public void setBackgroundResource(int iRes) {
	    iResLeft = iRes;
	    super.setCompoundDrawablesWithIntrinsicBounds(iResLeft, iResTop,
                (iFlags & FLAG_DROPDOWN) != 0 ? R.drawable.coolbtn_dropdown : iResRight,
                iResBottom);
	}

    public void setPressed(boolean bPressed) {
        // Ignore Android system's attempts to change pressed state; we take care of it ourselves
    }
    public void realSetPressed(boolean bPressed) {
        // Clearing the pending bit first means a later finishCommand does nothing for this press.
        iFlags &= ~FLAG_PENDINGCMD;
        super.setPressed(bPressed);
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bHandled = true;
		// Touches on a disabled button or one without a window are left unhandled; every action
		// other than down is consumed with no effect.
		if (pWindow != 0 && this.isEnabled()) {
			final int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
                if( isCheckStyle() )
                    setChecked(!isChecked());
                else
				    super.setPressed(!isPressed());
                iFlags |= FLAG_PENDINGCMD;

				// Posted so the native command runs after this touch event returns rather than
				// inside it.
				Runnable task =  new Runnable() {
					@Override
					public void run() {
						long pControl = (Long) LJCoolButton.this.getTag(R.id.COOL_BUTTON_PTR_KEY);
						int iCommandID;
						// In dropdown mode iDropDownCommandID is sent; otherwise the view's own id
						// is the command.
						if (LJCoolButton.this.isDropDown())
							iCommandID = iDropDownCommandID;
						else
							iCommandID = LJCoolButton.this.getId();
						LJCoolButton.this.nativeOnCoolButtonClick(pControl, iCommandID);
					}
				};
				handler.post(task);
				
				break;
			}
		} else
			bHandled = false;
		return bHandled;
	}

	public void finishCommand(){
	    // Acts only while a command is pending, so a second call, or a call after realSetPressed,
	    // leaves the pressed state alone.
	    if ((iFlags & FLAG_PENDINGCMD) != 0){
	        iFlags &= ~FLAG_PENDINGCMD;
	        super.setPressed(false);
	    }
	}

    public void setChecked(boolean bChecked) {
        if( bChecked )
            iFlags |= FLAG_CHECKED;
        else
            iFlags &= ~FLAG_CHECKED;

        // Setting the checked state also switches on check style and refreshes the background, so
        // setChecked(false) still leaves the button in check style.
        setCheckStyle(true);
    }
    public boolean isChecked() {
        return (iFlags & FLAG_CHECKED) != 0;
    }
    public boolean isDropDown() {
        return (iFlags & FLAG_DROPDOWN) != 0;
    }

	public native void nativeOnCoolButtonClick(long pControl, int iCommandID);
	
    public native void nativeOnDraw(long pControl, Canvas canvas);
}
