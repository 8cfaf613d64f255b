package com.samsung.samm.common;

/**
 * A stand-in for the S Pen SDK's option of the saved drawing (the SDK is not served): the quality
 * of inserted content.
 */
public class SOptionSAMM {
	private int contentsQuality;

	public void setContentsQuality(final int contentsQuality) {
		this.contentsQuality = contentsQuality;
	}
}
