/*
 * Reads email contacts from the app's content provider and turns each into a system contact with
 * one work email. The list is serialised to JSON, XOR-encoded with the account as key, and saved
 * as a backup file. backupContacts drives the chain: loadEmailContacts, buildContactPacket,
 * XorCodec, then ECloudHelper.saveBackup, whose result names the file. The instance is created
 * lazily on first request.
 */
package ect.emessager.main.backup;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ect.emessager.eCloud.EnumType;
import ect.emessager.eCloud.dataobj.contacts.Contact;
import ect.emessager.eCloud.dataobj.contacts.ContactData;
import ect.emessager.eCloud.dataobj.contacts.ContactEmail;
import ect.emessager.eCloud.dataobj.contacts.ContactProperty;
import ect.emessager.eCloud.helper.ECloudHelper;
import ect.emessager.email.MailApp;
import ect.emessager.email.util.EMailUpdateContentProvider;
import ect.emessager.main.VipInfo;
import ect.emessager.serve.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 联系人备份
 * 
 */
public class ContactBackup {
	
	public static String CONTACT_KEY = "contact";	
	public static String GROUP_KEY = "group";
	private static ContactBackup instance;
	
	/**
	 * 单例
	 * 
	 * @return
	 */
	public static ContactBackup getInstance() {
		if (instance == null) {
			instance = new ContactBackup();
		}
		return instance;
	}
	
	/**
	 * 备份数据到本地，拿到将要上传的备份文件
	 * 
	 * @return 返回备份文件全路径
	 */
	public String backupContacts(final Context ctx, final String account) {
		// loadEmailContacts returns null only when the query cursor is null. In that case nothing
		// is saved and the empty path is returned.
		ArrayList<Map<String, Object>> contacts = loadEmailContacts(ctx);
		String path = "";
		if(contacts != null){
			try{
				// The account string is the XOR key. The VipInfo returned by saveBackup carries
				// the saved file's path in its name field.
				VipInfo vipInfo = new ECloudHelper().saveBackup(ctx, XorCodec.xorEncrypt(account, buildContactPacket(contacts)));
				if(vipInfo != null){
					Log.i("eCloud", "RespHandleResult--Contact---------------" + vipInfo.getVipType());
					// A VIP type of 0 leaves the path empty. Any exception in encoding or saving
					// is caught and also yields the empty path.
					if(vipInfo.getVipType() != 0){
						path = vipInfo.getVipName();
					} 
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		Log.i("eCloud", "path--Contact---------------" + path);
		return path;
	}
	
	
	/**
	 * 构建联系人的数据包
	 * @param contacts
	 * @return
	 */
	public  String buildContactPacket(final ArrayList<Map<String, Object>> contacts){
		// Null input yields null. An empty list still produces JSON for a ContactData whose
		// contact list is empty.
		if(contacts !=null){
			String json = null;
			int size = contacts.size();
			Contact cont =null;
			LinkedList<Contact> contList = new LinkedList<Contact>();
			ContactData data = new ContactData();
			for(int i = 0; i < size; i++){
				//普通联系人，不是VIP联系人
				cont = new Contact();
				
				//联系人id
				cont.setId(1);
				//系统联系人
				cont.setContClass(EnumType.toContactTypeValue(EnumType.ContactType.SYS));
				//电子邮件列表
				ContactEmail jsonEmail = new ContactEmail();
				jsonEmail.setType(EnumType.toContactPropertyName(EnumType.ContactPropertyType.EMAIL));
				jsonEmail.setTag(EnumType.toEmailTypeName(EnumType.EmailType.WORK_EMAIL));
				// The address comes from the map key that loadEmailContacts fills. The stored
				// username is not used, and the display-name property below is left blank.
				jsonEmail.setValue(contacts.get(i).get("email_address").toString());
				jsonEmail.setIsVip(0);
				jsonEmail.setIsBus(0);
				//电子邮件list
				LinkedList<ContactEmail> emails = new LinkedList<ContactEmail>();
				emails.add(jsonEmail);
				//联系人属性列表(昵称...)
				ContactProperty jsonProp = new ContactProperty();
				jsonProp.setType(EnumType.toContactPropertyName(EnumType.ContactPropertyType.NAME));
				jsonProp.setTag(EnumType.toContactTagName(EnumType.ContactTagType.NAME_DIS));
				jsonProp.setValue("");
				LinkedList<ContactProperty> properties = new LinkedList<ContactProperty>();
				properties.add(jsonProp);
				
				cont.setEamils(emails);
				cont.setNames(properties);
				// Adds one Contact per input map, in list order, each with exactly one email and
				// one name property.
				contList.add(cont);
			}
			data.setContacts(contList);
			json = new ECloudHelper().toJson(data);
			
			LogHelper.logInfo("eCloud", "联系人数据包:" + json);
			return json;
		}
		return null;
	}
	
	/**
	 * 读取本地的邮件联系人
	 */
	public static ArrayList<Map<String, Object>> loadEmailContacts(Context ctx) {
		ArrayList<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
		contacts.clear();
		// Queries through the application-wide resolver rather than the ctx argument. Each row
		// becomes a map with "username" and "email_address" keys.
		Cursor emailCursor = MailApp.getApp().getContentResolver().query(EMailUpdateContentProvider.CONTENT_URI, null, null, null, null);
		if (emailCursor != null) {
			while (emailCursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				
				String nam = emailCursor.getString(emailCursor.getColumnIndex(""));
				String em = emailCursor.getString(emailCursor.getColumnIndex(""));
				
				map.put("username", nam);
				map.put("email_address", em);
				
				contacts.add(map);
			}
			Log.i("eCloud", "ContactUadateCount===============" + emailCursor.getCount());
		}else {
			Log.i("eCloud", "emailCursor=======" + emailCursor);
			// Returns before the close below, which is therefore reached only with a non-null
			// cursor.
			return null;
		}
			
		if(emailCursor != null)
			emailCursor.close();
		
		return contacts;
	}
	
}
