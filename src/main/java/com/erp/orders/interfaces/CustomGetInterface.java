/*
 * Hooks for a custom download step: process one JSON object at a given position, and supply extra
 * post parameters for that position.
 */
package com.erp.orders.interfaces;

import java.util.List;

import org.json.JSONObject;

public interface CustomGetInterface {

    int customDownload(JSONObject jsonObject, List<String> dbParams, int position);

    List<String> getExtraPostParams(int position);
}
