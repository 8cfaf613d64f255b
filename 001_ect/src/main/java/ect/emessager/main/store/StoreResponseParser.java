/*
 * Interprets store replies and saves what they carry. Each parse method reads the reply into an
 * ActionResult and branches on its state. On "success" it saves the reply's updateTime to
 * StorePreferences and converts the JSON payload with Gson type tokens. On "fail" it turns the
 * reply's causes into a localized message through getFailMessage. Products-about data and buy
 * records are written to the database here, while prices and packs go back to the caller inside
 * result objects.
 */
package ect.emessager.main.store;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ProductPack;
import ect.emessager.main.store.bean.ProductPrice;
import ect.emessager.main.store.bean.VipServiceInfo;
import ect.emessager.main.user.EidResponseParser;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.model.ActionResult;
import ect.emessager.main.user.model.BindCause;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.JsonUtil;
import ect.emessager.serve.utils.LogHelper;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收&解析 商店数据
 * 
 */
class StoreResponseParser {
	/**
	 * queryProductsAbout, queryBuyRecord
	 */
	public VipInfo parseQueryResult(Context context, String local2Code, String string)
			throws JSONException {
		// A blank reply returns null; a state other than "success" or "fail", or an unrecognised
		// option, yields VipInfo(0, "").
		VipInfo result = null;
		if (EidStore.isNotBlank(string)) {
			ActionResult res = JsonUtil.parseObject(string, ActionResult.class);
			int vipType = 0;
			String vipString = "";
			if (res.getState().equals("success")) {
				JSONObject resInfo = new JSONObject(res.getRespInfo());
				if (res.getOption().equals("queryProductsAbout")) {
					String updateTime = resInfo.getString("updateTime");
					StorePreferences.saveProductsAboutUpdateTime(context, updateTime);

					String productsAbout = resInfo.getString("productsAbout");
					this.saveProductsAbout(context, productsAbout);
					// Products-about success is reported as vipType 1 even when saveProductsAbout
					// skips a blank list.
					vipType = 1;
				} else if (res.getOption().equals("queryBuyRecord")) {
					// The buy-record update time is kept under "KQCR_1523"; vipType is then 1 only
					// if the database insert or update did not return -1.
					StorePreferences.putString(context, "KQCR_1523", resInfo.getString("updateTime"));

					vipType = saveBuyRecords(context, local2Code,
							resInfo.getString("buyRecords"));
				}
			} else if (res.getState().equals("fail")) {
				EidResponseParser parser = new EidResponseParser();
				LinkedList<BindCause> causes = parser.parseCauses(res.getFailCause());
				vipString = this.getFailMessage(context, causes, res.getOption());
			}
			result = new VipInfo(vipType, vipString);
		}
		return result;
	}

	/**
	 * QueryProductsPrice
	 */
	public ProductPricesResult parseProductPricesResponse(Context context, String local2Code,
			String string) throws JSONException {
		LinkedList<ProductPrice> productPrices = null;
		VipInfo result = null;
		if (EidStore.isNotBlank(string)) {
			ActionResult res = JsonUtil.parseObject(string, ActionResult.class);

			int vipType = 0;
			String vipString = "";
			// A null ActionResult is tolerated here and reported as VipInfo(0, "").
			if (res != null) {
				if (res.getState().equals("success")) {
					vipType = 1;
					JSONObject resInfo = new JSONObject(res.getRespInfo());
					String updateTime = resInfo.getString("updateTime");
					StorePreferences.saveProductsPriceUpdateTime(context, updateTime);
					String productPriceString = resInfo.getString("productsPrice");
					productPrices = this.parseProductPrices(context, productPriceString);
				} else if (res.getState().equals("fail")) {
					EidResponseParser parser = new EidResponseParser();
					LinkedList<BindCause> causes = parser.parseCauses(res.getFailCause());
					vipString = this.getFailMessage(context, causes, res.getOption());
				}
			}
			result = new VipInfo(vipType, vipString);
		}
		// A result object is returned even for a blank reply; its VipInfo and list are then both
		// null, so callers check result before reading vipType.
		return new ProductPricesResult(this, result, productPrices);
	}

