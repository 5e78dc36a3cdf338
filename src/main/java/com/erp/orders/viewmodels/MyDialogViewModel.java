/*
 * Holds a dialog's title, message and item list as LiveData so observers can render them and the
 * values survive configuration changes.
 */
package com.erp.orders.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

public class MyDialogViewModel extends AndroidViewModel {

    public final MutableLiveData messageData = new MutableLiveData();
    public final MutableLiveData titleData = new MutableLiveData();
    public final MutableLiveData itemsData = new MutableLiveData();

    public MyDialogViewModel(Application application) {
        super(application);
    }

    public final void setItems(List items){
        // setValue updates synchronously and must run on the main thread; a background thread
        // would need postValue.
        itemsData.setValue(items);
    }

    public final void setTitle(String title){
        titleData.setValue(title);
    }

    public final void setMessage(String message){
        messageData.setValue(message);
    }
}
