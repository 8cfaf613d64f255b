package com.samsung.spensdk.applistener;

/**
 * A stand-in for the S Pen SDK's listener told when the canvas is ready to draw on (the SDK is not
 * served).
 */
public interface SCanvasInitializeListener {
	void onInitialized();
}
