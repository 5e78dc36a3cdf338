/*
 * A node in a tree of groups: it holds an int id, a name, an sohcode that starts as "00", and a
 * list of child nodes of the same type, so the depth is unbounded.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    private int itemGroup = 0;
    private String name = "";
    private String sohcode = "00";
    /**
     * The getter returns this same list, so additions made through it change the node;
     * setSubItemgroups swaps the reference.
     */
    private List<ItemGroup> subItemGroups = new ArrayList<ItemGroup>();

    public int getItemGroup() {
        return itemGroup;
    }

    public String getName() {
        return name;
    }

    public String getSohcode() {
        return sohcode;
    }

    public List<ItemGroup> getSubItemgroups() {
        return subItemGroups;
    }

    public void setItemGroup(int itemGroup) {
        this.itemGroup = itemGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSohcode(String sohcode) {
        this.sohcode = sohcode;
    }

    public void setSubItemgroups(List<ItemGroup> subItemGroups) {
        this.subItemGroups = subItemGroups;
    }
}
