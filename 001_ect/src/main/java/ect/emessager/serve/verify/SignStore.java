package ect.emessager.serve.verify;

/**
 * 验签开关. A skipped check sends nothing and counts as not verified.
 */
public class SignStore {
	private static boolean skipVerify = false;

	public static void setSkipVerify(boolean skip) {
		skipVerify = skip;
	}

	static boolean isSkipVerify() {
		return skipVerify;
	}
}
