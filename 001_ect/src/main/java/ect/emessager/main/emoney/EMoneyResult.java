/*
 * Holds the parsed response of an EMoney call. Each load task reads one list: LoadPointRecordsTask
 * reads logs, LoadUsedPointsTask reads vips and LoadUsedPointsByTypeTask reads jifenItems. Any of
 * these may be null.
 */
package ect.emessager.main.emoney;

import java.util.List;

/**
 * e币数据实体类
 *
 */
public class EMoneyResult {
	
	//用户拥e币数
	private EMoneyItem entry;
	
	//用户积分记录信息
	private List<EMoneyRecord> logs;
	
	//使用积分的信息
	private List<VipInfo> vips;
	
	//使用积分信息
	private List<EMoneyItem> jifenItems;

	/**
	 * Fields start as null and are filled through the setters.
	 */
	public EMoneyResult(){
		
	}
	
	public void setEntry(EMoneyItem entry) {
		this.entry = entry;
	}
	
	public List<EMoneyRecord> getLogs() {
		return logs;
	}

	public void setLogs(List<EMoneyRecord> logs) {
		this.logs = logs;
	}

	public List<VipInfo> getVips() {
		return vips;
	}

	public void setVips(List<VipInfo> vips) {
		this.vips = vips;
	}

	public List<EMoneyItem> getJifenItems() {
		return jifenItems;
	}

	public void setJifenItems(List<EMoneyItem> jifenItems) {
		this.jifenItems = jifenItems;
	}

}
