package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the app maker's servers, all on one loopback port: the user centre (EID, VIP,
 * store, pay notify), e-money, the update check with its files and the app downloads, statistics
 * and the error log, eCloud, and plain pages for the eShop, e-money, app list, agreement, app
 * download and mail decrypt links. The apps reach it through their setting vendor_server (README).
 * <p>
 * Sign-in and billing are plain: a device is issued an EID and password, which are kept; every
 * purchase, activation code and e-money gift is answered unpaid or refused, and the app signature
 * check is refused. Only a test's own call (setVip, acceptCode, setOrderState, setEmoney,
 * setClientConfig) sets another answer. What the apps post is kept (kept(kind)).
 * <p>
 * The user-centre calls are encrypted by the app; the server holds no key and is handed the
 * app's own cipher (encrypt, decrypt).
 */
public class VendorServer {

	public static final String USER_CENTRE = "/eidInter/eid/eid_eidInter.action";
	public static final String PAY_NOTIFY = "/ectBill/payNotify";
	public static final String EMONEY = "/ectBill/integral!";
	public static final String EMONEY_PAGE = "/WebJifen/jsp/EmoneyShow.jsp";
	public static final String UPDATE = "/UpdateServer/jsp/softUpdateAction!exeAction";
	public static final String UPDATE_FILES = "/UpdateServer/";
	public static final String STATISTIC = "/statisticprj/jsp/clientAction!execteAction";
	public static final String ERROR_LOG = "/statisticService/jsp/logInfoAction!doRecLogInfo";
	public static final String ECLOUD = "/enterpriseInfo/enterprise/yun_yunstore.action";
	public static final String ESHOP = "/bill/espace/";
	public static final String APP_DOWNLOADS = "/eSpace/down/";
	public static final String DECRYPT_PAGE = "/enterpriseInfo/enterprise/decry_decrypt.action";

	/** The store: productTypeId, productDataId, days, CNY, USD, Chinese and English text. */
	private static final String[][] PRODUCTS = {
		{ "2201", "1", "30", "10", "1.99", "VIP 30天", "VIP, 30 days" },
		{ "2301", "2", "30", "20", "2.99", "SVIP 30天", "SVIP, 30 days" },
		{ "2401", "3", "365", "100", "14.99", "SSVIP 365天", "SSVIP, 365 days" } };

	private final HttpServer http;
	private final ExecutorService pool;
	private final File updateDir;
	private final UnaryOperator<String> encrypt;
	private final UnaryOperator<String> decrypt;
	private final SecureRandom random = new SecureRandom();
	private final String updateTime = stamp();

	private final Map<String, String> eidByDevice = new HashMap<String, String>();
	private final Map<String, String> pwdByEid = new LinkedHashMap<String, String>();
	private final Map<String, String[]> vipByEid = new HashMap<String, String[]>();
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final Set<String> usedCodes = new HashSet<String>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Integer> emoney = new HashMap<String, Integer>();
	private final Map<String, JSONArray> emoneyRecords = new HashMap<String, JSONArray>();
	private final Map<String, List<Map<String, String>>> kept = new HashMap<String, List<Map<String, String>>>();
	/** The client configuration, none until a test sets it, and the cipher of the statistics fields. */
	private JSONObject clientConfig;
	private UnaryOperator<String> statisticDecrypt;

