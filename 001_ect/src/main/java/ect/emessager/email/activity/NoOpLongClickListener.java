package ect.emessager.email.activity;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
	
	final GraffitiMiniEditor editor;

	NoOpLongClickListener(GraffitiMiniEditor editor) {
		this.editor = editor;
	}

	@Override
	public boolean onLongClick(View v) {
		// return false so we can still get regular On-Click event
		return false;
	}
}
