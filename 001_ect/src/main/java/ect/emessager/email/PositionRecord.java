package ect.emessager.email;

/**
 * Saved list position of one account (by e-mail): the message list position and the folder
 * positions of the three folder list types.
 */
public class PositionRecord {

	final MessageListPosition owner;

	private String email;

	private long position;

	private int indexOne;

	private int indexTwo;

	private int indexThree;

	public PositionRecord(MessageListPosition owner) {
		this.owner = owner;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public int getIndexOne() {
		return indexOne;
	}

	public void setIndexOne(int indexOne) {
		this.indexOne = indexOne;
	}

	public int getIndexTwo() {
		return indexTwo;
	}

	public void setIndexTwo(int indexTwo) {
		this.indexTwo = indexTwo;
	}

	public int getIndexThree() {
		return indexThree;
	}

	public void setIndexThree(int indexThree) {
		this.indexThree = indexThree;
	}
}
