// Kept out of the build: the roles of app.net.MultiDelegate (a merged class; viewType picks the role) that serve only
// library internals (RecyclerView adapter helper, OkHttp route planner, CameraX/ML Kit frames, Glide, Play services
// parcels, Sentry cache, Star printer config, AppBar/Coordinator insets, SwipeDismissBehavior); cut verbatim from
// app/net/MultiDelegate.java, with the imports only they use and the original implements clause.
import app.util.DelegateWrapper;
import listener.FrameReader;
import listener.FrameReadyListener;
import listener.RenderConfig;
import component.InstanceContainer;
import component.InstanceFactory;
import connection.Chain;
import connection.RealChain;
import connection.ExchangeResult;
import connection.ExchangeStep;
import connection.CallState;
import connection.Response;
import text.CharBuffers;
import mapping.IndexedMapper;
import result.ResultSource;
import app.backpress.ContractRequestCallback;
import api.calls.CallOptions;
import api.calls.ValueProvider;
import futures.ResultResolver;
import futures.ResultSink;
import widget.ChildTracker;
import widget.DrawerHost;
import widget.DrawerMenu;
import binder.ParcelableHolder;
import binder.ResultStub;
import binder.Responder;
import binder.ResultWriter;
import binder.ServiceClient;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.Size;
import android.view.Surface;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.m_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import recycler.AdapterUpdate;
import recycler.RecyclerLayoutParams;
import recycler.ViewRecycler;
import recycler.BaseViewHolder;
import io.sentry.EnvelopeSender;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.Z_2;
import io.sentry.p1_2;
import io.sentry.q1_2;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import printer.StarPrinter;
import app.db.LineType;
import app.db.SettingsData;
import app.db.SettingsHolder;
import app.db.ImageSource;
import app.db.ScanData;
import app.db.Preconditions;
import app.db.Suppressed;
import viewcompat.WindowInsetsCompat;
import viewcompat.InsetsCompat;
import viewcompat.ViewCompat;
import viewcompat.ClickListener;
import accessibility.FrameListener;
import image.ImageProxy;
import image.ImageWrapper;
import camera.FrameInfo;
import app.tasks.SurfaceProvider;
import loading.LoadState;
import loader.LoadListener;
import loader.LoadResult;
import pool.PooledEntry;
import tasks.PendingTask;
import tasks.ResponseCallback;
import ipc.BaseProxy;
import parcel.ParcelHelper;
import prefs.PrinterPrefs;
import print.PrintConfig;
import collections.DequeList;
import check.Checks;
import app.task.FutureChain;
import remote.RemoteCall;
import sync.SyncCallback;
import lifecycle.Releasable;
import reset.Resettable;
import coordinator.ChildLayoutParams;

