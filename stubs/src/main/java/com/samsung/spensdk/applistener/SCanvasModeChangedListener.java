package com.samsung.spensdk.applistener;

/**
 * A stand-in for the S Pen SDK's listener told when the canvas mode changes (the SDK is not
 * served).
 */
public interface SCanvasModeChangedListener {
	void onModeChanged(int mode);
}
