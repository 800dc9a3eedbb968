/*
 * Wraps an EGL window surface around this SurfaceView so native code can paint with OpenGL ES 2.0,
 * and forwards surface, draw and touch events to native code through a control pointer stored as a
 * view tag under PAINT_CONTROL_PTR_KEY. The SurfaceHolder callbacks build the EGL display, surface
 * and context on creation, record the size on change, and release everything on destruction.
 * Painting must be bracketed by startPaint, which makes the context current and applies any
 * pending viewport, and endPaint, which swaps buffers. Native callbacks get a real pointer only
 * after InitPaintControl stores a nonzero window; otherwise they receive 0.
 */
package com.midadex.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.midadex.R;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/** @hide Surface view that renders through EGL for native painting */
public class LJOpenGLControl extends SurfaceView implements SurfaceHolder.Callback {

	// System loadLibrary's are located within this static block
	static
	{
		// Loading in a static block makes the native methods below resolvable before any instance
		// exists.
		System.loadLibrary("native-activity");
	}
	
	/**
	 * Nonzero once InitPaintControl runs; zero turns off touch forwarding and makes
	 * getControlPointer return 0.
	 */
	private long pWindow;

	/**
	 * EGL 1.4 values that EGL10 does not define, used to request an ES2-renderable config and an
	 * ES2 context.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private GestureDetector gestureDetector;
	private LJNativeOnGestureListener gestureListener;

	private EGLDisplay mEglDisplay;
	private EGLSurface mEglSurface;
	private EGLContext mEglContext;

	private int iViewWidth;
	private int iViewHeight;
	/**
	 * Set by surfaceChanged so the next startPaint applies the new viewport exactly once.
	 */
	private boolean bIsSurfaceChanged;
	/**
	 * Cleared by surfaceDestroyed; while it is false after creation, startPaint sets a zero
	 * viewport once.
	 */
	private boolean bIsSurfaceInitialized;
	/**
	 * True only after surfaceCreated finds an ES2 config and builds the surface, until
	 * surfaceDestroyed.
	 */
	private boolean bReady = false;

	/** @hide Constructor */
	public LJOpenGLControl(Context context) {
		
		super(context);
		// Registers this view for its own surface lifecycle callbacks, which drive all EGL setup
		// and teardown.
		getHolder().addCallback(this);
	}

	/** @hide Initialize the Surface */
	public void InitPaintControl(long _pWindow) {
		
		pWindow = _pWindow;
	}

	/** @hide Destroy the Surface */
	 private void DestroyPaintControl() {
		
		pWindow = 0;
		
		if (gestureListener != null) {
			gestureListener.Destroy();
			gestureListener = null;
		}
	}

	/** Whether the EGL surface exists */
	public boolean isSurfaceValid() {
		
		return mEglSurface != null;
	}
	
	/** Start stage paint */
	public void startPaint() {
		
		// The display is null before surfaceCreated, after surfaceDestroyed, or when no ES2 config
		// was found, so painting is skipped then.
		if (mEglDisplay != null) {
			
			EGL10 mEgl = (EGL10) EGLContext.getEGL();
			
			// Set current context
			mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
			
			// A size change takes priority over the first-paint case; surfaceChanged sets both
			// flags, so only this branch runs until the next destroy.
			if (bIsSurfaceChanged) {
				
				bIsSurfaceChanged = false;
				GL10 mGL = (GL10) mEglContext.getGL();
				mGL.glViewport(0, 0, iViewWidth, iViewHeight);
				mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
			} else if (!bIsSurfaceInitialized) {
				
				// Reached only between surfaceCreated and the first surfaceChanged, when no size
				// is known yet.
				bIsSurfaceInitialized = true;
				GL10 mGL = (GL10) mEglContext.getGL();
				mGL.glViewport(0, 0, 0, 0);
				mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
			}
		}
	}
	
	/** End stage paint */
	public void endPaint() {
		
		if (mEglDisplay != null) {
			
			EGL10 mEgl = (EGL10) EGLContext.getEGL();
			
			// Presents whatever native code drew since startPaint.
			mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
		}
	}
	
	/** @hide Get the control pointer */
	private long getControlPointer() {
		
		// Stays 0 unless a window is set and the tag holds a pointer; the tag value is a boxed
		// long that the cast unboxes.
		long pControl = 0;
		if (pWindow != 0) {
				
			Object objControlPointer = getTag(R.id.PAINT_CONTROL_PTR_KEY);
			if (objControlPointer != null) {
				
				pControl = (long) objControlPointer;
			}
		}
		
		return pControl;
	}

	public void setGestureListener(GestureDetector.OnGestureListener _gestureListener) {
		
		gestureDetector = new GestureDetector(_gestureListener);
		// Throws ClassCastException unless the listener is an LJNativeOnGestureListener; the field
		// is kept for its touch-reentry flag.
		gestureListener = (LJNativeOnGestureListener)_gestureListener;
	}

