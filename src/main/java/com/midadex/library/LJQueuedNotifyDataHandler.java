/*
 * Handler that passes each message it receives, with its native queue pointer, to native code on
 * the handler's looper thread. After Destroy the pointer is 0, but messages are still forwarded.
 */
package com.midadex.library;

import android.os.Handler;
import android.os.Message;

public class LJQueuedNotifyDataHandler extends Handler {
	
	// System loadLibrary's are located within this static block
	static
	{
		System.loadLibrary("native-activity");
	}

	private long jlThreadQueuedNotify;
	
	public LJQueuedNotifyDataHandler(long _jlThreadQueuedNotify) {
		
		jlThreadQueuedNotify = _jlThreadQueuedNotify;
	}
	
	public void Destroy() {
		
		jlThreadQueuedNotify =0;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		nativeHandleMessage(jlThreadQueuedNotify, msg);
	}

	///////// NATIVE ON FUNCTIONS //////////
	public native void nativeHandleMessage(long jlThreadQueuedNotify, Object msg);
}