	/**
	 * Listens on 127.0.0.1:port (0 picks a free port). updateDir holds version.txt (the line the
	 * update check parses, "x|a.b.code.build|apk"; a bare apk name is served from this folder),
	 * readme.txt and the apks.
	 */
	public VendorServer(int port, File updateDir, UnaryOperator<String> encrypt,
			UnaryOperator<String> decrypt) throws IOException {
		this.updateDir = updateDir;
		this.encrypt = encrypt;
		this.decrypt = decrypt;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "vendor-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The value of the apps' vendor_server setting that points at this server. */
	public String getBase() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---- a test's own calls

	/** Gives eid a VIP record: the userIdentity object and the productsAbout list, as JSON. */
	public synchronized void setVip(String eid, String userIdentity, String productsAbout) {
		vipByEid.put(eid, new String[] { userIdentity, productsAbout });
	}

	/** Makes code a valid, once-usable activation code that gives the VIP record. */
	public synchronized void acceptCode(String code, String userIdentity, String productsAbout) {
		codes.put(code, new String[] { userIdentity, productsAbout });
	}

	public synchronized void setOrderState(String orderId, String state) throws JSONException {
		orders.get(orderId).put("state", state);
	}

	/** Sets eid's e-money count, kept as one record of the change. */
	public synchronized void setEmoney(String eid, int count) throws JSONException {
		if (!emoneyRecords.containsKey(eid)) {
			emoneyRecords.put(eid, new JSONArray());
		}
		emoneyRecords.get(eid).put(new JSONObject().put("integraldire", count < coins(eid) ? 2 : 1)
				.put("creationDate", stamp()).put("eid", eid).put("integralruleName", "set")
				.put("emoneyCount", Math.abs(count - coins(eid))));
		emoney.put(eid, count);
	}

	/**
	 * Answers getClientConfig on the statistics address with {version, config:{broadcast}}. The
	 * statistics fields are encrypted with another cipher of the app's; decrypt reads them.
	 */
	public synchronized void setClientConfig(String version, String broadcast, UnaryOperator<String> decrypt)
			throws JSONException {
		clientConfig = new JSONObject().put("version", version).put("config", new JSONObject().put("broadcast", broadcast));
		statisticDecrypt = decrypt;
	}

	/** The EIDs issued so far with their passwords. */
	public synchronized Map<String, String> issued() {
		return new LinkedHashMap<String, String>(pwdByEid);
	}

	/** The orders made by pay notify, by order id. */
	public synchronized Map<String, JSONObject> orders() {
		return new LinkedHashMap<String, JSONObject>(orders);
	}

	/**
	 * The forms posted, as sent: "statistic", "errorLog", "update", "verifySign", "eCloud",
	 * "payNotify".
	 */
	public synchronized List<Map<String, String>> kept(String kind) {
		List<Map<String, String>> list = kept.get(kind);
		return list == null ? Collections.<Map<String, String>>emptyList()
				: new ArrayList<Map<String, String>>(list);
	}

	// ---- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		int status = 200;
		String type = "text/plain; charset=UTF-8";
		byte[] body;
		String html;
		try {
			Map<String, String> form = parseForm("POST".equals(ex.getRequestMethod())
					? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)
					: ex.getRequestURI().getRawQuery());
			if (path.equals(USER_CENTRE)) {
				body = text("$" + userCentre(form, base) + "%");
			} else if (path.startsWith(EMONEY)) {
				body = text(emoney(path.substring(EMONEY.length()), new JSONObject(form.get("param"))));
			} else if (path.equals(STATISTIC) || path.equals(ERROR_LOG) || path.equals(PAY_NOTIFY)) {
				keep(path.equals(STATISTIC) ? "statistic" : path.equals(ERROR_LOG) ? "errorLog" : "payNotify", form);
				body = text(path.equals(PAY_NOTIFY) ? "fail" : path.equals(STATISTIC) ? statistic(form) : "success");
			} else if (path.equals(UPDATE)) {
				body = text(update(form, base));
			} else if (path.startsWith(UPDATE_FILES) || path.startsWith(APP_DOWNLOADS)) {
				File file = new File(updateDir, path.substring(path.lastIndexOf('/') + 1));
				body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				type = "application/octet-stream";
			} else if (path.equals(ECLOUD)) {
				body = text("{\"state\":1,\"eCloudBody\":\"" + keep("eCloud", form) + "\"}");
			} else if ((html = page(path, form)) != null) {
				body = text(html);
				type = "text/html; charset=UTF-8";
			} else {
				body = null;
			}
		} catch (Exception e) {
			status = 500;
			body = text(String.valueOf(e));
		}
		if (body == null) {
			status = 404;
			body = text("not found");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
		ex.close();
	}

	// ---- user centre: action + param, the reply between '$' and '%'