// --- original class declaration
public final class MultiDelegate implements FrameReader, InstanceFactory, ResultResolver, ClickListener, Chain, FrameListener,
        RemoteCall, ResultSource, ImageSource, SyncCallback, Releasable, ValueProvider, m_2, Resettable, p1_2 {

// --- members
    /**
     * viewType 5 makes target an empty ArrayDeque, the pool used by recycleEntry. Any other value
     * gets a new PendingTask.
     */
    public MultiDelegate(int viewType) {
        this.viewType = viewType;
        switch (viewType) {
            case 5:
                {
                    char[] chars = CharBuffers.chars;
                    this.target = new ArrayDeque(0);
                    return;
                }
            default:
                this.target = new PendingTask();
                return;
        }
    }

    /**
     * A null frame gives null, so an absent image passes through. Otherwise size and timestamp
     * come from the frame.
     */
    public static ImageWrapper wrapFrame(ImageProxy proxy) {
        if (proxy == null) {
            return null;
        }

        return new ImageWrapper(
                proxy,
                new Size(proxy.getWidth(), proxy.getHeight()),
                new FrameInfo(new IndexedMapper(null, RenderConfig.DEFAULT, proxy.getImageInfo().getTimestamp()))
        );
    }

    /**
     * Every attached or cached holder at or after positionStart moves by itemCount; inserting 2 at
     * 3 moves position 5 to 7. The structure-changed flag is set only when an attached holder
     * moves.
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.n.getAllChildCount();

        for (int i = 0; i < childCount; i++) {
            BaseViewHolder holder = RecyclerView.I(recyclerView.n.getAllChildAt(i));
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false);
                recyclerView.N0.structureChanged = true;
            }
        }

        ArrayList arrayList = recyclerView.e.cachedViews;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) arrayList.get(i);
            if (baseViewHolder != null && baseViewHolder.position >= positionStart) {
                baseViewHolder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.Q0 = true;
    }

    /**
     * positionEnd is exclusive: start 4 with count 3 marks positions 4, 5 and 6.
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.n.getAllChildCount();
        int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.n.getAllChildAt(i);
            BaseViewHolder holder = RecyclerView.I(child);
            if (holder != null && !holder.shouldIgnore()) {
                int position = holder.position;
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2);
                    // A null payload requests a full rebind (flag 1024). Payloads are collected
                    // only while 1024 is unset, so once a full rebind is pending, later payloads
                    // are dropped.
                    if (payload == null) {
                        holder.addFlags(1024);
                    } else if ((holder.flags & 1024) == 0) {
                        // The payload list is created lazily, and its unmodifiable view is bound
                        // to that same list once; replacing payloads later would leave the view
                        // pointing at the old list.
                        if (holder.payloads == null) {
                            holder.payloads = new ArrayList();
                            holder.unmodifiablePayloads = Collections.unmodifiableList(holder.payloads);
                        }
                        holder.payloads.add(payload);
                    }
                    ((RecyclerLayoutParams) child.getLayoutParams()).pendingInvalidate = true;
                }
            }
        }

        ViewRecycler viewRecycler = recyclerView.e;
        ArrayList cachedViews = viewRecycler.cachedViews;
        // Walk backwards because recycleCachedViewAt removes the entry from cachedViews, which
        // would shift the indices still to be visited.
        for (int index = cachedViews.size() - 1; index >= 0; index--) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) cachedViews.get(index);
            if (baseViewHolder != null) {
                int position = baseViewHolder.position;
                if (position >= positionStart && position < positionEnd) {
                    baseViewHolder.addFlags(2);
                    viewRecycler.recycleCachedViewAt(index);
                }
            }
        }
        recyclerView.R0 = true;
    }

    public void resetListeners(LoadResult loadResult) {
        LoadState loadState = (LoadState) this.target;
        // The result is stored before notifying so listeners can read it in onReady. Clearing
        // afterwards means each listener is notified once.
        loadState.result = loadResult;
        Iterator it = loadState.listeners.iterator();
        while (it.hasNext()) {
            ((LoadListener) it.next()).onReady();
        }
        loadState.listeners.clear();
        loadState.pending = null;
    }

    /**
     * Synchronized because the pool deque is shared. Key and value are cleared so a pooled entry
     * keeps no objects reachable.
     */
    public synchronized void recycleEntry(PooledEntry entry) {
        entry.key = null;
        entry.value = null;
        ((ArrayDeque) this.target).offer(entry);
    }

    /**
     * The item at from moves by to - from, and the holders between shift one step to close the
     * gap. Moving 2 to 5 puts 2 at 5 and 3, 4, 5 at 2, 3, 4. Moving 5 to 2 puts 2, 3, 4 at 3, 4,
     * 5. Both ends are inclusive.
     */
    public void notifyItemMoved(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.n.getAllChildCount();
        int cachedOffset = -1;
        int start;
        int end;
        int inBetweenOffset;

        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            BaseViewHolder holder = RecyclerView.I(recyclerView.n.getAllChildAt(i));
            if (holder != null) {
                int position = holder.position;
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.N0.structureChanged = true;
                }
            }
        }
        ArrayList arrayList = recyclerView.e.cachedViews;
        int cachedStart;
        int cachedEnd;
        // Cached holders follow the same rule: -1 when moving forward, +1 when moving back.
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) arrayList.get(i);
            if (baseViewHolder != null) {
                int position = baseViewHolder.position;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        baseViewHolder.offsetPosition(to - from, false);
                    } else {
                        baseViewHolder.offsetPosition(cachedOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.Q0 = true;
    }

    /**
     * Commands are single bits: 1 add, 2 remove, 4 update, 8 move. Any other value is ignored.
     */
    public void dispatchUpdate(AdapterUpdate update) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int cmd = update.cmd;
        switch (cmd) {
            case 1:
                recyclerView.A.onItemsAdded(update.positionStart, update.itemCount);
                return;
            case 2:
                recyclerView.A.onItemsRemoved(update.positionStart, update.itemCount);
                return;
            case 4:
                recyclerView.A.onItemsUpdated(update.positionStart, update.itemCount);
                return;
            case 8:
                recyclerView.A.onItemsMoved(update.positionStart, update.itemCount);
                return;
            default:
                return;
        }
    }

    /**
     * Removed holders never match, and a match with a visible view ends the search at once.
     */
    public BaseViewHolder findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.n.getAllChildCount();
        BaseViewHolder baseViewHolder = null;
        for (int i = 0; i < childCount; i++) {
            BaseViewHolder holder = RecyclerView.I(recyclerView.n.getAllChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                ChildTracker childTracker = recyclerView.n;
                View view = holder.itemView;
                if (!((ArrayList) childTracker.hiddenViews).contains(view)) {
                    baseViewHolder = holder;
                    break;
                }
                // Hidden views are only used when no visible match exists.
                baseViewHolder = holder;
            }
        }
        if (baseViewHolder != null) {
            ChildTracker childTracker = recyclerView.n;
            View view = baseViewHolder.itemView;
            if (!((ArrayList) childTracker.hiddenViews).contains(view)) {
                return baseViewHolder;
            }
        }
        return null;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        com.google.android.gms.common.internal.a_2 client = (ServiceClient) obj;
        ResponseCallback responseCallback = (ResponseCallback) obj2;
        ResultStub resultStub = new ResultStub(0, responseCallback);
        BaseProxy proxy = (ParcelableHolder) client.p();
        ResultWriter resultWriter = (ResultWriter) this.target;
        // The parcel is written in a fixed order (interface token, callback binder, result
        // writer), and the receiving side must read it in that same order.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        int marker = ParcelHelper.marker;
        parcel.writeStrongBinder(resultStub);
        ParcelHelper.writeParcelable(parcel, resultWriter);
        proxy.transact(parcel, 1);
    }

    @Override
    public Response executeWithRetry() {
        try {
            IOException firstException = null;
            while (!((CallState) ((RealChain) this.target).call).canceled) {
                try {
                    ExchangeResult exchangeResult = ((RealChain) this.target).nextPlan();
                    if (!exchangeResult.isReady()) {
                        ExchangeStep exchangeStep = exchangeResult.connect();
                        ExchangeResult nextPlan = exchangeStep.nextPlan;
                        // A step with neither a next plan nor a failure counts as connected and is
                        // finished with connectFinish, which may itself yield a failure or another
                        // plan.
                        int succeeded = (nextPlan == null && exchangeStep.failure == null) ? 1 : 0;
                        if (succeeded != 0) {
                            exchangeStep = exchangeResult.connectFinish();
                            nextPlan = exchangeStep.nextPlan;
                        }
                        Throwable th = exchangeStep.failure;
                        if (th != null) {
                            throw th;
                        }
                        if (nextPlan == null) {
                            return exchangeResult.complete();
                        }
                        ((DequeList) ((RealChain) this.target).deferredPlans).addFirst(nextPlan);
                    } else {
                        return exchangeResult.complete();
                    }
                } catch (IOException e) {
                    // The first IOException is kept and later ones are attached to it as
                    // suppressed. It is thrown only when the chain has no further plan.
                    if (firstException == null) {
                        firstException = e;
                    } else {
                        Suppressed.add(firstException, e);
                    }
                    if (!((RealChain) this.target).hasNext(null)) {
                        throw firstException;
                    }
                }
            }
            // Cancellation is checked before each attempt, so a cancelled call ends with this
            // IOException instead of trying further plans.
            throw new IOException("Canceled");
        } catch (Throwable thrown) {
            // Rethrown unchanged, so checked throwables such as the step failure leave without
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    public MultiDelegate(DrawerLayout drawerLayout, DrawerHost drawerHost, DrawerMenu drawerMenu, DrawerLayout drawerLayout2) {
        this.viewType = 16;
        this.target = drawerLayout2;
    }

    public MultiDelegate(ContractRequestCallback c, CallOptions callOptions) {
        this.viewType = 14;
        this.target = c;
    }

    /**
     * Every handler is stored under the same key, RequestExecutor.class, so with several holders
     * only the last one iterated stays in the map.
     */
    public MultiDelegate(Set set) {
        this.viewType = 0;
        this.target = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            app.net.ServiceHolder serviceHolder = (app.net.ServiceHolder) it.next();
            ((HashMap) this.target).put(RequestExecutor.class, serviceHolder.handler);
        }
    }

    public MultiDelegate(Responder responder, ResultWriter resultWriter) {
        this.viewType = 17;
        this.target = resultWriter;
    }

    @Override
    public int getBufferSize() {
        return ((com.bumptech.glide.manager.q_2) this.target).h();
    }

    @Override
    public int getDimension() {
        return ((com.bumptech.glide.manager.q_2) this.target).f();
    }

    @Override
    public int getDisplayRotation() {
        return ((com.bumptech.glide.manager.q_2) this.target).j();
    }

    /**
     * The sink can be set once; a second call fails the state check. The return value is only a
     * label.
     */
    @Override
    public Object setResult(ResultSink sink) {
        FutureChain futureChain = (FutureChain) this.target;
        Checks.checkState("The result can only set once!", futureChain.sink == null);
        futureChain.sink = sink;
        return "FutureChain[" + futureChain + "]";
    }

    @Override
    public void close() {
        ((com.bumptech.glide.manager.q_2) this.target).close();
    }

    /**
     * Returns false and leaves the view untouched when the behaviour declines it; otherwise always
     * true, whether or not a wrapper hides the view.
     */
    @Override
    public boolean handleSwipeDismiss(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean isRtl = false;
        if (swipeDismissBehavior.w(view)) {
            WeakHashMap views = ViewCompat.views;
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            }
            int swipeDirection = swipeDismissBehavior.n;
            // The view slides off by its own width. It goes left when direction 0 meets
            // right-to-left layout or direction 1 meets left-to-right; otherwise it goes right.
            view.offsetLeftAndRight((swipeDirection != 0 || !isRtl) && (swipeDirection != 1 || isRtl) ? view.getWidth() : -view.getWidth());
            view.setAlpha(0.0f);
            DelegateWrapper delegateWrapper = swipeDismissBehavior.e;
            if (delegateWrapper != null) {
                delegateWrapper.hideView(view);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public RealChain getCall() {
        return (RealChain) this.target;
    }

    /**
     * The box spans the corner points' min and max. Points (2,5), (8,1) and (4,9) give Rect(2, 1,
     * 8, 9). With no point array the result is null.
     */
    @Override
    public Rect getBoundingBox() {
        ScanData scanData = (ScanData) this.target;
        if (scanData.cornerPoints != null) {
            int maxX = Integer.MIN_VALUE;
            int minX = Integer.MAX_VALUE;
            int index = 0;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            while (true) {
                Point[] pointArr = scanData.cornerPoints;
                if (index >= pointArr.length) {
                    break;
                }
                Point point = pointArr[index];
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x);
                minY = Math.min(minY, point.y);
                maxY = Math.max(maxY, point.y);
                index++;
            }
            return new Rect(minX, minY, maxX, maxY);
        }
        return null;
    }

    @Override
    public int getFormat() {
        return ((ScanData) this.target).format;
    }

    @Override
    public Surface getSurface() {
        return ((com.bumptech.glide.manager.q_2) this.target).getSurface();
    }

    @Override
    public ImageProxy getImage() {
        return wrapFrame(((com.bumptech.glide.manager.q_2) this.target).i());
    }

    @Override
    public void release() {
        ((com.bumptech.glide.manager.q_2) this.target).k();
    }

    @Override
    public int getRotation() {
        return ((ScanData) this.target).rotation;
    }

    @Override
    public androidx.credentials.playservices.b_2 createCacheStrategy(Z_2 z, SentryOptions sentryOptions) {
        Preconditions.checkNotNull(z, "Scopes are required");
        Preconditions.checkNotNull(sentryOptions, "SentryOptions is required");
        String cacheDirPath = ((io.sentry.android.core.m_2) this.target).d.getCacheDirPath();
        // Both arguments are required. When the path is null or p1_2.r rejects it, an error is
        // logged and no strategy is made.
        if (cacheDirPath == null || !p1_2.r(cacheDirPath, sentryOptions.getLogger())) {
            sentryOptions.getLogger().q(SentryLevel.ERROR, "No cache dir path is defined in options.");
            return null;
        }
        return new androidx.credentials.playservices.b_2(sentryOptions.getLogger(), cacheDirPath, new EnvelopeSender(z, sentryOptions.getSerializer(), sentryOptions.getLogger(), sentryOptions.getFlushTimeoutMillis(), sentryOptions.getMaxQueueSize()), new File(cacheDirPath));
    }

    @Override
    public void addListener(FrameReadyListener listener, Executor executor) {
        ((com.bumptech.glide.manager.q_2) this.target).o(new SurfaceProvider(this, 0, listener), executor);
    }

    @Override
    public String getText() {
        return ((ScanData) this.target).text;
    }

    @Override
    public ImageProxy getImageFrame() {
        return wrapFrame(((com.bumptech.glide.manager.q_2) this.target).w());
    }

    @Override
    public Point[] getCornerPoints() {
        return ((ScanData) this.target).cornerPoints;
    }

    @Override
    public Object getConfig(InstanceContainer container) {
        return this.target;
    }

    @Override
    public int getState() {
        return ((com.bumptech.glide.manager.q_2) this.target).s();
    }

    @Override
    public PrintConfig createConfig() {
        StarPrinter print = new StarPrinter();
        // Line thickness is read from the printer preferences on every call.
        LineType lineType = PrinterPrefs.isThickLine() ? LineType.TYPE_THICK : LineType.TYPE_THIN;
        SettingsData settingsData = (SettingsData) this.target;
        print.lineType = lineType;
        q1_2 activityCallback = new q1_2(11, false);
        activityCallback.e = settingsData;
        print.settings = new SettingsHolder(activityCallback);
        return new PrintConfig(print, 0);
    }

    /**
     * viewType 6 handles an AppBarLayout and any other value a CoordinatorLayout. Insets are
     * stored and relaid only when they changed, and are returned unconsumed either way.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean enabled = true;
        switch (this.viewType) {
            case 6:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WeakHashMap views = ViewCompat.views;
                // Not fitting system windows stores null, so changed insets then compare equal and
                // are ignored.
                WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
                if (!Objects.equals(appBarLayout.q, newInsets)) {
                    appBarLayout.q = newInsets;
                    if (appBarLayout.g0 == null || appBarLayout.getTopInset() <= 0) {
                        enabled = false;
                    }
                    appBarLayout.setWillNotDraw(!enabled);
                    appBarLayout.requestLayout();
                    return windowInsetsCompat;
                }
                return windowInsetsCompat;
            default:
                InsetsCompat insetsCompat = windowInsetsCompat.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.W, windowInsetsCompat)) {
                    coordinatorLayout.W = windowInsetsCompat;
                    boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
                    coordinatorLayout.a0 = hasTopInset;
                    // The coordinator asks to draw only when it has a top inset or a background.
                    if (hasTopInset || coordinatorLayout.getBackground() != null) {
                        enabled = false;
                    }
                    coordinatorLayout.setWillNotDraw(enabled);
                    if (!insetsCompat.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap childViews = ViewCompat.views;
                            if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
                                    && insetsCompat.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                    return windowInsetsCompat;
                }
                return windowInsetsCompat;
        }
    }

    @Override
    public String toString() {
        switch (this.viewType) {
            case 19:
                // Only viewType 19 adds the fragment to the text.
                return super.toString() + "{fragment=" + ((RequestManagerFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
