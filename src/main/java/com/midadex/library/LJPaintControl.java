/*
 * A plain View whose drawing, size changes and touches are handled by native code through a
 * pointer stored as a view tag under PAINT_CONTROL_PTR_KEY, with nothing forwarded until
 * InitPaintControl stores a nonzero window. Each touch goes first to the scale detector (unless an
 * enclosing LJScrollView owns it), then to the gesture detector, and otherwise to native code,
 * with moves sent at once and down and up deferred through post. Opacity and capture flags, set
 * from outside, change how the framework composites this view and routes touches to it.
 */
package com.midadex.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.midadex.R;

/** @hide View painted by native code */
public class LJPaintControl extends View{
	// System loadLibrary's are located within this static block
	static
	{
		System.loadLibrary("native-activity");
	}
	
	private long pWindow;
	private Context context;
	/**
	 * Cleared when an enclosing LJScrollView takes over the scale detector.
	 */
	private boolean bHandleScaleEvent = true;
	private boolean bIsOpaque = true;
	private boolean bIsCapture = false;
	/**
	 * True from a consumed scale step until a pointer-up or up reaches the raw-touch branch; it
	 * blocks the gesture detector meanwhile.
	 */
	private boolean bScaling = false;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private LJNativeOnGestureListener gestureListener;
	private LJNativeOnScaleGestureListener scaleGestureListener;

	public LJPaintControl(Context _context) {
		super(_context);
		context = _context;
	}

	public LJPaintControl(Context _context, AttributeSet attrs) {
		super(_context, attrs);
		context = _context;
	}

	public LJPaintControl(Context _context, AttributeSet attrs, int defStyle) {
		super(_context, attrs, defStyle);
		context = _context;
	}

	/** @hide Initialize the PaintControl */
	public void InitPaintControl(long _pWindow) {
		pWindow = _pWindow;
		
		// Clears the will-not-draw flag so the framework calls onDraw for this view.
		setWillNotDraw(false);
	}

	public void setIsOpaque(boolean _bIsOpaque) {
		
		bIsOpaque = _bIsOpaque;
	}
	
	@Override
	public boolean isOpaque() {
		
		// Returning true tells the framework this view covers its bounds, so setIsOpaque(false) is
		// needed when native painting leaves transparent pixels.
		return bIsOpaque;
	}
	
	public void setCapture(boolean _bIsCapture) {
		
		bIsCapture = _bIsCapture;
	}

	/** @hide Destroy the PaintControl */
	 private void DestroyPaintControl() {
		pWindow = 0;
		
		if (gestureListener != null) {
			gestureListener.Destroy();
			gestureListener = null;
		}
		
		if (scaleGestureListener != null) {
			scaleGestureListener.Destroy();
			scaleGestureListener = null;
		}
	}

	public static View findParentScrollView(View childView)
	{
		View parentView = null;
		// Starts from the child's parent, so childView itself is never returned; the walk ends
		// with null at the first parent that is not a View, such as the root.
		for (parentView = childView; parentView != null; )
		{
			ViewParent parent = parentView.getParent();
			if (parent instanceof View)
			{
				parentView = ((View)parent);
				if (parentView instanceof LJScrollView)
					return parentView;
			}							
			else
				break;
		}
		
		return null;
	}
	
	public void setGestureListener(GestureDetector.OnGestureListener _gestureListener) {
		
		gestureDetector = new GestureDetector(_gestureListener);
		// Throws ClassCastException unless the listener is an LJNativeOnGestureListener.
		gestureListener = (LJNativeOnGestureListener)_gestureListener;
	}

