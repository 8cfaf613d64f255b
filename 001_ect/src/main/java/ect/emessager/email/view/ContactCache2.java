/*
 * Keeps static caches of contact entries shared across the process, each entry a map of string
 * keys such as "_id", "data1" (the address) and "display_name" plus a Boolean "contact_choice", in
 * lists keyed 1 to 4, beside address-to-name tables for VIP, common and company contacts. System
 * e-mail rows reach list 1 through loadAllContacts and parseContacts, while setContactList fills
 * the other keys. The add, remove and update methods change a list entry and its name table
 * together. Selection is a flag inside each entry. All methods except the upload pair are
 * synchronized on the class and share one lock.
 */
package ect.emessager.email.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import ect.emessager.email.MailApp;
import ect.emessager.email.util.DateUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.main.backup.BackupManager;
import ect.emessager.main.user.EidStore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ContactCache2 {

	/**
	 * 联系人列表
	 * key 类型 1:默认联系人,2:重要联系人,3:公司重要联系人,4:常用联系人
	 */
	private static Hashtable<Integer, List<Map<String, Object>>> contactLists = null;
	/**
	 * 选中联系人列表
	 */
	private static Hashtable<Integer, Map<String, Object>> chosenContacts = null;	
	/**
	 * 类型:VIP
	 * 重要联系人缓存
	 */
	private static Hashtable<String, String> vipNames = null;
    /**
     * 类型:常用联系人
     * 常用联系人缓存
     */
    private static Hashtable<String, String> commonNames = null; 
	/**
	 * 类型:公司重要联系人
	 * 公司重要联系人缓存
	 */
	private static Hashtable<String, String> companyNames = null;
	/**
	 * 为true时不查询重要联系人缓存
	 */
	private static boolean vipInitialized = false;
	/**
	 * 为true时不查询公司重要联系人缓存
	 */	
	private static boolean companyInitialized = false;
	/**
	 * 默认设置
	 */
	private static SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MailApp.getApp());   
     
    /**
     * While this flag is true, isVipContact answers false for every address without reading the
     * VIP table.
     */
    public static void setVipInitialized(boolean vipInitialized) {
		ContactCache2.vipInitialized = vipInitialized;
	}
	
	/**
	 * Creates the map on first use; a key that was never set gives null, so callers must check
	 * before iterating.
	 */
	public static synchronized List<Map<String, Object>> getContactList(int key) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();			
		}
	    return contactLists.get(key);     
	}
	/**
	 * contactLists
	 * key 类型
	 * 1:默认联系人,2:重要联系人,3:公司重要联系人,4:常用联系人
	 */
	public static synchronized void setContactList(int key, List<Map<String, Object>> list) {
		// A null list is stored as an empty one, so a later get finds a list rather than null.
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
		}
		
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		}
		
		// Removing first means a key other than 1, 2, 3 or 4 ends up absent, since the split below
		// writes only keys 2 and 3.
		if (contactLists.containsKey(key)) {
			contactLists.remove(key);
		}
		
		// Keys 1 and 4 keep the caller's list object itself, so later changes the caller makes to
		// that list show up in the cache.
		if (key == 1) {//默认联系人不拆分
			contactLists.put(key, list);
		} else if (key == 4) {
			contactLists.put(key, list);
		} else {
			
			// Any other key is split by each entry's "data5" tag: a tag containing "1" goes to
			// list 3 and one containing "0" to list 2, so "10" lands in both and "2" in neither.
			// Lists 2 and 3 are both replaced, and every entry needs a non-null "data5".
			List<Map<String, Object>> listVIP = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> listCompany = new ArrayList<Map<String, Object>>();
			
			for (int i = 0; i < list.size(); i++) {
				String contactCompanyVipTag = list.get(i).get("data5").toString();
				
				if (contactCompanyVipTag.contains("1")) {//公司放到公司重要联系人列表中
					listCompany.add(list.get(i));
				} 
				if (contactCompanyVipTag.contains("0")) {//非公司放到重要联系人列表中
					listVIP.add(list.get(i));
				} 	
			}
			
		    contactLists.put(2, listVIP);
		    contactLists.put(3, listCompany);
		}
	}
	
	/**
	 * Visits keys 1 to 4. Every visited entry needs a Boolean "contact_choice".
	 */
	public static synchronized boolean hasChosenContact() {
		if (chosenContacts == null) {
			chosenContacts = new Hashtable<Integer, Map<String, Object>>();
		}
		// With no lists loaded nothing can be chosen; otherwise lists 1 to 4 are checked in order,
		// missing or empty ones skipped, and the scan stops at the first flagged entry.
		if (contactLists == null || contactLists.isEmpty()) {
			return false;
		} else {
			for (int i = 0; i < 4; i++) {
				List<Map<String, Object>> list = contactLists.get(i + 1);
				if (list == null || list.isEmpty()) {
					continue;
				}					
				for (int j = 0; j < list.size(); j++) {
					if ((Boolean)list.get(j).get("contact_choice")) {
						return true;
					}
				}
			}
			return false;
		}
	}
	/**
	 * Type 0 collects from all four lists, 1 to 4 from that list only. The result is the shared
	 * chosenContacts table, refilled with keys 0, 1, 2 in list then position order: picks at
	 * positions 0 and 3 of list 2 and position 1 of list 4 give keys 0 and 1 for list 2 and key 2
	 * for list 4. Any exception, a null contactLists included, is printed and the table is
	 * returned as far as it was filled.
	 */
	public static synchronized Hashtable<Integer, Map<String, Object>> getChosenContacts(int type) {
		try {
			if (chosenContacts == null) {
				chosenContacts = new Hashtable<Integer, Map<String, Object>>();
			}
			int contactIndex = 0;
			// On an empty contactLists the table is returned without clearing, so it still holds
			// what the previous call put there.
			if (contactLists.isEmpty()) {
				return chosenContacts;
			} else {
				if (!chosenContacts.isEmpty()) {
					chosenContacts.clear();
				}
				for (int i = 0; i < 4; i++) {
					if (i + 1 == type || type == 0) {
						List<Map<String, Object>> list = contactLists.get(i + 1);
						if (list == null || list.isEmpty()) {
							continue;
						}
						for (int j = 0; j < list.size(); j++) {
							if ((Boolean)list.get(j).get("contact_choice")) {
								chosenContacts.put(contactIndex, list.get(j));
								contactIndex += 1;
							}
						}
					} else {
						continue;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chosenContacts;
	}
	/**
	 * Sets every true "contact_choice" back to false in lists 1 to 4; the maps are changed in
	 * place, so any adapter showing them sees the reset.
	 */
	public static synchronized void clearChosenContacts() {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} else {
			for (int i = 0; i < 4; i++) {
				List<Map<String, Object>> list = contactLists.get(i + 1);
				if (list == null) {
					continue;
				}
				for (int j = 0; j < list.size(); j++) {
					if ((Boolean)list.get(j).get("contact_choice")) {
						list.get(j).remove("contact_choice");
						list.get(j).put("contact_choice", false);
					}
				}
			}
		}
	}
	
	/**
	 * Matches "_id" with equals, so the stored id must be a String; a matching entry's address is
	 * also dropped from the VIP table. The list for key must exist.
	 */
	public static synchronized void removeContactById(int key, String idAsString) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} else {
			for (int i = 0; i < contactLists.get(key).size(); i++) {
				Object str = contactLists.get(key).get(i).get("_id");
				if (idAsString.equals(str)) {
					if (isVipContact(contactLists.get(key).get(i).get("data1").toString())) {
						removeVipContact(contactLists.get(key).get(i).get("data1").toString());
					}
					contactLists.get(key).remove(i);
				}
			}
		}
	}
	
	/**
	 * Matches on the "data1" address; the i-- after a removal re-checks the slot the next entry
	 * shifted into, so every entry with that address goes. The address is dropped from the VIP
	 * table, not the common one.
	 */
	public static synchronized void removeContactByData(int key, String dataAsString) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} else {
			for (int i = 0; i < contactLists.get(key).size(); i++) {
				Object str = contactLists.get(key).get(i).get("data1");
				if (dataAsString.equals(str)) {
					if (isVipContact(contactLists.get(key).get(i).get("data1").toString())) {
						removeVipContact(contactLists.get(key).get(i).get("data1").toString());
					}
					contactLists.get(key).remove(i);
					i--;
				}
			}
		}
	}
	/**
	 * Same scan as removeContactByData, but the matching address is dropped from the common table
	 * instead of the VIP one.
	 */
	public static synchronized void removeContactByAddress(int key, String dataAsString) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} else {
			for (int i = 0; i < contactLists.get(key).size(); i++) {
				Object str = contactLists.get(key).get(i).get("data1");
				if (dataAsString.equals(str)) {
					if (isCommonContact(contactLists.get(key).get(i).get("data1").toString())) {
						removeCommonContact(contactLists.get(key).get(i).get("data1").toString());
					}
					contactLists.get(key).remove(i);
					i--;
				}
			}
		}
	}

	public static synchronized void putVipContact(String address, String name) {
		/*
		 * 转换成小写放入缓存
		 */
		if (vipNames == null)
			vipNames = new Hashtable<String, String>();
		if (vipNames.containsKey(address))
			vipNames.remove(address);
		// The key is lowercased, and isVipContact lowercases too, so lookups match an address
		// regardless of letter case.
		vipNames.put(address.toLowerCase(), name);
	}

    public static synchronized void putCommonContact(String address, String name) {
        /*
         * 转换成小写放入缓存
         */
        if (commonNames == null)
            commonNames = new Hashtable<String, String>();
        if (commonNames.containsKey(address))
            commonNames.remove(address);
        LogHelper.info("emaillog", "常用联系人加缓存");
        // Lowercased for the same reason as the VIP table: isCommonContact and removeCommonContact
        // look up lowercase keys.
        commonNames.put(address.toLowerCase(), name);
    }
	
	public static synchronized boolean isVipContact(String address) {
		// The table is consulted only while vipInitialized is false and the
		// "default_vip_contact_single" preference is true, its default; otherwise the answer is
		// false. A table not yet created is made empty and counts as no match.
		if (vipInitialized == false) {
			if (preferences.getBoolean("default_vip_contact_single", true) == false) {
				vipInitialized = false;
			} else {
				boolean isVip = false;
				if (vipNames == null) {
					vipNames = new Hashtable<String, String>();
				} else if (!vipNames.isEmpty() && vipNames.containsKey(address.toLowerCase())) {
                    isVip = true;
                }
				return isVip;				
			}
		}
		return false;
	}
	
    public static synchronized boolean isCommonContact(String address) {
        // Lowercased lookup with no preference gate; a table not yet created is made empty and the
        // answer is false.
        boolean isCommon = false;
        if (commonNames == null) {
            commonNames = new Hashtable<String, String>();
        } else if (!commonNames.isEmpty() && commonNames.containsKey(address.toLowerCase())) {
            isCommon = true;
        }
        return isCommon;
    }
	
	public static synchronized void removeVipContact(String address) {
		if (vipNames == null) {
			vipNames = new Hashtable<String, String>();
		}
		if (!vipNames.isEmpty()) {
		    // Lowercasing finds entries stored by putVipContact whatever case the caller passes.
		    vipNames.remove(address.toLowerCase());
		}		
	}
	
    public static synchronized void removeCommonContact(String address) {
        if (commonNames == null) {
            commonNames = new Hashtable<String, String>();
        }
        if (!commonNames.isEmpty()) {
            // Lowercasing finds entries stored by putCommonContact whatever case the caller
            // passes.
            commonNames.remove(address.toLowerCase());
        }       
    }
	
	/**
	 * mode picks the list (2 VIP, 4 common; other keys update only the entry). For an entry whose
	 * "_id" equals idAsString, the name-table entry moves to the new address only if the old one
	 * was listed, then "display_name" and "data1" are replaced in the same map. The list for mode
	 * must exist.
	 */
	public static synchronized void updateContact(
			String idAsString, String name, String address, int mode) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} else {
			List<Map<String, Object>> list = contactLists.get(mode);
			for (int i = 0; i < list.size(); i++) {
				if (idAsString.equals(list.get(i).get("_id"))) {
					if (mode == 2) {
						if (isVipContact(list.get(i).get("data1").toString())) {
							removeVipContact(list.get(i).get("data1").toString());
							putVipContact(address, name);//放有缓存		
						} 
					} else if (mode == 4) {
						if (isCommonContact(list.get(i).get("data1").toString())) {
							removeCommonContact(list.get(i).get("data1").toString());
							putCommonContact(address, name);//放有缓存
						}
					}
					list.get(i).remove("display_name");
					list.get(i).remove("data1");
					list.get(i).put("display_name", name);
					list.get(i).put("data1", address);
				}
			}
		}
	}
	
	/**
	 * Inserts at index 0 so the newest VIP comes first, and records it in the VIP table; when list
	 * 2 is not loaded, neither changes. The entry needs non-null "data1" and "display_name".
	 */
	public static synchronized void addVipContact(Map<String, Object> contact) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} 
		if (contactLists.get(2) != null) {
			contactLists.get(2).add(0, contact);
			putVipContact(contact.get("data1").toString(), contact.get("display_name").toString());
		}
	}
	
    /**
     * Same as addVipContact, for list 4 and the common table.
     */
    public static synchronized void addCommonContact(Map<String, Object> contact) {
        if (contactLists == null) {
            contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
        } 
        if (contactLists.get(4) != null) {
            contactLists.get(4).add(0, contact);
            putCommonContact(contact.get("data1").toString(), contact.get("display_name").toString());
        }
    }
   
    public static synchronized void removeDefaultContact(String address) {
        if (contactLists == null) {
            contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
        } 
       
        // A null address becomes "", which matches entries whose "data1" parseContacts stored as
        // "" for a missing value. List 1 must already be loaded.
        if (address == null) {
            address = "";
        }
        
        List<Map<String, Object>> listDefault = contactLists.get(1);
        for (int i = 0; i < listDefault.size(); i++) {
            if (address.equals(listDefault.get(i).get("data1"))) {
                contactLists.get(1).remove(i);
                i--;
            }
        }
        
    }
	
	/**
	 * Same as addVipContact, for list 3 and the company table.
	 */
	public static synchronized void addCompanyContact(Map<String, Object> contact) {
		if (contactLists == null) {
			contactLists = new Hashtable<Integer, List<Map<String, Object>>>();
		} 
		if (contactLists.get(3) != null) {
			contactLists.get(3).add(0, contact);
			putCompanyContact(contact.get("data1").toString(), contact.get("display_name").toString());
		}
	}
	
	public static synchronized void putCompanyContact(String address, String name) {
		if (companyNames == null)
			companyNames = new Hashtable<String, String>();
		if (companyNames.containsKey(address))
			companyNames.remove(address);
		// Unlike the VIP and common tables, the address keeps its case, so isCompanyContact
		// matches only the same letter case.
		companyNames.put(address, name);
	}
	
	public static synchronized boolean isCompanyContact(String address) {
		// Same gate as isVipContact, using companyInitialized and the same
		// "default_vip_contact_single" preference; the lookup here is case-sensitive.
		if (companyInitialized == false) {
			if (preferences.getBoolean("default_vip_contact_single", true) == false) {
				companyInitialized = false;
			} else {
				boolean isCompany = false;
				if (companyNames == null) {
					companyNames = new Hashtable<String, String>();
				} else if (!companyNames.isEmpty() && companyNames.containsKey(address)) {
                    isCompany = true;
                }
				return isCompany;				
			}
		}
		return false;
	}
	

	/**
	 * The system contacts with an e-mail address (list 1). Never null.
	 */
	public static synchronized List<Map<String, Object>> getContacts() {
		// getContactList also creates contactLists, so the put below always has a map; registering
		// the new list means entries added through the returned list land in the cache.
		List<Map<String, Object>> list = getContactList(1);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			contactLists.put(1, list);
		}
		return list;
	}

	public static synchronized void setContacts(List<Map<String, Object>> list) {
		setContactList(1, list);
	}

	/**
	 * Reads every e-mail row of the system contacts into list 1.
	 */
	public static synchronized void loadAllContacts(Context context) {
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
		// List 1 is replaced with a fresh empty list before parsing, even when the query gives no
		// cursor; null projection and selection return every column of every e-mail row.
		setContacts(null);
		if (cursor != null) {
			parseContacts(cursor);
			cursor.close();
		}
	}

	/**
	 * Appends one unchosen entry to list 1 for each row of a system e-mail cursor.
	 */
	public static synchronized void parseContacts(Cursor cursor) {
		List<Map<String, Object>> list = getContacts();
		while (cursor.moveToNext()) {
			Map<String, Object> contact = new Hashtable<String, Object>();
			String[] columns = { "_id", "contact_id", "raw_contact_id", "display_name",
					"display_name_alt", "data1", "sort_key", "sort_key_alt" };
			for (String column : columns) {
				int index = cursor.getColumnIndex(column);
				// Each entry is a Hashtable, which rejects null values, so a missing column or a
				// null cell is stored as "".
				String value = (index == -1) ? null : cursor.getString(index);
				contact.put(column, value == null ? "" : value);
			}
			// Each parsed entry starts unchosen, so the Boolean casts in the selection methods
			// always find a flag on these entries.
			contact.put("contact_choice", false);
			list.add(contact);
		}
	}

	/**
	 * Backs the system contacts up to eCloud when a user-centre id is stored and the last backup
	 * is not marked or is more than two weeks old.
	 */
	public static void uploadSystemContacts(Context context) {
		// Not synchronized; getContacts takes the class lock itself. List 1 must be loaded first,
		// since an empty list skips the backup.
		String eid = EidStore.readEid(context);
		if (EidStore.isNotBlank(eid) && !getContacts().isEmpty()
				&& (!preferences.getBoolean("system_contacts_uploaded", false) || DateUtil.isUpdateExpired())) {
			new BackupManager().startBackup(context, eid, EidStore.getPwd(context));
		}
	}

	public static void markContactsUploaded(Context context) {
		// Sets the flag that uploadSystemContacts reads; commit writes it before returning, so the
		// next check already sees true.
		preferences.edit().putBoolean("system_contacts_uploaded", true).commit();
	}
}
