/*
 * Pairs a WmsFindoc with an int id and an isSended flag that starts false; there is no
 * constructor, so wmsFindoc stays null until setWmsFindoc runs.
 */
package com.erp.orders.model;

import com.erp.orders.entity.WmsFindoc;

public class WmsFindocPost {

    private int id;
    private WmsFindoc wmsFindoc;
    private boolean isSended = false;

    public int getId() {
        return id;
    }

    public WmsFindoc getWmsFindoc() {
        return wmsFindoc;
    }

    public boolean isSended() {
        return isSended;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSended(boolean sended) {
        isSended = sended;
    }

    public void setWmsFindoc(WmsFindoc wmsFindoc) {
        this.wmsFindoc = wmsFindoc;
    }
}
