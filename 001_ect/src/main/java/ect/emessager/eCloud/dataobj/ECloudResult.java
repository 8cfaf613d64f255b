package ect.emessager.eCloud.dataobj;

/**
 * The eCloud server's answer to an upload: state 0 is a failure, and eCloudBody is what the
 * server sends back.
 */
public class ECloudResult {
	private int state;
	private String eCloudBody;

	public ECloudResult(int state, String eCloudBody) {
		this.state = state;
		this.eCloudBody = eCloudBody;
	}

	public int getState() {
		return state;
	}

	public String geteCloudBody() {
		return eCloudBody;
	}
}
