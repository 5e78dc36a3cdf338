/*
 * Copies the results of three futures into the payments, shipments and warehouses lists of
 * JobsViewModel; the accepted value itself is ignored.
 */
package dorvolin;

import android.util.Log;

import com.erp.orders.viewmodels.JobsViewModel;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

public final class JobsResultsConsumer implements Consumer {
   public final JobsViewModel viewModel;
   public final CompletableFuture firstFuture;
   public final CompletableFuture secondFuture;
   public final CompletableFuture thirdFuture;

   public JobsResultsConsumer(final JobsViewModel viewModel, final CompletableFuture firstFuture, final CompletableFuture secondFuture, final CompletableFuture thirdFuture) {
      this.viewModel = viewModel;
      this.firstFuture = firstFuture;
      this.secondFuture = secondFuture;
      this.thirdFuture = thirdFuture;
   }

   @Override
   public final void accept(final Object result) {
      final JobsViewModel viewModel = this.viewModel;
      final CompletableFuture firstFuture = this.firstFuture;
      final CompletableFuture secondFuture = this.secondFuture;
      final CompletableFuture thirdFuture = this.thirdFuture;

      try {
         // join waits for each future in turn. If one completed exceptionally, join throws
         // CompletionException and the later fields keep their old values; for example, a failed
         // second future leaves payments set while shipments and warehouses stay unchanged.
         viewModel.payments = (List) firstFuture.join();
         viewModel.shipments = (List) secondFuture.join();
         viewModel.warehouses = (List) thirdFuture.join();
      } catch (CompletionException e) {
         // The stack trace is logged through the Sentry logcat adapter under
         // "COMPLETION_EXCEPTION", and the exception is not rethrown, so accept returns normally.
         SentryLogcatAdapter.e("COMPLETION_EXCEPTION", Log.getStackTraceString(e));
      }
   }
}
