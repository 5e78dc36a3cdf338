package com.erp.orders.pojos;

import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.MtrplaceBalanceRow;

import java.util.List;

/**
 * A storage place with its balance rows, the start of a place inventory.
 */
public record InventoryBalancePojo(Mtrplace mtrplace, List<MtrplaceBalanceRow> balanceRows) { }
