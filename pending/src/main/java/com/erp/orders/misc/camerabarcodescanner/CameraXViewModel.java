package com.erp.orders.misc.camerabarcodescanner;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.AndroidViewModel;

public final class CameraXViewModel extends AndroidViewModel {

  public A_2 cameraController;

  public final A_2 cameraStatus;

  public CameraXViewModel(Application application) {
    super(application);
    // cameraStatus is created once here and never replaced; cameraController stays null until
    // something assigns it.
    cameraStatus = new A_2();
  }
}
