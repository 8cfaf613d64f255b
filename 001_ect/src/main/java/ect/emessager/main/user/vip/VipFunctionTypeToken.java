/*
 * Captures the generic type LinkedList<VipFunction> so Gson can rebuild that list from a JSON
 * array despite type erasure.
 */
package ect.emessager.main.user.vip;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class VipFunctionTypeToken extends TypeToken<LinkedList<VipFunction>> {
    final VipResponseParser owner;

    VipFunctionTypeToken(VipResponseParser owner) {
        this.owner = owner;
    }
}
