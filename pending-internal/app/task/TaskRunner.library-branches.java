// Kept out of the build: the branches of app.task.TaskRunner (a merged Runnable picked by kind) that serve only library
// internals (Guava/AndroidX futures, Play services tasks and API manager, Firebase components, ML Kit, datatransport,
// AppCompat ActivityRecreator, Sentry NetworkBreadcrumbsIntegration) or, kinds 18-20, app code that nothing constructs
// (RoutesActivity is missing); cut verbatim from app/task/TaskRunner.java, with the imports only they use.
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.widget.ProgressBar;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import app.api.ApiKey;
import app.api.ApiManager;
import app.api.ClientConnection;
import app.api.FailedConnection;
import app.api.LifecycleHost;
import app.api.ListenerHolder;
import app.api.ListenerNotifier;
import app.api.ResolutionCallback;
import app.api.SignInCoordinator;
import app.cache.CounterCache;
import app.cache.SessionCache;
import app.client.ApiClient;
import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.AccountAccessorStub;
import app.common.AccountResponse;
import app.common.ErrorMessages;
import app.common.Validate;
import app.completer.Completer;
import app.component.LazySet;
import app.component.OptionalProvider;
import app.component.ProviderDefaults;
import app.component.ProviderHandler;
import app.connection.ApiAvailability;
import app.connection.ConnectionStatus;
import app.connection.UpdateChecks;
import app.continuation.ResultContinuation;
import app.db.DetectorVariant;
import app.db.IntegrationRegistry;
import app.db.ScannerEvent;
import app.db.ScannerLogger;
import app.db.ScannerOptionsInfo;
import app.event.EventBuilder;
import app.executor.DirectExecutor;
import app.future.ObservableFuture;
import app.ml.ProcessingException;
import app.provider.Provider;
import app.record.LogRecord;
import app.recreate.RecreationCallbacks;
import app.recreate.RecreationHelper;
import app.sales.SerialRunner;
import app.sales.SharedExecutor;
import app.sales.TrackedReference;
import app.scanner.OptionsConverter;
import app.scanner.ScannerSession;
import app.service.ConnectionHandler;
import app.signin.SignInResponse;
import app.tasks.CompleteListener;
import app.tasks.ContinuationListener;
import app.tasks.FailureListener;
import app.tasks.ListenerCompletion;
import app.tasks.SuccessListener;
import app.tasks.TaskCompletion;
import app.tasks.TaskExecutionException;
import app.tasks.TaskExecutors;
import app.tasks.TaskImpl;
import app.tasks.TaskListener;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.RoutesActivity;
import com.erp.orders.activities.RoutesCallbacks;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zabx;
import com.google.android.material.tabs.TabLayout;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.NetworkBreadcrumbsIntegration;
import io.sentry.android.core.P_2;
import io.sentry.android.core.T_2;

