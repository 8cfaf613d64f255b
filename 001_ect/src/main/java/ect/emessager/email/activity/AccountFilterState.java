/*
 * Holds the account list's filter text and whether filtering is on, starting as an empty string
 * and off; the fields change only through the setters.
 */
package ect.emessager.email.activity;

class AccountFilterState {
	private String filterText;
	private boolean filtering;
	final Accounts accounts;
	
	AccountFilterState(Accounts mAccounts) {
		super();
		accounts = mAccounts;
		filterText = "";
		filtering = false;
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	public String getFilterText() {
		return filterText;
	}

	public void setFiltering(boolean filtering) {
		this.filtering = filtering;
	}

	public boolean isFiltering() {
		return filtering;
	}
}
