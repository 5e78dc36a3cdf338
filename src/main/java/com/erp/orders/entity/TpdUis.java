/*
 * Carries two lists of UI strings and an integer type code; both lists start as empty ArrayLists
 * and the getters hand back the stored lists themselves, so callers can append in place.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

public class TpdUis {

    private List<String> upUIs = new ArrayList<>();
    private List<String> aUIs = new ArrayList<>();
    private int uiType = 0;

    public int getUiType() {
        return uiType;
    }

    public List<String> getUpUIs() {
        return upUIs;
    }

    public List<String> getaUIs() {
        return aUIs;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public void setUpUIs(List<String> upUIs) {
        this.upUIs = upUIs;
    }

    public void setaUIs(List<String> aUIs) {
        this.aUIs = aUIs;
    }
}
