/*
 * Maps one ItemGroup to the root of its group tree, built at level 0 with no parent.
 */
package com.erp.orders.fragments;

import com.erp.orders.entity.ItemGroup;

import java.util.function.Function;

public final class ItemGroupMapper implements Function {

    @Override
    public final Object apply(Object itemGroup) {
        return ItemGroupFragment.buildGroupTree((ItemGroup) itemGroup, 0, null);
    }
}
