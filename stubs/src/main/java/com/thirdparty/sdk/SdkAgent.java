package com.thirdparty.sdk;

import android.app.Application;

/**
 * A stand-in for the outside SDK the eShop's Application starts (an unnamed vendor's agent; not
 * served). Nothing is loaded, started or sent.
 */
public class SdkAgent {
	public static void setupDefaults() {
	}

	public static void prepare() {
	}

	public static void attach(final Application app) {
	}

	public static void start(final Application app) {
	}
}
