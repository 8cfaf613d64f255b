package com.samsung.samm.common;

import android.graphics.RectF;

/**
 * A stand-in for the S Pen SDK's image object (the SDK is not served): an image file and the
 * rectangle of the canvas it is put in.
 */
public class SObjectImage {
	private String imagePath;
	private RectF rect;

	public void setImagePath(final String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setRect(final RectF rect) {
		this.rect = rect;
	}

	public RectF getRect() {
		return rect;
	}
}
