/*
 * Application-scoped ViewModel that exposes camera state as untyped LiveData; cameraStatus is
 * created empty at construction, and cameraController is not assigned here.
 */
package com.erp.orders.misc.camerabarcodescanner;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class CameraXViewModel extends AndroidViewModel {

  public MutableLiveData cameraController;

  public final MutableLiveData cameraStatus;

  public CameraXViewModel(Application application) {
    super(application);
    cameraStatus = new MutableLiveData();
  }
}
