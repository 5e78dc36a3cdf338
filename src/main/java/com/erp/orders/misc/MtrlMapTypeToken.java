/*
 * Gson type token that keeps the generic type Map<Integer, List<Mtrl>> available at runtime for
 * deserialization.
 */
package com.erp.orders.misc;

import com.erp.orders.entity.Mtrl;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MtrlMapTypeToken extends TypeToken<Map<Integer, List<Mtrl>>> {
    public MtrlMapTypeToken() {}
}
