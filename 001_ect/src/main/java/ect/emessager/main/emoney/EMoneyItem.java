/*
 * Plain data holder for one e-coin entry. Each constructor fills the fields for one use: coin
 * balance, requested item, points-use item or record item. Fields a constructor does not touch
 * keep Java defaults (null, 0, false) unless a setter changes them later.
 */
package ect.emessager.main.emoney;

/**
 * e币管理项的数据实例
 *
 */
public class EMoneyItem {
	
	private String title; //积分名称
	/**
	 * Its meaning depends on the constructor that set it. EMoneyApi.fetchTotalCoins reads it as
	 * the user's coin balance.
	 */
	private int kind;
	private int quantity; //积分数量
	private int unitPrice; //积分单价
	private int totalPrice; //积分总价
	private int points;
	private int status;
	private String label; //积分风格
	private String footer;
	private String remark;
	private String subtitle;
	private String dateRange; //日期范围
	private boolean enabled;
	private String detail;
	
	/**
	 * Leaves every field at its default, for callers that fill the item through setters.
	 */
	public EMoneyItem(){
		
	}
	
	//用户拥有e币数
	public EMoneyItem(int kind){
		this.kind = kind;
	}
	
	//兑换积分项
	public EMoneyItem(String title, int unitPrice, int totalPrice, int points, int quantity){
		this.title = title;
		this.unitPrice = unitPrice;
		this.totalPrice = totalPrice;
		this.points = points;
		this.quantity = quantity;
	}
	
	//使用积分项
	public EMoneyItem(String title, int kind){
		this.title = title;
		this.kind = kind;
	}
	
	//积分记录项
	public EMoneyItem(String title, boolean enabled, int kind){
		this.title = title;
		this.enabled = enabled;
		this.kind = kind;
	}
	
	
	public int getKind() {
		return kind;
	}


	public String getTitle() {
		return title;
	}


	public int getStatus() {
		return status;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getPoints() {
		return points;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}
	
}
