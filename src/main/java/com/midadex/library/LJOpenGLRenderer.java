/*
 * Forwards GLSurfaceView renderer callbacks, which run on the GL thread, to native code keyed by a
 * control id. SetControlID must be called before the surface is created, or the create and change
 * callbacks receive 0; frames are skipped while the id is 0.
 */
package com.midadex.library;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LJOpenGLRenderer implements GLSurfaceView.Renderer {
	
	// System loadLibrary's are located within this static block
	static
	{
		System.loadLibrary("native-activity");
	}
	
	private long lSurfaceControl = 0;
	private boolean bReady = false;
		
	public void SetControlID(long lControl) {
		lSurfaceControl = lControl;
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		
		nativeOnSurfaceCreated(lSurfaceControl);
		// Stays true once set; nothing here resets it.
		bReady = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		
		nativeOnSurfaceChanged(lSurfaceControl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		
		if (lSurfaceControl != 0) {
			
			nativeOnDraw(lSurfaceControl);
		}
	}
	
	public boolean isReady() {
		
		return bReady;
	}

	// NATIVE ON FUNCTIONS
	public native void nativeOnSurfaceCreated(long lSurfaceControl);
	public native void nativeOnSurfaceChanged(long lSurfaceControl, int width, int height);
	public native void nativeOnDraw(long lSurfaceControl);
}
