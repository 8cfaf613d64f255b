/*
 * Plain data holder for one VIP service entry: integer ids, order, limit and flags, plus five
 * string extension slots.
 */
package ect.emessager.main.store.bean;

public class VipServiceInfo {
	public int vipServeId;
	public int vipType;
	public int showOrder;
	public int limitCount;
	public int disposeType;
	public int isShow;
	public int isEnable;
	public String ext1;
	public String ext2;
	public String ext3;
	public String ext4;
	public String ext5;

}
