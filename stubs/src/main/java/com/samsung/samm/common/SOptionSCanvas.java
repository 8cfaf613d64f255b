package com.samsung.samm.common;

/**
 * A stand-in for the S Pen SDK's canvas options (the SDK is not served).
 */
public class SOptionSCanvas {
	public SOptionSAMM mSAMMOption = new SOptionSAMM();
}