	public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener _scaleGestureListener) {
		
		scaleGestureDetector = new ScaleGestureDetector(context, _scaleGestureListener); 
		scaleGestureListener = (LJNativeOnScaleGestureListener)_scaleGestureListener;
		
		// The search uses the current parents, so this must run after the view is attached for a
		// scroll view to be found; otherwise this view handles scaling itself.
		View parentScrollView = findParentScrollView(this);
		if (parentScrollView != null)
		{
			bHandleScaleEvent = false;
			LJScrollView scrollView = (LJScrollView)parentScrollView;
			scrollView.setScaleGestureDetector(scaleGestureDetector);
		}
		else
			bHandleScaleEvent = true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Render image of control using the main draw function
		super.onDraw(canvas);

		if (pWindow != 0) {
				
			Object objControlPointer = getTag(R.id.PAINT_CONTROL_PTR_KEY);
			if (objControlPointer != null) {
				
				long pControl = (long) objControlPointer;
				nativeOnDraw(pControl, canvas);
			}
		}
	}

	// Hands touch events on to native code
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		
		boolean bHandled = false;
		
		if (pWindow != 0 && this.isEnabled()) {
			
			if (bIsCapture == true) {
	        	
	        	// Capture keeps ancestors from intercepting any touch for as long as the flag is
	        	// set.
	        	getParent().requestDisallowInterceptTouchEvent(true);
	        }
			
		    // The event counts as a scale step only if the detector consumed it and a scale is
		    // still in progress, e.g. two fingers moving; after one lifts, isInProgress is false
		    // and the event falls through.
		    if(bHandleScaleEvent && scaleGestureDetector != null && scaleGestureDetector.onTouchEvent(event) && scaleGestureDetector.isInProgress()) {
		    	
		        bHandled = true;
		        bScaling = true;
		    } else if(bScaling == false && gestureDetector != null && gestureDetector.onTouchEvent(event)) {
		    	
		    	// Prevent scrollview from intercepting touch events
		    	getParent().requestDisallowInterceptTouchEvent(true);
		        bHandled = true;
		    } else if (pWindow != 0) {
				int iAction = event.getActionMasked();

				// Example: at the end of a pinch, the lifting finger's POINTER_UP reaches here
				// because bScaling skips the gesture detector, and it clears bScaling for later
				// gestures.
				if (iAction == MotionEvent.ACTION_POINTER_UP || iAction == MotionEvent.ACTION_UP)
				{
					bScaling = false;
				}
				
				switch (iAction) {
	
				case MotionEvent.ACTION_MOVE:
				    
				    Object objPaintControlKey = getTag(R.id.PAINT_CONTROL_PTR_KEY);
				    if (objPaintControlKey != null) {
				        long pPaintControl = (long) objPaintControlKey;
			        	nativeOnTouch(pPaintControl, event);
				    }
		        	// Reported handled even without a control pointer, so the view keeps receiving
		        	// the move stream.
		        	bHandled = true;
		        	
		        	break;
			        
		            case MotionEvent.ACTION_DOWN:
		            // DOWN falls into the UP path.
		            case MotionEvent.ACTION_UP:
		            	
			        	// The copy outlives dispatch; the runnable recycles it on every path.
			        	final MotionEvent newEvent = MotionEvent.obtainNoHistory(event);
			        	Runnable mOnTouch = new Runnable(){

							@Override
							public void run() {
								
						    	if (pWindow != 0) {
						    		
						    		// Prevent handling touch twice
						    		if (gestureListener != null) {
						    			
						    			// Skips this event if another touch handler run is still
						    			// active.
						    			if (gestureListener.isTouchHandlerActive == true) {
						    				newEvent.recycle();
						    				return;
						    			}
						    			
						    			gestureListener.isTouchHandlerActive = true;
						    		}
									Object objControlPointer = getTag(R.id.PAINT_CONTROL_PTR_KEY);
									if (objControlPointer != null) {
									    long pPaintControl = (long) objControlPointer;
								        nativeOnTouch(pPaintControl, newEvent);
									}
									
						    		if (gestureListener != null) {
						    			
						    			gestureListener.isTouchHandlerActive = false;
						    		}
						    	}
						    	newEvent.recycle();
							}
			        	};
			        	
			        	// Down and up reach native code later on the UI thread, while moves are
			        	// sent synchronously.
			        	post(mOnTouch);
			        	bHandled = true;
			        	
			        	break;
				}
		    }
	    }
		
		return bHandled;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Native code learns of size changes only once a window and a control pointer exist.
		if (pWindow != 0) {
				
			Object objControlPointer = getTag(R.id.PAINT_CONTROL_PTR_KEY);
			if (objControlPointer != null) {
				
				long pControl = (long) objControlPointer;
				nativeOnSizeChanged(pControl);
			}
		}
	}
	
	@Override
	public void requestLayout() {
		
		super.requestLayout();
	}
	
	
	///////// NATIVE ON FUNCTIONS //////////
	public native void nativeOnDraw(long pControl, Canvas canvas);
	public native void nativeOnTouch(long pControl, MotionEvent event);
	public native void nativeOnSizeChanged(long pControl);
}
