/*
 * Forwards a message to a MyJavascriptEngine on whatever thread runs it: type 0 posts it as an
 * exception, and every other type as a warning.
 */
package com.erp.orders.misc;

public final class EngineCallRunnable implements Runnable {

    public final MyJavascriptEngine inst;
    public final String message;
    public final int type;


    public EngineCallRunnable(MyJavascriptEngine engine, String msg,int type) {
        this.inst = engine;
        this.message = msg;
        this.type = type;
    }


    @Override
    public final void run() {
        switch(type){
            case 0:
                MyJavascriptEngine.postException(inst, message);
                break;
            default:
                MyJavascriptEngine.postWarning(inst, message);
                break;
        }

    }

}
