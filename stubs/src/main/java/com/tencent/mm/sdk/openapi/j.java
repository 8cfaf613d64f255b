package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A stand-in for the WeChat SDK's request that sends a message to WeChat (the SDK is not served):
 * the message and the scene, 0 a chat, 1 the timeline.
 */
public class j extends a {
	static final String SCENE = "wx_request_scene";

	public WXMediaMessage b;
	public int c_3;

	@Override
	public int a() {
		return 2;
	}

	@Override
	public void a(final Bundle bundle) {
		super.a(bundle);
		bundle.putAll(p.a(b));
		bundle.putInt(SCENE, c_3);
	}

	@Override
	public void b(final Bundle bundle) {
		super.b(bundle);
		b = p.a(bundle);
		c_3 = bundle.getInt(SCENE);
	}

	@Override
	final boolean b() {
		return b != null && b.a();
	}
}
