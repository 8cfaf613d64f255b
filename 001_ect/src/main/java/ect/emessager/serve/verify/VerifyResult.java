package ect.emessager.serve.verify;

/**
 * 验签结果: code 1 为已验证; 0、2、3 为未通过, message 为要显示给用户的说明
 */
public class VerifyResult {
	public int code;
	public String message;

	public VerifyResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
