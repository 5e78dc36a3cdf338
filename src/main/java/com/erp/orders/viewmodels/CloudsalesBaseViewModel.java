/*
 * Base view model that gives each subclass its own loadingState LiveData and SettingsManager, both
 * created in the constructor.
 */
package com.erp.orders.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.erp.orders.controller.SettingsManager;

public class CloudsalesBaseViewModel extends ViewModel {

    final public MutableLiveData loadingState;
    final public SettingsManager settings;

    public CloudsalesBaseViewModel() {
        loadingState = new MutableLiveData();
        settings = new SettingsManager();
    }

}
