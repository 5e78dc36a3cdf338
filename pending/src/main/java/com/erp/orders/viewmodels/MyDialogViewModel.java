package com.erp.orders.viewmodels;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

/**
 * Holds a dialog's title, message and item list. Each setter passes its value on to the matching
 * field.
 */
public class MyDialogViewModel extends AndroidViewModel {

    public final A_2 messageData = new A_2();
    public final A_2 titleData = new A_2();
    public final A_2 itemsData = new A_2();

    public MyDialogViewModel(Application application) {
        super(application);
    }

    public final void setItems(List items){
        itemsData.j(items);
    }

    public final void setTitle(String title){
        titleData.j(title);
    }

    public final void setMessage(String message){
        messageData.j(message);
    }
}
