/*
 * Requests store data from the server and hands the replies to StoreResponseParser. Each fetch
 * method runs only when a network is connected and it is not CMWAP. It builds a JSON request with
 * an option name, software info, an update time and locale info. It AES-encrypts the action name
 * and that JSON as POST parameters and posts them to EidStore's server address. fetchStoreData
 * chains the two catalogue queries, prices first and then packs, and writes both to the database
 * only when both succeed.
 */
package ect.emessager.main.store;

import android.content.Context;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ProductPack;
import ect.emessager.main.store.bean.ProductPrice;
import ect.emessager.main.user.ApiRequester;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.main.user.vip.VipRequestBuilder;
import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.MyLocal;
import ect.emessager.serve.utils.MyLocal.GetLocalInfoType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新 商店数据
 * 
 */
public class ProductStoreService {

	/**
	 * Returns null when either request gives no result object or no VipInfo. A price failure
	 * (vipType not 1) returns its VipInfo with the failure text without asking for packs. Once
	 * prices succeed, the packs VipInfo is returned whether or not it succeeded, and data is saved
	 * only when it did.
	 */
	public VipInfo fetchStoreData(Context context) {
		VipInfo result = null;
		ProductPricesResult productPricesResult = this.fetchProductPrices(context);
		if (productPricesResult != null && productPricesResult.result != null) {
			if (productPricesResult.result.vipType == 1) {
				ProductPacksResult productPacksResult = this.fetchProductPacks(context);
				if (productPacksResult != null && productPacksResult.result != null) {
					if (productPacksResult.result.vipType == 1) {
						this.saveStoreData(context, productPacksResult.locale,
								productPacksResult.productPacks,
								productPricesResult.productPrices);
					}
					result = productPacksResult.result;
				}
			} else {
				// failed
				result = productPricesResult.result;
			}
		}
		return result;
	}

	protected void saveStoreData(Context context, String localCode,
			LinkedList<ProductPack> productPacks, LinkedList<ProductPrice> productPrices) {
		// The boolean preference "KIFQP_1531" chooses between inserting and updating the stored
		// catalogue; it is only read here.
		boolean firstWrite = StorePreferences.getBoolean(context, "KIFQP_1531");
		if (firstWrite) {
			USQLiteOption.insertStoreData(context, localCode, productPacks, productPrices);
		} else {
			USQLiteOption.updateStoreData(context, localCode, productPacks, productPrices);
		}
	}

	public ProductPacksResult fetchProductPacks(Context context) {
		boolean result = false;
		if (NetworkState.isConnected(context) && !NetworkState.isCmwap(context)) {
			try {
				Map<String, String> params = new HashMap<String, String>();

				JSONObject reqBuilder = new JSONObject();
				reqBuilder.put("option", "queryProductPacks");
				reqBuilder.put("software", ApiRequester.getSoftwareInfo(context));
				// This is the value that parseProductPacksResponse stores under the same
				// "KQPR_1520" key after a successful reply.
				String updateTime = StorePreferences.getString(context, "KQPR_1520");
				reqBuilder.put("updateTime", updateTime);
				reqBuilder.put("localInfo",
						MyLocal.getLocalInfoJson(context,
								GetLocalInfoType.MULTIPLE_CURRENCY));
				String reqJson = reqBuilder.toString();
				params.put("action",
						AesUtil.encrypt("reqProductPacks"));
				params.put("param", AesUtil.encrypt(reqJson));

				String string = null;
				// Only a bad reply raises counts; the third bad reply takes it to 4 and leaves the
				// loop, which then falls through to return null.
				int counts = 1;
				do {
					byte[] returnValue = HttpClientUtil.post(EidStore.getServerAddress(context),
							params, "UTF-8");
					// A reply is good only if it is not null, contains "$" and "%", and the text
					// between the first "$" and the first "%" is not "fail". For example,
					// "x$abc%y" leaves string as "abc", and that extracted payload is what gets
					// parsed.
					if (returnValue != null
							&& (string = new String(returnValue, "UTF-8")).contains("$")
							&& string.contains("%") && !(string = string.substring(
							string.toString().indexOf("$") + 1,
							string.toString().indexOf("%"))).equals("fail")) {
						result = true;
					} else if (++counts >= 4) {
						// give up after three attempts
						break;
					}
					if (result) {
						LogHelper.logInfo("store",
								"queryProductPacks Return:" + string);
						StoreResponseParser parser = new StoreResponseParser();
						String locale = MyLocal.getLanguage2();
						// Returning here ends the retries. This locale is carried into
						// ProductPacksResult and later passed to saveStoreData by fetchStoreData.
						return parser.parseProductPacksResponse(context, locale, string);
					}
				} while (!result);
			} catch (Exception e) {
				// Any exception, from building the JSON, encrypting, posting or the parser's
				// JSONException, ends with a null result.
				e.printStackTrace();
			}
		}
		return null;
	}

