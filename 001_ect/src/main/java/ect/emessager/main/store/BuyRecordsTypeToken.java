package ect.emessager.main.store;

import com.google.gson.reflect.TypeToken;

import ect.emessager.main.store.bean.ConsumeOrder;

import java.util.LinkedList;

/**
 * Captures LinkedList<ConsumeOrder> so Gson keeps the element type at runtime.
 */
class BuyRecordsTypeToken extends TypeToken<LinkedList<ConsumeOrder>> {
	final StoreResponseParser parser;

	BuyRecordsTypeToken(StoreResponseParser _parser) {
		parser = _parser;
	}
}
