/*
 * Parses JSON text into objects with Gson. parseUserList uses the LinkedListTypeToken subclass to
 * keep the LinkedList<BindCause> element type that erasure would otherwise drop. parseList takes
 * any such Type from the caller. parseObject parses into a plain class and turns blank input or a
 * parse error into null.
 */
package ect.emessager.serve.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ect.emessager.main.user.model.BindCause;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * Json工具包<br>
 */
public class JsonUtil {

	/**
	 * 将json字符串转换为LinkedList<BindCause>集合，这里使用了自定义的Type类型LinkedListTypeToken()
	 */
	@SuppressWarnings("unchecked")
	public static LinkedList<BindCause> parseUserList(String jsontext) {
		LinkedList<BindCause> users = new LinkedList<BindCause>();

		Type type2 = new LinkedListTypeToken().getType();

		// Gson returns null for null or empty input and throws JsonSyntaxException on malformed
		// text; neither case is caught here. The list created above is simply replaced by the
		// result.
		users = new Gson().fromJson(jsontext, type2);

		return users;
	}

	/**
	 * 将json字符串转换为List集合
	 * 
	 * @param jsontext
	 *            服务端返回的json信息
	 * @param type2
	 *            要转换成的类型对象
	 * @return 转换成功后的LinkedList<T>集合
	 */
	@SuppressWarnings("unchecked")
	public static <T> LinkedList parseList(String jsontext, Type type2) {
		// The caller's Type decides the element class. It must resolve to a LinkedList, or the
		// implicit cast to the return type throws ClassCastException.
		return new Gson().fromJson(jsontext, type2);
	}

	/**
	 * 将json字符串转换为T对象，这里使用Gson解析对象。
	 * 
	 * @param jsontext
	 *            服务端传递过来的json串
	 * @return 解析失败或json串为空时返回null
	 */
	public static <T> T parseObject(String jsontext, Class<T> clazz,
			String rootName) {
		T o = null;

		if (!isBlank(jsontext)) {
			GsonBuilder builder = new GsonBuilder();
			if (!isBlank(rootName)) {
			}
			Gson gson = builder.create();

			try {
				// Any exception, including malformed JSON, is logged under tag eid together with
				// the input text, and o stays null.
				o = gson.fromJson(jsontext, clazz);
			} catch (Exception e) {
				LogHelper.logError("eid", jsontext + " 无法转换为 "
						+ clazz.getName() + " 对象!" + e.getMessage());
			}
		}
		return o;
	}

	/**
	 * 将json字符串转换为T对象，这里使用Gson解析对象。
	 * 
	 * @param jsontext
	 *            服务端传递过来的json串
	 * @return 解析失败或json串为空时返回null
	 */
	public static <T> T parseObject(String jsontext, Class<T> clazz) {
		return parseObject(jsontext, clazz, null);
	}

	private static boolean isBlank(String str) {
		// Whitespace-only text counts as blank.
		return (str == null || "".equals(str.trim()) ? true : false);
	}

}
