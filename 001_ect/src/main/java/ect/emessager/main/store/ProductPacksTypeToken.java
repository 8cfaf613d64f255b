package ect.emessager.main.store;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.store.bean.ProductPack;

import java.util.LinkedList;

/**
 * Captures LinkedList<ProductPack> so Gson keeps the element type at runtime.
 */
class ProductPacksTypeToken extends TypeToken<LinkedList<ProductPack>> {
	final StoreResponseParser parser;

	ProductPacksTypeToken(StoreResponseParser _parser) {
		parser = _parser;
	}
}
