package ect.emessager.serve.utils;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.user.model.BindCause;

import java.util.LinkedList;

/**
 * 用于使用Gson对象将json字符串返回转换为LinkedList<BindCause>集合<br>
 * 由于泛型的限制，所以必须使用TypeToken方式来获取到type对象<br>
 * <br>
 * &nbsp;&nbsp;&nbsp;Type type = new LinkedListTypeToken().getType<br>
 * &nbsp;&nbsp;&nbsp;new Gson().fromJson(json, type);<br>
 */
class LinkedListTypeToken extends TypeToken<LinkedList<BindCause>> {
}