	/**
	 * QueryProductPacks
	 */
	public ProductPacksResult parseProductPacksResponse(Context context, String local2Code,
			String string) throws JSONException {
		VipInfo result = null;
		LinkedList<ProductPack> productPacks = null;
		if (EidStore.isNotBlank(string)) {
			ActionResult res = JsonUtil.parseObject(string, ActionResult.class);

			int vipType = 0;
			String vipString = "";
			if (res.getState().equals("success")) {
				vipType = 1;
				JSONObject resInfo = new JSONObject(res.getRespInfo());
				String updateTime = resInfo.getString("updateTime");
				// Stored under the same key that fetchProductPacks reads for its next request.
				StorePreferences.putString(context, "KQPR_1520", updateTime);
				String productPacksString = resInfo.getString("productPacks");
				productPacks = this.parseProductPacks(context, productPacksString);
			} else if (res.getState().equals("fail")) {
				EidResponseParser parser = new EidResponseParser();
				LinkedList<BindCause> causes = parser.parseCauses(res.getFailCause());
				vipString = this.getFailMessage(context, causes, res.getOption());
			}
			result = new VipInfo(vipType, vipString);
		}

		// The locale code passed in travels with the result so the caller can hand it to
		// saveStoreData.
		return new ProductPacksResult(this, local2Code, result, productPacks);
	}

	private String getFailMessage(Context context, LinkedList<BindCause> causes, String Option) {
		String vipString = "";
		// Every cause is checked and each match overwrites vipString, so the last matching cause
		// wins; causes or options with no match leave the empty string.
		for (BindCause cause : causes) {
			String causeType = cause.getCauseType();
			if (causeType.equals("getResultError")) {
				if (Option.equals("queryProductPacks")) {
					LogHelper.logVerbose("store", "无最新产品套餐选购展示信息或查询失败");
					vipString = context.getString(ResStrings.store_no_product_packs);
				} else if (Option.equals("queryProductsPrice")) {
					LogHelper.logVerbose("store", "无最新产品价格对应信息或查询失败");
					vipString = context.getString(ResStrings.store_no_product_prices);
				} else if (Option.equals("queryBuyRecord")) {
					LogHelper.logVerbose("store", "无交易记录");
					vipString = context.getString(ResStrings.store_no_buy_record);
				}
			} else if (causeType.equals("passIsError")) {
				if (Option.equals("queryBuyRecord")) {
					LogHelper.logVerbose("store", "查询交易记录,密码错误");
					vipString = context.getString(ResStrings.store_buy_record_password_error);
				}
			} else if (causeType.equals("fail")) {
				LogHelper.logVerbose("store", "交易记录查询失败");
				vipString = context.getString(ResStrings.store_buy_record_query_failed);
			}
		}
		return vipString;
	}

	private void saveProductsAbout(Context context, String json) {
		if (EidStore.isNotBlank(json)) {
			Type type = new ProductsAboutTypeToken(this).getType();
			LinkedList<VipServiceInfo> list = new Gson().fromJson(json, type);
			boolean firstWriteProductsAbout = StorePreferences.isFirstWriteProductsAbout(context);
			// The first-write flag is cleared only after the insert call, so later replies go to
			// update; a blank json changes neither the table nor the flag.
			if (firstWriteProductsAbout) {
				USQLiteOption.insertProductsAbout(context, list);
				StorePreferences.setFirstWriteProductsAbout(context, false);
			} else {
				USQLiteOption.updateProductsAbout(context, list);
			}
		}
	}

	private LinkedList<ProductPrice> parseProductPrices(Context context, String string) {
		LinkedList<ProductPrice> list = null;
		if (EidStore.isNotBlank(string)) {
			// Blank input gives null rather than an empty list, and fetchStoreData passes that
			// straight on to saveStoreData.
			Type type = new ProductPricesTypeToken(this).getType();
			list = new Gson().fromJson(string, type);
		}
		return list;
	}

	private LinkedList<ProductPack> parseProductPacks(Context context, String string) {
		LinkedList<ProductPack> list = null;
		if (EidStore.isNotBlank(string)) {
			Type type = new ProductPacksTypeToken(this).getType();
			list = new Gson().fromJson(string, type);
		}
		return list;
	}

	private int saveBuyRecords(Context context, String local2Code, String string) {
		long flag = -1L;
		if (EidStore.isNotBlank(string)) {
			Type type = new BuyRecordsTypeToken(this).getType();
			LinkedList list = new Gson().fromJson(string, type);
			// Same insert-then-update pattern as saveProductsAbout, keyed on the "KIFCR_1522"
			// preference, which is set to false right after the first insert.
			boolean firstWriteRecord = StorePreferences.getBoolean(context, "KIFCR_1522");
			if (firstWriteRecord) {
				flag = USQLiteOption.insertBuyRecords(context, local2Code, list);
				StorePreferences.putBoolean(context, "KIFCR_1522", false);
			} else {
				flag = USQLiteOption.updateBuyRecords(context, local2Code, list);
			}
		}
		// Blank input leaves flag at -1 and gives 0; any other value from the database call,
		// including 0, gives 1.
		return flag != -1L ? 1 : 0;
	}
}
