/*
 * Carries the settings for one remote feature screen from PreventTheftSetting to RemoteOperate,
 * both as a Serializable intent extra and as a saved-state value.
 */
package ect.emessager.email.SecurePrevent;

import java.io.Serializable;

/**
 * 防盗保护
 */
public class RemotePreventTheft implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A string resource id, not text.
	 */
	private int title;
	private String prevent_describe;
	/**
	 * Selects the branch RemoteOperate takes in onCreate and bindViews.
	 */
	private int which_one;
	private boolean showButton;
	private int showImage;

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public String getPrevent_describe() {
		return prevent_describe;
	}

	public void setPrevent_describe(String prevent_describe) {
		this.prevent_describe = prevent_describe;
	}

	public int getWhich_one() {
		return which_one;
	}

	public void setWhich_one(int which_one) {
		this.which_one = which_one;
	}

	public boolean isShowButton() {
		return showButton;
	}

	public void setShowButton(boolean showButton) {
		this.showButton = showButton;
	}

	public int getShowImage() {
		return showImage;
	}

	public void setShowImage(int showImage) {
		this.showImage = showImage;
	}

}
