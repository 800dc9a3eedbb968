/*
 * An absolute-position container that forwards drawing, touch, layout and size-change events to
 * native code through long handles set from outside. Background painting goes through nativeOnDraw
 * only while a nonzero paint handle is set, and setPaintBackground toggles willNotDraw to match.
 * Touches go first to an optional GestureDetector and then to the native mouse handler; while
 * capture is on, touches are also intercepted before children see them. Size changes are posted to
 * a window handle kept in the view tag under SIZE_CHANGED_PTR, and each changed layout posts one
 * extra layout request.
 */
package com.midadex.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.midadex.R;

public class LJAbsoluteLayout extends AbsoluteLayout {

    /**
     * Native handle that receives touch events; zero means touches are not forwarded and
     * onTouchEvent reports them unhandled.
     */
    private long pMouseHandler;
    /**
     * Takes effect only together with a nonzero mouse handler, in which case touches are taken
     * from children in onInterceptTouchEvent.
     */
    private boolean bIsCapture;
    private long pPaintBackground;
    private GestureDetector gestureDetector;
    private LJOnGestureListener gestureListener;


    static {
        // Runs once when the class initializes, before any native method can be called; a load
        // failure makes class initialization throw.
        System.loadLibrary("native-activity");
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public LJAbsoluteLayout(Context context){
        super(context);
        setWillNotDraw(true);
    }

    public LJAbsoluteLayout(Context context, AttributeSet attr){
        super(context, attr);
    }

    public LJAbsoluteLayout(Context context, AttributeSet attr, int defStyle){
        super(context, attr, defStyle);
    }

    public void setPaintBackground(long _pPaintBackground){
        pPaintBackground = _pPaintBackground;
        // A zero handle marks the view as not drawing, so the framework skips onDraw; any nonzero
        // handle turns drawing back on.
        this.setWillNotDraw(pPaintBackground == 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pPaintBackground != 0){
            nativeOnDraw(pPaintBackground, canvas);
        }
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld){
        super.onSizeChanged(xNew, yNew, xOld, yOld);

        // Other code attaches the active-window handle with setTag under this key; without it no
        // size notification is sent.
        Object obj = getTag(R.id.SIZE_CHANGED_PTR);
        if (obj != null){
            long pActiveWindow = (long)obj;
            // Posted to the message queue, so the runnable runs after this size change has
            // finished instead of inside it.
            this.post(new LJSizeChangedRunnable(pActiveWindow, xNew, yNew, xOld, yOld));
        }
    }

    @Override
    public boolean isOpaque(){
        // Reports the view as fully opaque, so the framework need not draw what lies behind it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){

        // events are only intercepted while capture is active
        if (!(pMouseHandler != 0 && bIsCapture))
            return false;

        return nativeOnTouch(pMouseHandler, ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        if (gestureDetector != null){
            // A gesture the detector consumes is not passed on to the native handler.
            if (gestureDetector.onTouchEvent(ev))
                return true;
        }

        if (pMouseHandler == 0)
            return false;

        return nativeOnTouch(pMouseHandler, ev);
    }

    @SuppressLint("NewApi")
    protected void onLayout(boolean bChanged, int iLeft, int iTop, int iRight, int iBottom) {
        // Native code is told about the change before the superclass positions the children.
        if (bChanged)
            nativeOnLayout();

        super.onLayout(bChanged, iLeft, iTop, iRight, iBottom);

        if (bChanged && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)){
            // request another layout pass from a fresh message loop call
            class RequestLayoutRunnable implements Runnable{
                private View view;
                RequestLayoutRunnable(View _view){
                    view = _view;
                }

                @Override
                public void run(){
                    view.requestLayout();
                }
            }
            // new Handler() binds to the looper of the thread running layout, which is the UI
            // thread, so the extra requestLayout runs in a later loop pass.
            new Handler().post(new RequestLayoutRunnable(this));
        }


    }

    private native void nativeOnLayout();

    private native boolean nativeOnTouch(
                long pMouseHandler, MotionEvent ev);

    public native void nativeOnDraw(long pPaintBackground, Canvas canvas);

    public void SetMouseHandler(long _pMouseHandler){
        pMouseHandler= _pMouseHandler;
    }

    public void SetCapture(boolean _bIsCapture){
        bIsCapture = _bIsCapture;
    }

    /**
     * The listener must also be an LJOnGestureListener, otherwise the cast below throws
     * ClassCastException.
     */
    public void setGestureListener(GestureDetector.OnGestureListener gestureListener){
        this.gestureDetector = new GestureDetector(gestureListener);
        this.gestureListener = (LJOnGestureListener)gestureListener;
    }

    public void removeGestureListener(){
        this.gestureDetector = null;
        this.gestureListener = null;
    }
}
