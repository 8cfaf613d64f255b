package ect.emessager.serve;

import ect.emessager.email.R;

/**
 * The mail app's arrays, as the serve and main packages name them.
 */
public final class ResArrays {

	public static final int emailPresetSsvip = R.array.email_preset_ssvip;
	public static final int emailPresetSvip = R.array.email_preset_svip;
	public static final int emailPresetVip = R.array.email_preset_vip;
	public static final int emessagerPresetVip = R.array.emessager_preset_vip;
	public static final int esmsPresetVip = R.array.esms_preset_vip;
	public static final int padPresetVip = R.array.pad_preset_vip;

	private ResArrays() {
	}
}
