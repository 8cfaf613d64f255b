/*
 * Holds a VIP type code and name; checkVipChange in VipInitializer goes on only when the type read
 * is 1.
 */
package ect.emessager.main;

public class VipInfo {

    public VipInfo(int vipType, String vipName) {
        this.vipType = vipType;
        this.vipName = vipName;
    }

    public int getVipType() {
        return vipType;
    }

    public String getVipName() {
        return vipName;
    }

    public int vipType;
    public String vipName;
}
