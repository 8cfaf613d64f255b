/*
 * Builds the JSON request bodies for the e-money server with Gson and parses its responses with
 * org.json into EMoneyItem, EMoneyRecord and VipInfo objects wrapped in EMoneyResult. Builders
 * return null when a required argument is null and otherwise the serialized string. Parsers return
 * null for null input or on any JSONException, including an array element that is not an object,
 * and fill missing keys with defaults such as an empty string, false or 0. Many response and
 * request keys sit in EMoneyItem fields with unrelated names, so the mapping in each method is
 * what ties the two sides together.
 */
package ect.emessager.main.emoney;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMoneyJson {

	private static EMoneyJson instance;

	private EMoneyJson() {
	}

	/**
	 * Created on the first call; the class keeps no other state, so every method depends only on
	 * its arguments and EMoneyConfig.
	 */
	public static EMoneyJson getInstance() {
		if (instance == null)
			instance = new EMoneyJson();
		return instance;
	}

	/**
	 * Example: one item with title "e1" and quantity 4 yields an object with "eid":"e1" and
	 * "openTypeId":4 inside vipUsers. A null list returns null, an empty list gives an empty
	 * vipUsers array.
	 */
	public String buildVipUsersJson(Context context,
			List<EMoneyItem> subs) {
		if (subs == null){
			return null;
		}
		JsonObject json = new JsonObject();
		JsonArray jsonSubs = new JsonArray();
		int i = 0;
		while (i < subs.size()) {
			// EMoneyItem fields serve as carriers: title is the eid, unitPrice the channel id,
			// totalPrice the rule id, points buyVip, status the VIP type and quantity the open
			// type.
			String eid = (subs.get(i)).getTitle();
			int handselChannelId = (subs.get(i)).getUnitPrice();
			int handselRuleId = (subs.get(i)).getTotalPrice();
			int buyVip = (subs.get(i)).getPoints();
			int buyVipTypeId = (subs.get(i)).getStatus();
			int openTypeId = (subs.get(i)).getQuantity();

			JsonObject jsonSub = new JsonObject();
			jsonSub.addProperty("eid", eid);
			jsonSub.addProperty("handselchannelID", handselChannelId);
			jsonSub.addProperty("handselruleID", handselRuleId);
			jsonSub.addProperty("buyVip", buyVip);
			jsonSub.addProperty("buyVipTypeID", buyVipTypeId);
			jsonSub.addProperty("openTypeId", openTypeId);
			jsonSubs.add(jsonSub);
			i++;
		}
		// Client identity is read from EMoneyConfig at call time; channelID is passed through from
		// getChannelMark without a null check.
		json.addProperty("softtype", EMoneyConfig.getAppPackage());
		json.addProperty("plattype", EMoneyConfig.getPlatform());
		json.addProperty("channelID", EMoneyConfig.getChannelMark());
		json.addProperty("versionNum", EMoneyConfig.getAppVersion(context));
		json.add("vipUsers", jsonSubs);
		return json.toString();
	}

	public String buildEmoneyQueryJson(String eid, String startDate,
			String endDate) {
		// Only the two dates are checked; eid is added as given.
		if (startDate == null || endDate == null){
			return null;
		}

		JsonObject json = new JsonObject();
		json.addProperty("eid", eid);
		json.addProperty("startTime", startDate);
		json.addProperty("endTime", endDate);
		return json.toString();
	}

	public String buildEidJson(String eid) {
		if (eid == null){
			return null;
		}
		// Example: eid "abc" gives {"eid":"abc"}.
		JsonObject json = new JsonObject();
		json.addProperty("eid", eid);
		return json.toString();
	}

	public String buildSoftwareInfoJson(String softType, String platType,
			String channelId) {
		if (softType == null || platType == null || channelId == null){
			return null;
		}

		JsonObject json = new JsonObject();
		json.addProperty("softtype", softType);
		json.addProperty("plattype", platType);
		json.addProperty("channelID", channelId);
		return json.toString();
	}

	/**
	 * Differs from buildSoftwareInfoJson only in its third key, moneyType instead of channelID.
	 */
	public String buildMoneyTypeJson(String softType, String platType,
			String moneyType) {
		if (softType == null || platType == null || moneyType == null){
			return null;
		}

		JsonObject json = new JsonObject();
		json.addProperty("softtype", softType);
		json.addProperty("plattype", platType);
		json.addProperty("moneyType", moneyType);
		return json.toString();
	}

	/**
	 * Expects a top-level JSON array with one object per eid; an empty array yields a result with
	 * an empty list rather than null.
	 */
	public EMoneyResult parseVipUserStates(String jsonString) {
		if (jsonString != null) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				List<EMoneyItem> qualifications = new ArrayList<EMoneyItem>();
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String backeid = jsonObject.optString("eid", "");
					boolean isBuyVip = jsonObject
							.optBoolean("buyVip", false);
					String state = jsonObject.optString("state", "");
					String errorType = jsonObject.optString("failCase",
							"");
					int emoney = jsonObject.optInt("emoneyCount", 0);
					EMoneyItem qualification = new EMoneyItem(backeid, isBuyVip, emoney);
					// state is kept as the subtitle and failCase as the footer, so readers of the
					// result take them from those fields.
					qualification.setSubtitle(state);
					qualification.setFooter(errorType);
					qualifications.add(qualification);
				}

				EMoneyResult result = new EMoneyResult();
				result.setJifenItems(qualifications);

				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Expects an object holding the total emoneyCount and a UserIntegralRecord array; the total
	 * becomes the result's entry and each array element one log record.
	 */
	public EMoneyResult parseIntegralRecords(String jsonRecords) {
		if (jsonRecords == null)
			return null;
		try {
			JSONObject jsonObject = new JSONObject(jsonRecords);
			int emoney = jsonObject.optInt("emoneyCount", 0);

			JSONArray jsonRecordsArray = (JSONArray) jsonObject.opt("UserIntegralRecord");
			List<EMoneyRecord> records = new ArrayList<EMoneyRecord>();

			JSONObject jsonRecord = new JSONObject();
			// A missing UserIntegralRecord key makes opt return null, which counts as zero
			// records, so the result still carries the total and an empty log list.
			int size = jsonRecordsArray == null ? 0 : jsonRecordsArray.length();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					EMoneyRecord record = new EMoneyRecord();
					jsonRecord = jsonRecordsArray.getJSONObject(i);
					record.setDirection(jsonRecord.optInt("integraldire", 0));
					record.setTime(jsonRecord.optString("creationDate", ""));
					record.setSource(jsonRecord.optString("eid", ""));
					record.setJifenName(jsonRecord.optString("integralruleName", ""));
					// Each record's emoneyCount is the amount of that entry, separate from the
					// top-level total read above.
					record.setCount(jsonRecord.optInt("emoneyCount", 0));
					records.add(record);
				}
			}

			EMoneyResult result = new EMoneyResult();
			EMoneyItem entry = new EMoneyItem(emoney);
			result.setEntry(entry);
			result.setLogs(records);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public EMoneyItem parseEmoneyEid(String jsonString) {
		if (jsonString != null)
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// A missing eid gives "" and a missing count 0.
				String eid = jsonObject.optString("eid", "");
				int emoney = jsonObject.optInt("emoneyCount", 0);
				EMoneyItem entry = new EMoneyItem(eid, emoney);
				return entry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}

	public EMoneyResult parseChannelList(String jsonString) {
		if (jsonString != null) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				List<EMoneyItem> jifenItems = new ArrayList<EMoneyItem>();
				for(int i = 0; i < jsonArray.length(); i++) {
					EMoneyItem jifenItem = new EMoneyItem();
					// Keys land in differently named fields: softtype in remark, plattype in
					// detail, channelID in dateRange, des in label.
					jifenItem.setRemark(jsonArray.getJSONObject(i).optString(
							"softtype", ""));
					jifenItem.setDetail(jsonArray.getJSONObject(i).optString(
							"plattype", ""));
					jifenItem.setDateRange(jsonArray.getJSONObject(i).optString(
							"channelID", ""));
					jifenItem.setLabel(jsonArray.getJSONObject(i).optString(
							"des", ""));
					jifenItems.add(jifenItem);
				}
				EMoneyResult result = new EMoneyResult();
				result.setJifenItems(jifenItems);

				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public EMoneyResult parseVipTypes(String jsonString) {
		if (jsonString != null) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				List<VipInfo> vipInfos = new ArrayList<VipInfo>();
				for(int i = 0; i < jsonArray.length(); i++) {
					VipInfo vipInfo = new VipInfo();
					// viptypeID, viptypeName and opentypeName map by name; opentypeID goes to
					// duration, fee to description, eMoney (read as long) to price and showorder
					// to payType.
					vipInfo.setVipId(jsonArray.getJSONObject(i).optInt(
							"viptypeID", 0));
					vipInfo.setVipName(jsonArray.getJSONObject(i).optString(
							"viptypeName", ""));
					vipInfo.setDuration(jsonArray.getJSONObject(i).optInt(
							"opentypeID", 0));
					vipInfo.setOpenTypeName(jsonArray.getJSONObject(i)
							.optString("opentypeName", ""));
					vipInfo.setDescription(jsonArray.getJSONObject(i).optString(
							"fee", ""));
					vipInfo.setPrice(jsonArray.getJSONObject(i).optLong(
							"eMoney", 0));
					vipInfo.setPayType(jsonArray.getJSONObject(i).optInt(
							"showorder", 0));
					vipInfos.add(vipInfo);
				}				
				EMoneyResult result = new EMoneyResult();
				result.setVips(vipInfos);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
