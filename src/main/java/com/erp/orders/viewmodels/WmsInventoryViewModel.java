/*
 * Holds an InventoryRepository and three LiveData streams for inventory results, loading state and
 * errors, all created in the constructor; the view model itself starts no loading.
 */
package com.erp.orders.viewmodels;

import repository.InventoryRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class WmsInventoryViewModel extends ViewModel {
    public InventoryRepository inventoryRepository;

    public MutableLiveData inventoryData;
    public MutableLiveData loadingState;
    public MutableLiveData errorData;

    public WmsInventoryViewModel() {
        inventoryRepository = new InventoryRepository();
        inventoryData = new MutableLiveData();
        loadingState = new MutableLiveData();
        errorData = new MutableLiveData();
    }
}