	public ProductPricesResult fetchProductPrices(Context context) {
		boolean result = false;
		if (NetworkState.isConnected(context) && !NetworkState.isCmwap(context)) {
			try {
				Map<String, String> params = new HashMap<String, String>();
				JSONObject reqBuilder = new JSONObject();
				reqBuilder.put("option", "queryProductsPrice");
				reqBuilder.put("software", ApiRequester.getSoftwareInfo(context).toString());
				// parseProductPricesResponse saves the server's new value through
				// StorePreferences.saveProductsPriceUpdateTime after a successful reply.
				String updateTime = StorePreferences.getProductsPriceUpdateTime(context);
				reqBuilder.put("updateTime", updateTime);
				reqBuilder.put("localInfo",
						MyLocal.getLocalInfoJson(context,
								GetLocalInfoType.MULTIPLE_CURRENCY));
				String reqJson = reqBuilder.toString();
				params.put("action",
						AesUtil.encrypt("reqProductsPrice"));
				params.put("param", AesUtil.encrypt(reqJson));
				String string = null;
				int counts = 1;
				do {
					byte[] returnValue = HttpClientUtil.post(EidStore.getServerAddress(context),
							params, "UTF-8");
					if (returnValue != null
							&& (string = new String(returnValue, "UTF-8")).contains("$")
							&& string.contains("%") && !(string = string.substring(
							string.toString().indexOf("$") + 1,
							string.toString().indexOf("%"))).equals("fail")) {
						result = true;
					} else if (++counts >= 4) {
						// give up after three attempts
						break;
					}
					if (result) {
						LogHelper.logInfo("store",
								"queryProductsPrice Return:" + string);
						// success
						StoreResponseParser parser = new StoreResponseParser();
						String locale = MyLocal.getLanguage2();
						return parser.parseProductPricesResponse(context, locale, string);
					}
				} while (!result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public VipInfo fetchBuyRecords(Context context) {
		boolean result = false;
		if (NetworkState.isConnected(context) && !NetworkState.isCmwap(context)) {
			try {
				Map<String, String> params = new HashMap<String, String>();

				JSONObject reqBuilder = new JSONObject();
				reqBuilder.put("option", "queryBuyRecord");
				reqBuilder.put("software", ApiRequester.getSoftwareInfo(context).toString());
				VipRequestBuilder buillder = new VipRequestBuilder();
				// The user JSON from VipRequestBuilder is sent only with this query; the catalogue
				// queries send none.
				reqBuilder.put("uid", buillder.buildUserJson(context));
				// Buy-record queries send this fixed update time instead of a stored one, and ask
				// for single-currency locale info where the catalogue queries ask for multiple
				// currencies.
				String updateTime = "201206061806";
				reqBuilder.put("updateTime", updateTime);
				reqBuilder.put("localInfo",
						MyLocal.getLocalInfoJson(context,
								GetLocalInfoType.SINGLE_CURRENCY));
				String reqJson = reqBuilder.toString();
				params.put("action",
						AesUtil.encrypt("reqBuyRecord"));
				params.put("param", AesUtil.encrypt(reqJson));
				ApiRequester.logRequest("reqBuyRecord",
						"queryBuyRecord", reqJson);
				String string = null;
				int counts = 1;
				do {
					byte[] returnValue = HttpClientUtil.post(EidStore.getServerAddress(context),
							params, "UTF-8");
					if (returnValue != null
							&& (string = new String(returnValue, "UTF-8")).contains("$")
							&& string.contains("%") && !(string = string.substring(
							string.toString().indexOf("$") + 1,
							string.toString().indexOf("%"))).equals("fail")) {
						result = true;
					} else if (++counts >= 4) {
						// give up after three attempts
						break;
					}
					if (result) {
						LogHelper.logInfo("store",
								"queryBuyRecord Return:" + string);
						// success
						StoreResponseParser parser = new StoreResponseParser();
						String locale = MyLocal.getLanguage2();
						// parseQueryResult saves the records and returns a VipInfo whose vipType
						// is 1 only when the database write reported success.
						return parser.parseQueryResult(context, locale, string);
					}
				} while (!result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
