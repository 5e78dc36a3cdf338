/*
 * Runs as a TimerTask tick that measures the time since the view model's initialTime, stores it in
 * elapsedMilis and publishes it under the "elapsedMilis" key of the SavedStateHandle.
 */
package dorvolin;

import android.os.SystemClock;

import androidx.lifecycle.SavedStateHandle;

import com.erp.orders.viewmodels.ChronometerViewModel;

import java.util.TimerTask;

public final class ChronometerTickTask extends TimerTask {
   public final ChronometerViewModel viewModel;
   public final SavedStateHandle callback;

   public ChronometerTickTask(final ChronometerViewModel viewModel, final SavedStateHandle callback) {
      this.viewModel = viewModel;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // elapsedRealtime is a monotonic clock that wall-clock changes do not affect, so initialTime
      // must come from this same clock for the difference to mean anything.
      final long now = SystemClock.elapsedRealtime();
      viewModel.elapsedMilis = now - viewModel.initialTime;
      callback.set("elapsedMilis", viewModel.elapsedMilis);
   }
}
