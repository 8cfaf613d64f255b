/*
 * Two message list display modes, each holding a string key read through getKey_str. The setter is
 * private, so the keys stay fixed.
 */
package ect.emessager.email.Emun;

public enum MessageListMode {
	
	NORMAL("normal"),CONCISE("concise");
	
	private String key_str;
	
	private MessageListMode(String key_str) {
		setKey_str(key_str);
	}

	private void setKey_str(String key_str) {
		this.key_str = key_str;
	}

	public String getKey_str() {
		return key_str;
	}

}