	public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener _scaleGestureListener) {
		
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		// The size is only stored here; the viewport is applied later, on the painting side, in
		// startPaint.
		iViewWidth = width;
		iViewHeight = height;
		bIsSurfaceChanged = true;
		bIsSurfaceInitialized = true;
		
		long pControl = getControlPointer();
		// Called even when the pointer is 0, so native code sees every size change.
		nativeOnSurfaceChanged(pControl);		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	    EGL10 mEgl = (EGL10) EGLContext.getEGL();
	    
	    mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

	    int[] version = new int[2];
	    mEgl.eglInitialize(mEglDisplay, version);

	    // Room for one config: only the first match of the spec is used.
	    EGLConfig[] configs = new EGLConfig[1];
	    int[] num_config = new int[1];

	    int[] configSpec = new int[] {
	      EGL10.EGL_BLUE_SIZE, 8, 
	      EGL10.EGL_GREEN_SIZE, 8, 
	      EGL10.EGL_RED_SIZE, 8, 
	      EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, 
	      EGL10.EGL_NONE
	    };


	    mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, configs.length, num_config);
	    // With no 8-bit RGB ES2 config, the display is released and nulled so later paint and
	    // destroy calls skip EGL work, and bReady stays false.
	    if(num_config[0] <= 0) {
	    	
	    	Log.e("NCH", "LJOpenGLControl.surfaceCreated OpenGL ES 2.0 is not supported");
	    	
	    	mEgl.eglTerminate(mEglDisplay);
	    	mEglDisplay = null;
	    	return;
	    }

	    int[] buffer_size = new int[1];
	    mEgl.eglGetConfigAttrib(mEglDisplay, configs[0], EGL10.EGL_BUFFER_SIZE, buffer_size);

	    EGLConfig mEglConfig = configs[0];
	    mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
	    // The attribute list asks for a client version 2 context, matching the ES2 config chosen
	    // above.
	    mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT,
	        new int[] { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE });
	    
	    bReady = true;
	}
	
	public boolean isReady() {
		
		return bReady;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		bIsSurfaceInitialized = false;
		
		// Without a display (no ES2 config, or already torn down) there is nothing to release.
		if (mEglDisplay != null) {
			
			EGL10 mEgl = (EGL10) EGLContext.getEGL();
			
			// The context is unbound before it and the surface are destroyed, and only then is the
			// display terminated.
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			mEgl.eglDestroyContext(mEglDisplay, mEglContext);
			mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
			mEgl.eglTerminate(mEglDisplay);
		}
		
		// Cleared even when no display existed, so isSurfaceValid reports false and a later
		// surfaceCreated starts fresh.
		mEglDisplay = null;
		mEglSurface = null;
		mEglContext = null;
		bReady = false;
		
		// Native code is told after the EGL resources are gone, with 0 if no control pointer is
		// set.
		long pControl = getControlPointer();
		nativeOnSurfaceDestroyed(pControl);			
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		// Render image of control using the main draw function
		super.onDraw(canvas);

		long pControl = getControlPointer();
		nativeOnDraw(pControl, canvas);			
	}

	// Hands touch events on to native code
	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		boolean bHandled = false;

		// Touches are ignored, and reported unhandled, until a window is set and while the view is
		// disabled.
		if (pWindow != 0 && this.isEnabled()) {
		    
		    // Anything the gesture detector consumes goes no further.
		    if(gestureDetector != null && gestureDetector.onTouchEvent(event)) {
		    	
		        bHandled = true;
		    } else if (pWindow != 0) {
		    	
			    Object objPaintControlKey = getTag(R.id.PAINT_CONTROL_PTR_KEY);
			    if (objPaintControlKey != null) {
			        
					final long pPaintControl = (long) objPaintControlKey;
					// The pointer count is sent for every event that reaches this point, including
					// actions not forwarded below.
					nativeUpdatePointerCount(pPaintControl, event.getPointerCount());
			        
					// getAction is not masked, so secondary-pointer actions match no case and the
					// event is reported unhandled.
					switch (event.getAction()) {
					
					    case MotionEvent.ACTION_MOVE:
					    	
				        	nativeOnTouch(pPaintControl, event);
				        	bHandled = true;
				        	
				        	break;
					        
			            // DOWN has no body and shares the deferred UP path.
			            case MotionEvent.ACTION_DOWN:
				        	
			            case MotionEvent.ACTION_UP:
			            	
				        	// The framework may recycle the event after dispatch, so a
				        	// history-free copy is made for the posted runnable, which recycles it
				        	// on every exit.
				        	final MotionEvent newEvent = MotionEvent.obtainNoHistory(event);
				        	Runnable mOnTouch = new Runnable(){

								@Override
								public void run() {
									
							    	// The window may have been cleared between posting and
							    	// running.
							    	if (pWindow != 0) {
							    		
							    		// Prevent handling touch twice
							    		if (gestureListener != null) {
							    			
							    			// If a touch handler run is already active, this event
							    			// is dropped.
							    			if (gestureListener.isTouchHandlerActive) {
							    				newEvent.recycle();
							    				return;
							    			}
							    			
							    			gestureListener.isTouchHandlerActive = true;
							    		}
										
										Object objPaintControlKey = getTag(R.id.PAINT_CONTROL_PTR_KEY);
										if (objPaintControlKey != null) {
								        
											final long pPaintControl = (long) objPaintControlKey;
									        nativeOnTouch(pPaintControl, newEvent);
										}
										
							    		if (gestureListener != null) {
							    			
							    			gestureListener.isTouchHandlerActive = false;
							    		}
							    	}
							    	newEvent.recycle();
								}
				        	};
				        	
				        	// Runs later on the UI thread, so DOWN and UP reach native code after
				        	// the current dispatch returns, while MOVE is delivered synchronously.
				        	post(mOnTouch);
				        	bHandled = true;
				        	
				        	break;
					}
			    }
		    }
	    }
		
		return bHandled;
	}
	
	///////// NATIVE ON FUNCTIONS //////////
	public native void nativeOnDraw(long controlPointer, Canvas canvas);
	public native void nativeOnTouch(long controlPointer, MotionEvent event);
	public native void nativeUpdatePointerCount(long controlPointer, int count);
	public native void nativeOnSurfaceChanged(long controlPointer);
	public native void nativeOnSurfaceDestroyed(long controlPointer);
}
