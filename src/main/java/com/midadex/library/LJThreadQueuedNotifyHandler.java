/*
 * Handler that signals native code on its looper thread for each message, passing only the stored
 * pointer; the message contents are not forwarded. After Destroy the pointer sent is 0.
 */
package com.midadex.library;

import android.os.Handler;
import android.os.Message;

public class LJThreadQueuedNotifyHandler extends Handler {
	
	// System loadLibrary's are located within this static block
	static
	{
		System.loadLibrary("native-activity");
	}

	private long jlThreadQueuedNotify;
	
	public LJThreadQueuedNotifyHandler(long _jlThreadQueuedNotify) {
		
		jlThreadQueuedNotify = _jlThreadQueuedNotify;
	}
	
	public void Destroy() {
		
		jlThreadQueuedNotify = 0;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		nativeHandleMessage(jlThreadQueuedNotify);
	}
	
	
	// NATIVE ON FUNCTIONS
    public native void nativeHandleMessage(long jlThreadQueuedNotify);
}
