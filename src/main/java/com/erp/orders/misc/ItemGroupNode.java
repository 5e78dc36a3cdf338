/*
 * Tree node wrapping an ItemGroup with its depth, a parent link, a mutable checked flag and a raw
 * list of child nodes that callers fill.
 */
package com.erp.orders.misc;

import com.erp.orders.entity.ItemGroup;

import java.util.ArrayList;

public final class ItemGroupNode {
    public final ItemGroup group;
    public final int level;
    public final ItemGroupNode parent;
    public boolean checked = false;
    public final ArrayList children = new ArrayList();

    public ItemGroupNode(ItemGroup group, int level, ItemGroupNode parent) {
        this.group = group;
        this.level = level;
        this.parent = parent;
    }
}
