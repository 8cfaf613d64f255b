/*
 * Receives the canvas's undo/redo history updates for the graffiti editor but ignores both flags.
 */
package ect.emessager.email.activity;

import com.samsung.spensdk.applistener.HistoryUpdateListener;

class HistoryChangeListener implements HistoryUpdateListener {
	
	final GraffitiMiniEditor editor;

	HistoryChangeListener(GraffitiMiniEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onHistoryChanged(boolean arg0, boolean arg1) {
	}
}