// --- helper methods of the library kinds
  private final void deliverResult() {
    // Runs for kind 7. Holding the LazySet's monitor makes the null check and the add one step
    // with respect to any other code that locks the same set. While resolvedValues is null the
    // provider is stored unresolved; once it exists, provider.get() is called right here on this
    // thread and its value is added.
    LazySet lazySet = (LazySet) this.target;
    Provider provider = (Provider) this.payload;
    synchronized (lazySet) {
      if (lazySet.resolvedValues == null) {
        lazySet.pendingProviders.add(provider);
      } else {
        lazySet.resolvedValues.add(provider.get());
      }
    }
  }

  /**
   * Runs for kind 12, once per client that finishes a scan. Only the call that brings the client
   * count to zero releases the detector and logs the close event, but every call clears both
   * caches and completes the TaskCompletion.
   */
  private final void finishScan() {
    ScannerSession session = (ScannerSession) this.target;
    TaskCompletion completion = (TaskCompletion) this.payload;
    // The count is checked right after the decrement. For example, 1 becomes 0 and triggers the
    // release, while 0 becomes -1 and throws before any caches are cleared or the completion is
    // set.
    int remaining = session.activeClients.decrementAndGet();
    if (remaining < 0) {
      throw new IllegalStateException();
    }
    if (remaining == 0) {
      synchronized (session) {
        session.detector.release();
        // A static flag, so it is set for the class as a whole rather than for this one session.
        ScannerSession.released = true;
        EventBuilder builder = new EventBuilder();
        // The logged detector variant comes from the session's thickVariant flag.
        DetectorVariant variant = session.thickVariant ? DetectorVariant.TYPE_THICK : DetectorVariant.TYPE_THIN;
        ScannerLogger logger = session.logger;
        builder.variant = variant;
        // The holder carries the converted session options into the ScannerOptionsInfo that the
        // close record reports.
        DataHolder holder = new DataHolder(17, false);
        holder.second = OptionsConverter.convert(session.options);
        builder.optionsInfo = new ScannerOptionsInfo(holder);
        LogRecord record = new LogRecord(builder, 0);
        ScannerEvent event = ScannerEvent.ON_DEVICE_BARCODE_CLOSE;
        String tag = logger.getTag();
        // The close event is not written here. Logger, record, event and tag are submitted
        // together to SharedExecutor.INSTANCE.
        SharedExecutor.INSTANCE.execute(new androidx.media.g(logger, record, event, tag));
      }
      // This runs after the monitor is released and only when the count reached zero, so a later
      // start can see the session as not started.
      session.started.set(false);
    }
    // Both caches are cleared on every call, whether or not this was the last client.
    SessionCache.entries.clear();
    CounterCache.entries.clear();
    // The completion is set last, so whoever waits on it sees the release and cache clearing
    // already done. If the count went negative, it is never set.
    completion.setResult(null);
  }

  /**
   * Runs for kind 17, and does nothing unless the ResolutionCallback has started. It takes one of
   * four paths. A status carrying a PendingIntent launches GoogleApiActivity. A code with a
   * resolution intent shows an error dialog. Any other code except 18 goes to the ApiManager. Code
   * 18 shows a progress dialog and waits for a package-added broadcast.
   */
  private final void showResolutionError() {
    if (((ResolutionCallback) this.payload).started) {
      ConnectionStatus status = ((FailedConnection) this.target).result;
      int errorCode = status.errorCode;
      int flags = 0;
      // A zero error code or a missing resolution skips launching the activity even when the other
      // field is set.
      if (errorCode != 0 && status.resolution != null) {
        LifecycleCallback callback = (ResolutionCallback) this.payload;
        Object host = callback.d;
        Activity activity = callback.a();
        PendingIntent resolution = status.resolution;
        Validate.notNull(resolution);
        int clientId = ((FailedConnection) this.target).clientId;
        // Reads the static field only; the value is not used.
        int unused = GoogleApiActivity.e;
        Intent intent = new Intent(activity, GoogleApiActivity.class);
        // The activity receives the resolution intent, the failing client's id and notify_manager
        // set to false.
        intent.putExtra("pending_intent", resolution);
        intent.putExtra("failing_client_id", clientId);
        intent.putExtra("notify_manager", false);
        ((LifecycleHost) host).startActivityForResult(intent, 1);
        return;
      }
      ResolutionCallback callback = (ResolutionCallback) this.payload;
      Activity activity = callback.a();
      int code = status.errorCode;
      // Only codes for which availability can build a resolution intent reach showErrorDialog. The
      // callback itself is passed as the dialog's listener.
      if (callback.availability.getResolutionIntent(code, activity, null) != null) {
        ResolutionCallback current = (ResolutionCallback) this.payload;
        Activity currentActivity = current.a();
        Object host = current.d;
        int currentCode = status.errorCode;
        ResolutionCallback listener = (ResolutionCallback) this.payload;
        current.availability.showErrorDialog(currentActivity, (LifecycleHost) host, currentCode, listener);
        return;
      }
      // Codes with no resolution, other than 18, are treated as final failures for this client id.
      if (status.errorCode != 18) {
        ResolutionCallback current = (ResolutionCallback) this.payload;
        int clientId = ((FailedConnection) this.target).clientId;
        // The pending failure is cleared before the manager is told, so the callback no longer
        // holds it.
        current.pendingFailure.set(null);
        current.apiManager.handleFailure(status, clientId);
        return;
      }
      // error 18: services are being updated, show a progress dialog until the package is added
      ResolutionCallback current = (ResolutionCallback) this.payload;
      ApiAvailability availability = current.availability;
      Activity currentActivity = current.a();
      // Calling getClass() throws NullPointerException when availability is null, before any view
      // is built.
      availability.getClass();
      // The dialog's only view is an indeterminate large progress bar, with no buttons that act.
      ProgressBar bar = new ProgressBar(currentActivity, null, android.R.attr.progressBarStyleLarge);
      bar.setIndeterminate(true);
      bar.setVisibility(0);
      AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
      builder.setView(bar);
      builder.setMessage(ErrorMessages.getMessage(currentActivity, 18));
      builder.setPositiveButton("", null);
      AlertDialog dialog = builder.create();
      // The dialog is shown through showDialogFragment under the tag
      // GooglePlayServicesUpdatingDialog, with the callback passed along.
      ApiAvailability.showDialogFragment(currentActivity, dialog, "GooglePlayServicesUpdatingDialog", current);
      ResolutionCallback owner = (ResolutionCallback) this.payload;
      Context applicationContext = owner.a().getApplicationContext();
      // The listener wrapped by the receiver holds this runnable and the dialog, so the broadcast
      // side has what it needs to close the dialog.
      io.sentry.internal.debugmeta.c_2 updateListener = new io.sentry.internal.debugmeta.c_2(28, this, dialog, false);
      owner.availability.getClass();
      // Only broadcasts with the package data scheme match, so the filter needs both the action
      // and addDataScheme.
      IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
      filter.addDataScheme("package");
      zabx receiver = new zabx(updateListener);
      int sdkInt = Build.VERSION.SDK_INT;
      // SDK 33 and above registers through the overload that takes a flags argument; earlier
      // releases use the two-argument form.
      if (sdkInt >= 33) {
        applicationContext.registerReceiver(receiver, filter, sdkInt >= 33 ? 2 : flags);
      } else {
        applicationContext.registerReceiver(receiver, filter);
      }
      // The context is stored on the receiver, and the unregister block below reads it from there.
      receiver.a = applicationContext;
      // The updating check runs after the receiver is registered. If no update is in progress at
      // that point, the wait is ended here: the pending failure is cleared, message 3 is sent to
      // the manager's handler, the dialog is dismissed and the receiver is removed. Otherwise the
      // dialog and receiver stay in place.
      if (!UpdateChecks.isUpdating(applicationContext)) {
        ResolutionCallback last = (ResolutionCallback) this.payload;
        last.pendingFailure.set(null);
        Handler handler = last.apiManager.handler;
        handler.sendMessage(handler.obtainMessage(3));
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        // Unregistering and clearing receiver.a happen under the receiver's monitor. A second pass
        // through this block then finds null and skips unregisterReceiver.
        synchronized (receiver) {
          Context context = receiver.a;
          if (context != null) {
            context.unregisterReceiver(receiver);
          }
          receiver.a = null;
        }
        return;
      }
    }
  }


