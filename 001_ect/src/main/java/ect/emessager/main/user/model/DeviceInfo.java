/*
 * Gathers device and app details once, at construction, into string fields readable and writable
 * through getters and setters. The constructor calls the utility class of the same simple name by
 * its full package path, because this class's own name would otherwise shadow it.
 */
package ect.emessager.main.user.model;

import android.content.Context;

/**
 * Device information
 */
public class DeviceInfo {
    public String getSplatype() {
        return splatype;
    }

    public void setSplatype(String viatype) {
        this.splatype = viatype;
    }

    public String getPlatVer() {
        return platVer;
    }

    public void setPlatVer(String platVer) {
        this.platVer = platVer;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String channel;
    public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	private String splatype;
    private String platVer;
    private String stype;
    private String version;

    /**
     * Each value is read only here, so later changes to the device or manifest are not seen unless
     * a new instance is made. The channel comes from the manifest meta-data key passed below.
     */
    public DeviceInfo(Context context) {
        this.setSplatype("android");
        this.setPlatVer(String.valueOf(ect.emessager.serve.utils.DeviceInfo.getSdkVersion()));
        this.setStype(ect.emessager.serve.utils.DeviceInfo.getPackageName(context));
        this.setVersion(ect.emessager.serve.utils.DeviceInfo.getVersionName(context));
        this.setChannel(ect.emessager.serve.utils.DeviceInfo.getMetaDataValue(context, "CHANNEL_MARK"));
    }
}
