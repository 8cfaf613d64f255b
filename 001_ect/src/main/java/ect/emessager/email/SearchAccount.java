package ect.emessager.email;

import ect.emessager.email.mail.Flag;

/**
 * A virtual account listed with the real ones that shows the result of a search across accounts.
 */
public class SearchAccount implements AccountInfo, SearchSpecification {

	private final String mUuid;
	private final String mDescription;
	private final String mEmail;
	private String mQuery = "";
	private boolean mIntegrate;
	private String[] mAccountUuids;
	private String[] mFolderNames;
	private Flag[] mRequiredFlags;
	private Flag[] mForbiddenFlags;

	public SearchAccount(String uuid, String description, String email, boolean integrate,
			Flag[] requiredFlags, Flag[] forbiddenFlags) {
		mUuid = uuid;
		mDescription = description;
		mEmail = email;
		mIntegrate = integrate;
		mRequiredFlags = requiredFlags;
		mForbiddenFlags = forbiddenFlags;
	}

	@Override
	public String getUuid() {
		return mUuid;
	}

	@Override
	public String getDescription() {
		return mDescription;
	}

	@Override
	public String getEmail() {
		return mEmail;
	}

	@Override
	public String getQuery() {
		return mQuery;
	}

	public void setQuery(String query) {
		mQuery = query;
	}

	@Override
	public boolean isIntegrate() {
		return mIntegrate;
	}

	@Override
	public String[] getAccountUuids() {
		return mAccountUuids;
	}

	public void setAccountUuids(String[] accountUuids) {
		mAccountUuids = accountUuids;
	}

	@Override
	public String[] getFolderNames() {
		return mFolderNames;
	}

	public void setFolderNames(String[] folderNames) {
		mFolderNames = folderNames;
	}

	@Override
	public Flag[] getRequiredFlags() {
		return mRequiredFlags;
	}

	@Override
	public Flag[] getForbiddenFlags() {
		return mForbiddenFlags;
	}
}
