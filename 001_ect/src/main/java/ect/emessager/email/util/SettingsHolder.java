package ect.emessager.email.util;

import ect.emessager.email.MailApp;
import ect.emessager.main.user.vip.VipFunction;
import ect.emessager.main.user.vip.VipManager;

/**
 * Feature gate: the VIP preset of one function id (from R.array.sp) as VipManager gives it,
 * server data when present, else the local preset of the product. A function without any preset
 * is closed (isEnable 0, limitCount 0, disposeType 0).
 */
public class SettingsHolder {

	private static final SettingsHolder instance = new SettingsHolder(null);

	private final VipFunction settings;

	private SettingsHolder(VipFunction settings) {
		this.settings = settings;
	}

	public static SettingsHolder getInstance() {
		return instance;
	}

	/**
	 * Returns a holder for the given function id; the shared instance is left unchanged, so two
	 * holders taken one after the other keep their own presets.
	 */
	public SettingsHolder setPresetById(int functionId) {
		VipFunction function = VipManager.getVipFunction(MailApp.getApp(), functionId);
		if (function == null) {
			function = new VipFunction(0, 0, 0);
		}
		return new SettingsHolder(function);
	}

	public VipFunction getSettings() {
		return settings == null ? new VipFunction(0, 0, 0) : settings;
	}
}
