package com.midadex.library;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/** @description Scans a single file with the media scanner and reports the result to native code */
public class LJScanMediaFile implements MediaScannerConnection.MediaScannerConnectionClient {

	// System loadLibrary's are located within this static block
	static
	{
		System.loadLibrary("native-activity");
	}

	private String filePath;
	private MediaScannerConnection mediaScanner;
	private long lNativeObject;

	public LJScanMediaFile(Context context, String _filePath, long _lNativeObject) {
		
		filePath = _filePath;
		lNativeObject = _lNativeObject;
	    mediaScanner = new MediaScannerConnection(context, this);
	    // Connecting is asynchronous; the scan starts in onMediaScannerConnected.
	    mediaScanner.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		
	    // A null MIME type lets the scanner infer the type from the file extension.
	    mediaScanner.scanFile(filePath, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		
	    // The connection is closed before native code is told. uri may be null when the scan
	    // fails.
	    mediaScanner.disconnect();
	    if (lNativeObject != 0) {
	    	
	    	nativeOnCompleted(lNativeObject, uri);
	    }
	}
	
	
	// NATIVE ON FUNCTIONS
    private native void nativeOnCompleted(long lNativeObject, Uri uri);
}