	private synchronized String userCentre(Map<String, String> form, String base) throws JSONException {
		String action = form.get("action");
		if ("reqNotifyPay".equals(action)) {
			return notifyPay(new JSONObject(form.get("param")), base);
		}
		action = decrypt.apply(action);
		JSONObject param = new JSONObject(decrypt.apply(form.get("param")));
		String option = param.optString("option");
		switch (action) {
			case "reqEid":
				return encrypt.apply(reqEid(param));
			case "reqResultNotify ":
				return encrypt.apply(pwdByEid.containsKey(param.optString("eid"))
						? reply("success", option, "respInfo", "") : fail(option, "eidNotFind"));
			case "getIdentityServe":
				return encrypt.apply(identity(param));
			case "reqVipTypeSwap":
				return encrypt.apply(fail(option, "viptypeconverNotFind"));
			case "reqBuyProduct":
				return encrypt.apply(buyProduct(param));
			case "reqProductsPrice":
				return reply("success", option, "respInfo", new JSONObject().put("updateTime", updateTime)
						.put("productsPrice", productList(false).toString()).toString());
			case "reqProductPacks":
				return reply("success", option, "respInfo", new JSONObject().put("updateTime", updateTime)
						.put("productPacks", productList(true).toString()).toString());
			case "reqBuyRecord":
				return buyRecords(param);
			default:
				return "fail";
		}
	}

