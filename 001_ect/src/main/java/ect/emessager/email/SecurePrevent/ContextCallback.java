package ect.emessager.email.SecurePrevent;

import android.content.Context;

/**
 * 根据{@link Context} 回调处理
 */
public interface ContextCallback {
	/**
	 * 回调方法，使用传入的{@link Context}
	 * @param context
	 */
	public void apply(Context context);
}