// --- in run(), before the switch
    AccountAccessor accessor = null;

// --- cases of run(): switch(this.kind) { ... }
      case 0:
        {
          // Runs for kind 0. The outcome of the target future is copied into the SettableResult: a
          // value is set, and each failure becomes setFailure. Each path returns, so exactly one
          // of the two calls is made.
          SettableResult result = (SettableResult) this.payload;
          Object value;
          try {
            value = FutureHelper.getCompleted((Future) this.target);
          } catch (ExecutionException e3) {
            Throwable e = e3.getCause();
            // An ExecutionException is unwrapped to its cause. If getCause() is null, the
            // ExecutionException itself is reported instead.
            if (e == null) {
              result.setFailure(e3);
            } else {
              result.setFailure(e);
            }
            return;
          } catch (RuntimeException e5) {
            result.setFailure(e5);
            return;
          } catch (Error e6) {
            // Errors are caught as well, so they end up on the result and do not escape run().
            result.setFailure(e6);
            return;
          }
          result.set(value);
          return;
        }
      case 1:
        /**
         * Runs for kind 1. A canceled source task cancels the continuation's result task without
         * calling then().
         */
        if (((TaskImpl) this.target).canceled) {
          ((ContinuationListener) this.payload).resultTask.trySetCanceled();
        } else {
          ContinuationListener listener;
          Object value;
          try {
            listener = (ContinuationListener) this.payload;
            value = listener.continuation.then((TaskImpl) this.target);
          } catch (TaskExecutionException e7) {
            // A TaskExecutionException is unwrapped only when its cause is an Exception, because
            // trySetException takes an Exception. Any other cause stays wrapped.
            if (e7.getCause() instanceof Exception) {
              ((ContinuationListener) this.payload).resultTask.trySetException((Exception) e7.getCause());
            } else {
              ((ContinuationListener) this.payload).resultTask.trySetException(e7);
            }
            return;
          } catch (Exception e8) {
            ((ContinuationListener) this.payload).resultTask.trySetException(e8);
            return;
          }
          // This is reached only when then() returned normally. Every failure path above has
          // already returned.
          listener.resultTask.trySetResult(value);
        }
        return;
      case 2:
        /**
         * Kinds 2 to 4 read and call the listener while holding the delegate's monitor, so the
         * call cannot overlap other code that changes the listener under the same lock. A null
         * listener means nothing is called.
         */
        synchronized (((ListenerCompletion) this.payload).delegate) {
          CompleteListener listener = (CompleteListener) ((ListenerCompletion) this.payload).listener;
          if (listener != null) {
            listener.onComplete((TaskImpl) this.target);
          }
        }
        return;
      case 3:
        synchronized (((ListenerCompletion) this.payload).delegate) {
          FailureListener listener = (FailureListener) ((ListenerCompletion) this.payload).listener;
          if (listener != null) {
            Exception e9 = ((TaskImpl) this.target).getException();
            // A failure listener is only ever given a non-null exception; Validate.notNull
            // enforces this before onFailure.
            Validate.notNull(e9);
            listener.onFailure(e9);
          }
        }
        return;
      case 4:
        synchronized (((ListenerCompletion) this.payload).delegate) {
          SuccessListener listener = (SuccessListener) ((ListenerCompletion) this.payload).listener;
          if (listener != null) {
            listener.onSuccess(((TaskImpl) this.target).getResult());
          }
        }
        return;
      case 5:
        {
          // Runs for kind 5. The source task's result is passed to a ResultContinuation that
          // returns the next task, and that task's outcome is chained into the same
          // ListenerCompletion.
          ListenerCompletion completion = (ListenerCompletion) this.payload;
          TaskImpl next;
          try {
            // getResult() is inside the try, so its exceptions go through the same catches as
            // those from then().
            next = ((ResultContinuation) completion.delegate).then(((TaskImpl) this.target).getResult());
          } catch (TaskExecutionException e3) {
            if (e3.getCause() instanceof Exception) {
              completion.onFailure((Exception) e3.getCause());
            } else {
              completion.onFailure(e3);
            }
            return;
          } catch (CancellationException e6) {
            // A CancellationException is reported through onCanceled rather than as a failure.
            completion.onCanceled();
            return;
          } catch (Exception e7) {
            completion.onFailure(e7);
            return;
          }
          // The completion is added to next as success and failure listeners through the default
          // executor. A third ListenerCompletion is appended straight to the listener queue, and
          // flushIfComplete follows so that a next task that has already finished is also handled.
          DirectExecutor executor = TaskExecutors.DEFAULT;
          next.addSuccessListener(executor, completion);
          next.addFailureListener(executor, completion);
          ListenerCompletion canceledListener = new ListenerCompletion((Executor) executor, (TaskListener) completion);
          next.listenerQueue.add(canceledListener);
          next.flushIfComplete();
          return;
        }
      case 6:
        {
          // Runs for kind 6. The provider may be supplied only once: any delegate other than
          // ProviderDefaults.EMPTY means an earlier call already supplied one.
          OptionalProvider optional = (OptionalProvider) this.target;
          Provider provider = (Provider) this.payload;
          if (optional.delegate != ProviderDefaults.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
          }
          ProviderHandler handler;
          // The handler is taken and cleared and the delegate is replaced in one synchronized
          // step.
          synchronized (optional) {
            handler = optional.handler;
            optional.handler = null;
            optional.delegate = provider;
          }
          // The taken handler is not invoked here. getClass() only throws NullPointerException
          // when it was already null.
          handler.getClass();
          return;
        }
      case 7:
        deliverResult();
        return;
      case 8:
        try {
          // Runs for kind 8. The source future's outcome is passed to the ChainedFuture's
          // completer, and a null completer skips delivery.
          CompleterFuture future = (ChainedFuture) this.payload;
          Object value = FutureHelper.getUninterruptibly((ObservableFuture) this.target);
          Completer completer = future.completer;
          if (completer != null) {
            completer.set(value);
          }
        } catch (CancellationException e2) {
          ((ChainedFuture) this.payload).cancel(false);
        } catch (ExecutionException e4) {
          CompleterFuture future = (ChainedFuture) this.payload;
          Throwable e5 = e4.getCause();
          Completer completer = future.completer;
          if (completer != null) {
            // The ExecutionException's cause is what is passed to the completer, not the wrapper.
            completer.setException(e5);
          }
        } finally {
          ((ChainedFuture) this.payload).source = null;
        }
        return;
      case 9:
        {
          // Runs for kind 9. The job is reported finished with wantsReschedule false, so the
          // scheduler does not retry it.
          JobService service = (JobInfoSchedulerService) this.target;
          JobParameters params = (JobParameters) this.payload;
          int unused = JobInfoSchedulerService.d;
          service.jobFinished(params, false);
          return;
        }
      case 10:
        {
          // Runs for kind 10 and loops until the payload set is empty. An empty set returns at
          // once. Otherwise ReferenceQueue.remove() blocks until a reference is enqueued.
          ReferenceQueue queue = (ReferenceQueue) this.target;
          while (!((Set) this.payload).isEmpty()) {
            try {
              TrackedReference reference = (TrackedReference) queue.remove();
              // Only references still present in their registry are cleared. One already removed
              // is skipped.
              if (!reference.registry.remove(reference)) {
                continue;
              }
              reference.clear();
              // getClass() throws NullPointerException when owner is null.
              reference.owner.getClass();
            } catch (InterruptedException e) {
              // interrupted while waiting; keep draining the queue
            }
          }
          return;
        }
      case 11:
        {
          // Runs for kind 11. The callable runs on this thread and its outcome is put on the
          // TaskCompletion.
          Callable callable = (Callable) this.target;
          TaskCompletion completion = (TaskCompletion) this.payload;
          Object value;
          try {
            value = callable.call();
          } catch (ProcessingException e3) {
            // A ProcessingException is passed through unchanged. Other Exceptions are wrapped in a
            // new ProcessingException with a fixed message. Errors are not caught here.
            completion.setException(e3);
            return;
          } catch (Exception e4) {
            completion.setException(new ProcessingException("Internal error has occurred when executing ML Kit tasks", e4));
            return;
          }
          completion.setResult(value);
          return;
        }
      case 12:
        finishScan();
        return;
      case 13:
        {
          // Runs for kind 13. Only one thread may run a task at a time: getAndSet records the
          // current thread, and a non-null previous value throws.
          SerialRunner runner = (SerialRunner) this.target;
          AtomicReference running = (AtomicReference) runner.runningThread;
          if ((Thread) running.getAndSet(Thread.currentThread()) != null) {
            throw new IllegalStateException();
          }
          Runnable task = (Runnable) this.payload;
          try {
            task.run();
          } catch (Throwable th) {
            try {
              running.set(null);
              runner.afterRun();
            } catch (Throwable suppressed) {
              th.addSuppressed(suppressed);
            }
            throw th;
          }
          // The slot is cleared before afterRun on both paths, so afterRun sees no thread running.
          running.set(null);
          runner.afterRun();
          return;
        }
      case 14:
        {
          // Runs for kind 14. The connection is looked up by the handler's ApiKey, and a missing
          // entry means the status is ignored.
          ConnectionStatus status = (ConnectionStatus) this.target;
          ConnectionHandler handler = (ConnectionHandler) this.payload;
          ApiClient client = (ApiClient) handler.client;
          ClientConnection connection = (ClientConnection) ((ApiManager) handler.manager).connections.get((ApiKey) handler.apiKey);
          if (connection != null) {
            if (status.errorCode == 0) {
              // Cases 14 and 16 meet here. Case 16 stores the accessor and scopes and calls
              // getRemoteService only when ready is true. This case sets ready and calls it only
              // when an accessor is stored. Whichever runs second makes the call.
              handler.ready = true;
              if (client.requiresSignIn()) {
                if (handler.ready) {
                  AccountAccessor accountAccessor = (AccountAccessor) handler.accountAccessor;
                  if (accountAccessor != null) {
                    client.getRemoteService(accountAccessor, (Set) handler.scopes);
                  }
                }
              } else {
                try {
                  // A client that needs no sign-in asks for the service with no accessor and its
                  // own scopes.
                  client.getRemoteService(null, client.getScopes());
                } catch (SecurityException e) {
                  P_2.c("GoogleApiManager", "Failed to get service from broker. ", e);
                  client.disconnect("Failed to get service from broker.");
                  // A SecurityException is logged, the client is disconnected and the connection
                  // fails with status 10.
                  connection.onConnectionFailed(new ConnectionStatus(10), null);
                }
              }
            } else {
              connection.onConnectionFailed(status, null);
            }
          }
          return;
        }
      case 15:
        {
          // Runs for kind 15. The notifier is given the holder's listener, and a null listener
          // means no call.
          ListenerHolder holder = (ListenerHolder) this.target;
          ListenerNotifier notifier = (ListenerNotifier) this.payload;
          Object listener = holder.listener;
          if (listener != null) {
            notifier.notifyListener(listener);
          }
          return;
        }
      case 16:
        {
          // Runs for kind 16 with a sign-in response. Every path that returns ends with
          // signInClient.disconnect().
          SignInCoordinator coordinator = (SignInCoordinator) this.payload;
          SignInResponse response = (SignInResponse) this.target;
          ConnectionStatus status = response.status;
          if (status.errorCode == 0) {
            AccountResponse accountResponse = response.accountResponse;
            // A zero status requires a non-null account response. A nonzero account status then
            // fails the connector.
            Validate.notNull(accountResponse);
            ConnectionStatus accountStatus = accountResponse.result;
            if (accountStatus.errorCode != 0) {
              String description = String.valueOf(accountStatus);
              Exception e = new Exception();
              P_2.l("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), e);
              coordinator.connector.onConnectionFailed(accountStatus);
              coordinator.signInClient.disconnect();
              return;
            }
            ConnectionHandler connector = coordinator.connector;
            IBinder binder = accountResponse.accessorBinder;
            if (binder != null) {
              // Reads the static field only; the value is not used.
              int unused = AccountAccessorStub.INTERFACE_ID;
              // Following the Binder convention, queryLocalInterface returns the object itself
              // when it lives in this process. Otherwise the binder is wrapped in a proxy.
              IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
              if (local instanceof AccountAccessor) {
                accessor = (AccountAccessor) local;
              } else {
                accessor = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
              }
            }
            Set scopes = coordinator.scopes;
            connector.getClass();
            // The accessor stays null when the response carried no binder, so that case falls
            // through to the failure branch.
            if (accessor != null && scopes != null) {
              connector.accountAccessor = accessor;
              connector.scopes = scopes;
              if (connector.ready) {
                ((ApiClient) connector.client).getRemoteService(accessor, scopes);
              }
            } else {
              P_2.l("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
              // A missing accessor or missing scopes fails the connector with status 4.
              connector.onConnectionFailed(new ConnectionStatus(4));
            }
          } else {
            coordinator.connector.onConnectionFailed(status);
          }
          coordinator.signInClient.disconnect();
          return;
        }
      case 17:
        showResolutionError();
        return;
      case 18:
        {
          // Runs for kind 18. For example, pendingCount 3 with two fragments moves the pager to
          // page 1 without smooth scrolling. pendingCount 0, or a single fragment, changes the
          // TabLayout's visibility instead.
          ActivityFindocsList activityFindocsList = (ActivityFindocsList) this.payload;
          if (activityFindocsList.pendingCount > 0 && activityFindocsList.pagerAdapter.fragments.size() > 1) {
            activityFindocsList.viewPager.setCurrentItem(1, false);
          } else {
            ((TabLayout) this.target).setVisibility(8);
          }
          return;
        }
      case 19:
        {
          // Runs for kind 19. A new MailSend is built from the activity and callbacks each time,
          // and the mail is sent on this thread.
          MailSend mailSend = new MailSend((RoutesActivity) this.payload, (RoutesCallbacks) this.target);
          mailSend.sendMail();
          return;
        }
      case 20:
        /**
         * Runs for kind 20. The string target is passed with the activity to the static
         * handleResult.
         */
        RoutesActivity.handleResult((RoutesActivity) this.payload, (String) this.target);
        return;
      /**
       * Runs for kind 26, storing the payload object into the callbacks' host field.
       */
      case 26:
        ((RecreationCallbacks) this.target).host = this.payload;
        return;
      /**
       * Runs for kind 27, removing the recreation callbacks from the Application.
       */
      case 27:
        ((Application) this.target).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.payload);
        return;
      case 28:
        {
          // Runs for kind 28. The activity identified by the token is stopped by reflection.
          // performStopWithReason is used when available, with a reason string; otherwise
          // performStop is used.
          Object token = this.payload;
          Object activityThread = this.target;
          try {
            Method stopWithReason = RecreationHelper.performStopWithReason;
            if (stopWithReason != null) {
              stopWithReason.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
            } else {
              RecreationHelper.performStop.invoke(activityThread, token, Boolean.FALSE);
            }
          } catch (RuntimeException e2) {
            // Method.invoke wraps exceptions thrown by the invoked method in
            // InvocationTargetException, so those reach the Throwable branch and are only logged.
            // A plain RuntimeException whose message starts with "Unable to stop" is rethrown.
            if (e2.getClass() == RuntimeException.class && e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop")) {
              throw e2;
            }
          } catch (Throwable th) {
            P_2.c("ActivityRecreator", "Exception while invoking performStopActivity", th);
          }
          return;
        }
      /**
       * Covers every kind not matched above. It does nothing while the integration's n field is
       * true.
       */
      default:
        if (!((NetworkBreadcrumbsIntegration) this.payload).n) {
          // The lock is obtained before the try and closed on both paths. A failure while closing
          // after an exception is added to it as suppressed.
          io.sentry.q_2 lock = ((NetworkBreadcrumbsIntegration) this.payload).k.a();
          try {
            ((NetworkBreadcrumbsIntegration) this.payload).q = new T_2(((NetworkBreadcrumbsIntegration) this.payload).e, ((SentryOptions) this.target).getDateProvider());
            NetworkBreadcrumbsIntegration integration = (NetworkBreadcrumbsIntegration) this.payload;
            // The new q object and fields d, f and e go to the static check. Only a true result
            // registers "NetworkBreadcrumbs" in IntegrationRegistry; either way a debug message is
            // logged.
            if (io.sentry.android.core.internal.util.a_2.f(integration.d, integration.f, integration.e, integration.q)) {
              ((NetworkBreadcrumbsIntegration) this.payload).f.q(SentryLevel.DEBUG, "NetworkBreadcrumbsIntegration installed.");
              IntegrationRegistry.add("NetworkBreadcrumbs");
            } else {
              ((NetworkBreadcrumbsIntegration) this.payload).f.q(SentryLevel.DEBUG, "NetworkBreadcrumbsIntegration not installed.");
            }
          } catch (Throwable th2) {
            try {
              lock.close();
            } catch (Throwable th3) {
              th2.addSuppressed(th3);
            }
            throw th2;
          }
          lock.close();
        }
        return;
