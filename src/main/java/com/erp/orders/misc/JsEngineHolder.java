/*
 * Holds one MyJavascriptEngine, built with 0 when the class loads, for shared use.
 */
package com.erp.orders.misc;

public abstract class JsEngineHolder {
    public static final MyJavascriptEngine engine = new MyJavascriptEngine(0);
}
