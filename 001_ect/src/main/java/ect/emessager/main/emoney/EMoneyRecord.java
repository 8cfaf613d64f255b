/*
 * Holds one points-history entry: the time, the points name, the amount and the direction. The
 * list adapter reads these values for its record rows.
 */
package ect.emessager.main.emoney;

/**
 * 积分记录的实体类
 *
 */
public class EMoneyRecord {
	private String time; //获得积分和扣除积分时间
	private String jifenName; //积分名称
	
	private int count; //积分数量
	/**
	 * The adapter treats only 1 as a gain. Every other value is shown with the spending label.
	 */
	private int direction; //1表示获得
	
	private String source;
	
	/**
	 * Leaves all fields empty; the values arrive through the setters.
	 */
	public EMoneyRecord(){
		
	}
	
	public void setSource(String s)
	{
		source=s;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getJifenName() {
		return jifenName;
	}
	public void setJifenName(String jifenName) {
		this.jifenName = jifenName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}

}
