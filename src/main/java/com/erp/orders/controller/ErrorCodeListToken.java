package com.erp.orders.controller;

import com.erp.orders.entity.TpdErrorCode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Instantiated by RouterResponseUtils to build errorCodeListType.
 */
class ErrorCodeListToken extends TypeToken<List<TpdErrorCode>> {
    // Subclass keeps the generic list type available to Gson at runtime
}
