/*
 * Holds one user's membership record: type, state, dates, validity and balance. The constructor
 * sets seven fields, so level and credit stay 0 unless assigned afterwards.
 * VipHelper.getVipValidDays parses isValid as an int.
 */
package ect.emessager.main.user.model;

public class VipInfo {
    public int vipType;
    public int vipState;
    public int level;
    public String vipDate;
    public int credit;
    public String updateTime;
    public String validTime;
    public String isValid;
    public int emoney;

    public VipInfo(int vipType, int vipState, String vipDate, String updateTime, String isValid, String validTime, int emoney) {
        this.vipType = vipType;
        this.vipState = vipState;
        this.vipDate = vipDate;
        this.updateTime = updateTime;
        this.isValid = isValid;
        this.validTime = validTime;
        this.emoney = emoney;
    }
}