	/** A device keeps the EID it was issued first. */
	private String reqEid(JSONObject param) throws JSONException {
		String device = param.optString("device");
		String eid = eidByDevice.get(device);
		String option = eid == null ? "createEid" : "queryEid";
		if (eid == null) {
			do {
				eid = String.valueOf(10000000 + random.nextInt(90000000));
			} while (pwdByEid.containsKey(eid));
			eidByDevice.put(device, eid);
			pwdByEid.put(eid, Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8));
		}
		JSONObject uid = new JSONObject().put("eid", eid).put("pwd", pwdByEid.get(eid));
		return reply("success", option, "respBind", new JSONObject().put("bindUid", uid).toString());
	}

	/** The signed-in EID, or null when uid names no EID issued here with its password. */
	private String eid(JSONObject param) throws JSONException {
		JSONObject uid = new JSONObject(param.optString("uid", "{}"));
		String eid = uid.optString("eid");
		String pwd = pwdByEid.get(eid);
		return pwd != null && pwd.equals(uid.optString("pwd")) ? eid : null;
	}

	private String identity(JSONObject param) throws JSONException {
		String eid = eid(param);
		if (eid == null) {
			return fail(param.optString("option"), "passIsError");
		}
		String[] vip = vipByEid.get(eid);
		if (vip == null) {
			return fail(param.optString("option"), "getVipInfoError");
		}
		return reply("success", param.optString("option"), "respInfo", vipInfo(vip));
	}

	private String buyProduct(JSONObject param) throws JSONException {
		String option = param.optString("option");
		String eid = eid(param);
		if (eid == null) {
			return fail(option, "passIsError");
		}
		if (!option.equals("byCode")) {
			return fail(option, "consVipFail");
		}
		String code = new JSONObject(param.optString("pay", "{}")).optString("activeCode");
		String[] vip = codes.get(code);
		if (vip == null) {
			return fail(option, "activeCodeNotFind");
		}
		if (!usedCodes.add(code)) {
			return fail(option, "activeCodeUsed");
		}
		vipByEid.put(eid, vip);
		return reply("success", option, "respInfo", vipInfo(vip));
	}

	private static String vipInfo(String[] vip) throws JSONException {
		return new JSONObject().put("userIdentity", vip[0]).put("productsAbout", vip[1]).toString();
	}

	/** Prices (ProductPrice) or packs on sale (ProductPack). */
	private static JSONArray productList(boolean packs) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < PRODUCTS.length; i++) {
			String[] p = PRODUCTS[i];
			JSONObject item = new JSONObject().put("productTypeId", Integer.parseInt(p[0]))
					.put("productDataId", Integer.parseInt(p[1]));
			if (packs) {
				item.put("isATS", 1).put("sort", i + 1).put("descriptionCn", p[5]).put("descriptionEn", p[6]);
			} else {
				item.put("duration", p[2]).put("priceCNY", p[3]).put("priceNote", "").put("priceUSD", p[4]);
			}
			list.put(item);
		}
		return list;
	}

	private static String[] product(int typeId, int dataId) {
		for (String[] p : PRODUCTS) {
			if (p[0].equals(String.valueOf(typeId)) && p[1].equals(String.valueOf(dataId))) {
				return p;
			}
		}
		return null;
	}

	/** Makes an order and answers it unpaid (waitPay); a test may set another state. */
	private String notifyPay(JSONObject param, String base) throws JSONException {
		String option = param.optString("option");
		String eid = eid(param);
		if (eid == null) {
			return fail(option, "fail");
		}
		JSONObject info = new JSONObject(param.optString("orderInfo", "{}"));
		String[] p = product(info.optInt("productTypeId"), info.optInt("productDataId"));
		if (p == null) {
			return fail(option, "getFeeError");
		}
		int payType = info.optInt("payType");
		JSONObject order = new JSONObject().put("id", "SO" + (orders.size() + 1)).put("time", stamp())
				.put("amount", payType == 111 || payType == 112 ? p[4] : p[3])
				.put("item", info.optString("subject")).put("payPartner", info.optString("payPartnerId"))
				.put("payChannelID", String.valueOf(payType)).put("body", info.optString("body"))
				.put("state", "waitPay").put("eid", eid);
		orders.put(order.getString("id"), order);
		return reply("success", option, "respInfo", new JSONObject().put("payNotifyUrl", base + PAY_NOTIFY)
				.put("orderInfo", order.toString()).toString());
	}

	private String buyRecords(JSONObject param) throws JSONException {
		String option = param.optString("option");
		String eid = eid(param);
		if (eid == null) {
			return fail(option, "passIsError");
		}
		JSONArray list = new JSONArray();
		for (JSONObject order : orders.values()) {
			if (order.getString("eid").equals(eid)) {
				list.put(order);
			}
		}
		if (list.length() == 0) {
			return fail(option, "getResultError");
		}
		return reply("success", option, "respInfo", new JSONObject().put("updateTime", updateTime)
				.put("buyRecords", list.toString()).toString());
	}

	/** {state, option, respInfo or respBind, failCause}; the inner parts travel as JSON strings. */
	private static String reply(String state, String option, String infoKey, String info,
			String... causes) throws JSONException {
		JSONArray failCause = new JSONArray();
		for (String cause : causes) {
			failCause.put(new JSONObject().put("causeType", cause).put("cause1", ""));
		}
		return new JSONObject().put("state", state).put("option", option).put(infoKey, info)
				.put("failCause", failCause.toString()).toString();
	}

	private static String fail(String option, String cause) throws JSONException {
		return reply("fail", option, "respInfo", "", cause);
	}

	// ---- e-money: param = plain JSON, plain JSON back

	private synchronized String emoney(String call, JSONObject param) throws JSONException {
		switch (call) {
			case "getIntegral": {
				// gifts are refused
				JSONArray users = param.optJSONArray("vipUsers");
				JSONArray states = new JSONArray();
				for (int i = 0; users != null && i < users.length(); i++) {
					String eid = users.getJSONObject(i).optString("eid");
					states.put(new JSONObject().put("eid", eid).put("buyVip", false).put("state", "fail")
							.put("failCase", "addUserMoneyError").put("emoneyCount", coins(eid)));
				}
				return states.toString();
			}
			case "getUserIntegralRecord":
				return new JSONObject().put("emoneyCount", coins(param.optString("eid")))
						.put("UserIntegralRecord", emoneyRecords.containsKey(param.optString("eid"))
								? emoneyRecords.get(param.optString("eid")) : new JSONArray()).toString();
			case "getUserEmoney":
				return new JSONObject().put("eid", param.optString("eid"))
						.put("emoneyCount", coins(param.optString("eid"))).toString();
			case "getVIPNeedMoney": {
				JSONArray list = new JSONArray();
				for (int i = 0; i < PRODUCTS.length; i++) {
					String[] p = PRODUCTS[i];
					list.put(new JSONObject().put("viptypeID", Integer.parseInt(p[0])).put("viptypeName", p[6])
							.put("opentypeID", Integer.parseInt(p[2])).put("opentypeName", p[2])
							.put("des", p[6]).put("fee", p[3]).put("eMoney", Integer.parseInt(p[3]) * 100)
							.put("showorder", i + 1));
				}
				return list.toString();
			}
			case "getHandselrule":
				return new JSONArray().put(new JSONObject().put("softtype", param.optString("softtype"))
						.put("plattype", param.optString("plattype"))
						.put("channelID", param.optString("channelID")).put("des", "")).toString();
			default:
				return null;
		}
	}

	private int coins(String eid) {
		Integer count = emoney.get(eid);
		return count == null ? 0 : count;
	}

	// ---- statistics: every post is answered "success" but a getClientConfig when one is set

	private synchronized String statistic(Map<String, String> form) {
		return clientConfig != null && "getClientConfig".equals(statisticDecrypt.apply(form.get("option")))
				? clientConfig.toString() : "success";
	}

	// ---- update check and the signature check, on one address

	private String update(Map<String, String> form, String base) throws IOException {
		if ("verifySign".equals(form.get("action"))) {
			keep("verifySign", form);
			return "0|";
		}
		keep("update", form);
		File version = new File(updateDir, "version.txt");
		if (!version.isFile()) {
			return null;
		}
		String line = new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8).trim();
		String[] parts = line.split("\\|");
		if (parts.length == 3 && !parts[2].contains("://")) {
			line = parts[0] + "|" + parts[1] + "|" + base + UPDATE_FILES + "Android/" + parts[2];
		}
		return line;
	}

	// ---- pages

	private static String page(String path, Map<String, String> query) {
		StringBuilder html = new StringBuilder("<html><body>");
		if (path.equals(EMONEY_PAGE)) {
			html.append("<h3>e-money</h3>");
			for (Map.Entry<String, String> e : query.entrySet()) {
				html.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</p>");
			}
		} else if (path.equals(ESHOP + "appAction!index")) {
			html.append("<h3>eShop</h3><p><a href=\"").append(ESHOP).append("eshopAction!toShop\">shop</a></p>");
		} else if (path.equals(ESHOP + "eshopAction!toShop")) {
			html.append("<h3>shop</h3><p>no items</p>");
		} else if (path.equals("/eSpace/jsp/appAction") || path.endsWith("appList.jsp")) {
			html.append("<h3>apps</h3><p>no apps</p>");
		} else if (path.equals("/about/agreement.jsp")) {
			html.append("<h3>agreement</h3>");
		} else if (path.equals("/download.jsp")) {
			html.append("<h3>download</h3>");
		} else if (path.equals(DECRYPT_PAGE)) {
			html.append("<h3>decrypt</h3><p>not offered by this stand-in</p>");
		} else {
			return null;
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- helpers

	private synchronized int keep(String kind, Map<String, String> form) {
		List<Map<String, String>> list = kept.get(kind);
		if (list == null) {
			kept.put(kind, list = new ArrayList<Map<String, String>>());
		}
		list.add(form);
		return list.size();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (body != null && body.length() > 0) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static byte[] text(String s) {
		return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
	}

	private static String stamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Starts the server: [port [update folder [cipher class]]]. The cipher class is the app's
	 * own (ect.emessager.serve.utils.AesUtil), found on the class path the README command gives.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File dir = new File(args.length > 1 ? args[1] : "update");
		Class<?> cipher = Class.forName(args.length > 2 ? args[2] : "ect.emessager.serve.utils.AesUtil");
		Method enc = cipher.getMethod("encrypt", String.class);
		Method dec = cipher.getMethod("decrypt", String.class);
		VendorServer server = new VendorServer(port, dir, s -> call(enc, s), s -> call(dec, s));
		System.out.println("vendor stand-in on " + server.getBase() + ", update folder " + dir.getAbsolutePath());
		Thread.currentThread().join();
	}

	private static String call(Method method, String s) {
		try {
			return (String) method.invoke(null, s);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
