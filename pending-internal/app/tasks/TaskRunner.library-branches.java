// Out of the build: app.tasks.TaskRunner(Object, int) branches that no app caller reaches and that cannot compile (library internals: CameraX, emoji2, material, lifecycle, MSAL, ActivityRecreator; 16/18/24/25 app-side but without a caller of this class), cut verbatim from wip/app/tasks/TaskRunner.java (its first-commit version has the imports).
            case 0:
                ((c_2) ((StateCallbackAdapter) this.target).owner).getClass();
                /**
                 * Calling getClass() only forces a NullPointerException when owner is null; the
                 * returned class is discarded.
                 */
                return;
            case 1:
                ((ImageCaptureSession) this.target).ensureImageAvailable();
                return;
            case 2:
                ActivityRunnable runnable = (ActivityRunnable) this.target;
                /**
                 * The sheet is unhidden only when its state is exactly 4; for any other state this
                 * case does nothing.
                 */
                if (runnable.sheet.state == 4) {
                    runnable.sheet.setHidden(false);
                }
                return;
            case 3: {
                ListenerHolder holder = (ListenerHolder) this.target;
                // The listener must be cast to ClickListener for both the state check and the
                // call; onSettled runs only when that state equals 9.
                if (((ClickListener) holder.listener).state == 9) {
                    ((ClickListener) holder.listener).onSettled();
                }
                return;
            }
            case 4:
                ((SurfaceFuture) this.target).cancel(true);
                return;
            case 5:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            case 6:
                ((PendingSurface) this.target).complete(null);
                return;
            case 7:
                ((SurfaceOutput) this.target).close();
                return;
            /**
             * Cases 4 to 7 each end one resource: two futures are cancelled with interruption
             * allowed, a pending surface is completed with null, and an output is closed.
             */
            case 8:
                CameraSession session = (CameraSession) this.target;
                /**
                 * stopRequested is set before stop() is called, so the flag is already true while
                 * stop() runs.
                 */
                session.stopRequested = true;
                session.stop();
                return;
            case 9: {
                AbstractMap owners = (CameraOwnerMap) ((BarcodeRowBinding) this.target).primary;
                // A null map means there is nothing to release, so the loop is skipped; otherwise
                // release() is called on each value, and duplicates in the map are released once
                // per entry.
                if (owners != null) {
                    for (CameraOwner owner : (Collection<CameraOwner>) owners.values()) {
                        owner.release();
                    }
                }
                return;
            }
            case 10:
                PreviewSession session2 = (PreviewSession) this.target;
                session2.stopRequested = true;
                session2.stop();
                return;
            case 11: {
                AbstractMap owners = (CameraOwnerMap) ((SearchFieldBinding) this.target).owners;
                if (owners != null) {
                    for (CameraOwner owner : (Collection<CameraOwner>) owners.values()) {
                        owner.release();
                    }
                }
                return;
            }
            case 12:
                ((CarouselLayoutManager) this.target).l0();
                return;
            case 13:
                ((PreviewListener) this.target).dispatch();
                return;
            case 16:
                View view = (View) this.target;
                /**
                 * The flag 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested for
                 * this view without forcing it.
                 */
                ColorResources.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 18: {
                BarcodeRowBinding row = (BarcodeRowBinding) this.target;
                DrawerController controller = (DrawerController) row.drawer;
                // Without a drawer controller no setup happens; otherwise the secondary view is
                // passed first and the primary second, with true as the last argument.
                if (controller != null) {
                    controller.setupDrawer((NavigationView) row.secondary, (NavigationView) row.primary, true);
                }
                return;
            }
            case 20:
                j_2 seq = (j_2) this.target;
                Runnable inner = seq.e;
                /**
                 * The stored runnable is run at most once: e is cleared after run() returns, so if
                 * run() throws, e stays set and a later call would run it again.
                 */
                if (inner != null) {
                    inner.run();
                    seq.e = null;
                }
                return;
            case 21:
                androidx.activity.k_2.a((androidx.activity.k_2) this.target);
                break;
            case 22: {
                p_2 state = (p_2) this.target;
                synchronized (state.k) {
                    // With no callback registered, loading is abandoned before any work, and
                    // state.a() is not called on this path.
                    if (state.r == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    // Any throw inside this try, including one from onLoaded, is caught below and
                    // reported through onFailed, so onFailed can also follow a failed onLoaded.
                    FontResult result = state.c();
                    int resultCode = result.status;
                    if (resultCode == 2) {
                        synchronized (state.k) {
                        }
                    }
                    // Any status other than 0 is treated as a failure; for example, status 1
                    // throws here and reaches the catch with this message.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    int traceLevel = TraceSupport.level;
                    // The two trace sections are nested and each is ended in a finally block, so
                    // both are closed even when reading the metadata or opening the file throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    ResourceHolder repo;
                    try {
                        FontLoader loader = state.f;
                        Context context = state.d;
                        loader.getClass();
                        Typeface typeface = TypefaceFactory.INSTANCE.create(context, new FontResult[]{result}, 0);
                        MappedByteBuffer buffer = FileMapper.map(state.d, result.uri);
                        // Both the mapped font file and the typeface are required; if either is
                        // null the load fails instead of building a repository.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new ResourceHolder(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the same lock and skipped if it is null at
                    // that point.
                    synchronized (state.k) {
                        LoadCallback callback = state.r;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    // state.a() runs on the success path here and again on the failure path below,
                    // so it follows every load that got past the early return.
                    state.a();
                    return;
                } catch (Throwable t) {
                    failure = t;
                }
                synchronized (state.k) {
                    LoadCallback callback = state.r;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                state.a();
                return;
            }
            case 23: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                u_2 registry = owner.p;
                ProcessLifecycleOwner proc = ProcessLifecycleOwner.s;
                // ON_PAUSE is passed to registry.e only when counter e is zero; f records that
                // this happened.
                if (owner.e == 0) {
                    owner.f = true;
                    registry.e(androidx.lifecycle.k_2.ON_PAUSE);
                }
                // ON_STOP needs both counter d at zero and f already set, so when e is non-zero
                // and f was never set, neither event is sent.
                if (owner.d == 0 && owner.f) {
                    registry.e(androidx.lifecycle.k_2.ON_STOP);
                    owner.k = true;
                }
                return;
            }
            case 24:
                SalesmanAuthController.runDeferredToggle((SalesmanAuthController) this.target);
                return;
            case 25:
                ((SettingsManager) this.target).loadSettings();
                return;
            case 26:
                ((com.google.android.material.timepicker.e_2) this.target).l();
                return;
            case 27:
                SharedPreferencesAccountCredentialCacheWithMemoryCache.a((SharedPreferencesAccountCredentialCacheWithMemoryCache) this.target);
                return;
            case 28: {
                ViewModelHolder holder = (ViewModelHolder) this.target;
                holder.pending = false;
                // pending is cleared first, whichever branch runs below.
                SideSheetBehavior behavior = (SideSheetBehavior) holder.sheet;
                DragHelper dragHelper = behavior.s_3;
                // While the drag helper is settling, the expanded state is applied through the
                // holder; otherwise x is called only when behavior.r equals 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    holder.applyState(holder.expanded);
                } else {
                    if (behavior.r == 2) {
                        behavior.x(holder.expanded);
                    }
                }
                return;
            }
            default:
                // Recreates the activity; below API 28 a reflective relaunch is tried first,
                // falling back to a plain recreate when it is unavailable or fails.
                Activity activity = (Activity) this.target;
                /**
                 * A finishing activity is left alone.
                 */
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRestarter.handler;
                    Method twoMethod = ActivityRestarter.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // On API 28 and above, recreate() is called directly with no reflection.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else if ((sdk != 26 && sdk != 27 || twoMethod != null) && (ActivityRestarter.stopMethod != null || ActivityRestarter.stopMethodLegacy != null)) {
                        try {
                            // If the token or the main-thread object is null, nothing is
                            // registered and control falls through to the plain recreate after the
                            // try.
                            Object token = ActivityRestarter.tokenField.get(activity);
                            if (token != null) {
                                Object thread = ActivityRestarter.mainThreadField.get(activity);
                                if (thread != null) {
                                    Application application3 = activity.getApplication();
                                    RecreationCallbacks lifecycleCb = new RecreationCallbacks(activity);
                                    application3.registerActivityLifecycleCallbacks(lifecycleCb);
                                    // This task is posted before the relaunch, so it runs on the
                                    // handler only after this method returns.
                                    handler.post(new CallbackTask(lifecycleCb, 26, token));
                                    boolean onTwo = sdk == 26 || sdk == 27;
                                    Throwable pending = null;
                                    // API 26 and 27 use the reflective relaunch method; other
                                    // levels below 28 call recreate() while the callbacks are
                                    // registered.
                                    if (onTwo) {
                                        try {
                                            twoMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } catch (Throwable t) {
                                            pending = t;
                                        }
                                    } else {
                                        try {
                                            activity.recreate();
                                        } catch (Throwable t) {
                                            pending = t;
                                        }
                                    }
                                    // The second task is queued whether or not the relaunch threw.
                                    handler.post(new CallbackTask(application3, 27, lifecycleCb));
                                    if (pending != null) {
                                        // A rethrown failure is caught by the outer catch below,
                                        // which leads to a second, plain recreate() call.
                                        throw pending;
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        activity.recreate();
                    } else {
                        activity.recreate();
                    }
                }
                return;
