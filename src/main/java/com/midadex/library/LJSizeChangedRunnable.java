/*
 * Carries a window pointer with new and old sizes and hands them to native HdlSizeChanged when
 * run, so the notice can be queued and delivered later. Each run repeats the same call.
 */
package com.midadex.library;

public class LJSizeChangedRunnable implements Runnable {

	// System loadLibrary's are located within this static block
	static
	{
		System.loadLibrary("native-activity");
	}

	int xNew, yNew, xOld, yOld;
	private long lWindow;
	
	public LJSizeChangedRunnable(long _lWindow, int _xNew, int _yNew, int _xOld, int _yOld) {
		lWindow =_lWindow;
		xNew = _xNew;
		yNew = _yNew;
		xOld = _xOld;
		yOld = _yOld;
	}
	
	@Override
	public void run() {
		
		HdlSizeChanged(lWindow, xNew, yNew,xOld, yOld);
	}

	///////// NATIVE ON FUNCTIONS //////////
	public native void HdlSizeChanged(long pWindow, int xNew, int yNew, int xOld, int yOld);
}
