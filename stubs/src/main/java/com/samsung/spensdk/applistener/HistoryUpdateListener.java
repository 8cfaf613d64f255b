package com.samsung.spensdk.applistener;

/**
 * A stand-in for the S Pen SDK's listener told when the canvas history changes (the SDK is not
 * served): whether an undo and a redo are possible.
 */
public interface HistoryUpdateListener {
	void onHistoryChanged(boolean undoable, boolean redoable);
}
