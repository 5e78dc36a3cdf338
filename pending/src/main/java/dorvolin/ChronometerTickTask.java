package dorvolin;

import android.os.SystemClock;

import androidx.lifecycle.H_2;

import com.erp.orders.viewmodels.ChronometerViewModel;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Elapsed time comes from elapsedRealtime, so wall-clock changes do not
 * affect it.
 */
public final class ChronometerTickTask extends TimerTask {
   public final ChronometerViewModel viewModel;
   public final H_2 callback;

   public ChronometerTickTask(final ChronometerViewModel viewModel, final H_2 callback) {
      this.viewModel = viewModel;
      this.callback = callback;
   }

   @Override
   public final void run() {
      final long now = SystemClock.elapsedRealtime();
      viewModel.elapsedMillis = now - viewModel.initialTime;
      callback.c(viewModel.elapsedMillis, "elapsedMilis");
   }
}
