/*
 * Data holder for one VIP offer. EMoneyListAdapter reads the name, the open type name and the
 * price. The price is a float, and the adapter shows only its whole part through a long cast.
 */
package ect.emessager.main.emoney;

public class VipInfo {
	private int vipId;		// 会员ID
	private String vipName;
	private int duration;
	private String openTypeName;
	private String description;
	/**
	 * Kept as a float; the list shows 12.5 as "12e币".
	 */
	private float price;
	private int payType;
	
	
	public void setVipId(int vipId) {
		this.vipId = vipId;
	}
	public String getVipName() {
		return vipName;
	}
	public void setVipName(String vipName) {
		this.vipName = vipName;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getOpenTypeName() {
		return openTypeName;
	}
	public void setOpenTypeName(String openTypeName) {
		this.openTypeName = openTypeName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}

}
