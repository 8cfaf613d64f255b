package com.tencent.mm.sdk.openapi;

/**
 * A stand-in for the WeChat SDK's handler of what WeChat sends the app (the SDK is not served):
 * a request or a response.
 */
public interface f {
	void a(a req);

	void a(b resp);
}
