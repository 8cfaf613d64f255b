package ect.emessager.main.store;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.store.bean.VipServiceInfo;

import java.util.LinkedList;

/**
 * Captures LinkedList<VipServiceInfo> so Gson keeps the element type at runtime.
 */
class ProductsAboutTypeToken extends TypeToken<LinkedList<VipServiceInfo>> {
	final StoreResponseParser parser;

	ProductsAboutTypeToken(StoreResponseParser _parser) {
		parser = _parser;
	}
}
