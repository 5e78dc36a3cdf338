package com.erp.orders.viewmodels;

import repository.InventoryRepository;

import androidx.lifecycle.A_2;
import androidx.lifecycle.N_2;

/**
 * These fields start null. Nothing in this class assigns them.
 */
public class WmsInventoryViewModel extends N_2 {
    public InventoryRepository inventoryRepository;

    public A_2 inventoryData;
    public A_2 loadingState;
    public A_2 errorData;
}
