/*
 * Four constants, each built from an index that the constructor's switch turns into a two-element
 * p_length array and three integer values, which the getters expose.
 */
package ect.emessager.email.Emun;

public enum VOperation {

	A(0),

	B(1),

	C(2),
	
	D(3);

	private int[] p_length = null;

	private int acc_sum = 0;

	private int aSize = 0;

	private int t_email = 0;
	
	VOperation(int type) {
		
		// The constants above pass only 0 to 3. Any other index would leave a zeroed two-element
		// array and all three ints at 0.
		switch (type) {
		case 0:
			setP_length(new int[] { 3, 3 });
			acc_sum = 3;
			aSize = 5;
			t_email = 2;
			break;
		case 1:
			setP_length(new int[] { 3, 6 });
			acc_sum = 4;
			aSize = 5;
			t_email = 2;
			break;
		case 2:
			setP_length(new int[] { 3, 6 });
			acc_sum = 5;
			aSize = 10;
			t_email = 5;
			break;
		case 3:
			setP_length(new int[] { 3, 32 });
			acc_sum = 39321;
			// D copies acc_sum into aSize and t_email, so all three equal 39321.
			aSize = acc_sum;
			t_email = acc_sum;
			break;
		default:
			setP_length(new int[2]);
			break;
		}

	}

	public void setP_length(int[] p_length) {
		this.p_length = p_length;
	}

	public int[] getP_length() {
		return p_length;
	}

	public int getAcc_sum() {
		return acc_sum;
	}

	public int getaSize() {
		return aSize;
	}

	public int getT_email() {
		return t_email;
	}

}
