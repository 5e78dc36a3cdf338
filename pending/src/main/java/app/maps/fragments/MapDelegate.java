/*
 * Connects one map or panorama fragment to a remotely created fragment delegate and holds back
 * work until that delegate exists. Callers pass lifecycle steps to addCallback, which runs a step
 * at once when lifecycleDelegate is set. Otherwise it queues the step in pendingCallbacks, merges
 * its bundle into savedState and calls dispatchPending. Once an activity and activeTask are
 * present, dispatchPending loads the maps code and asks the creator for a new remote delegate of
 * the kind set by creationMode. It then installs a lifecycle wrapper through activeTask and
 * flushes the ready callbacks held in queuedEvents. createView queues view creation the same way
 * and, while no delegate exists, fills its frame with an availability error message and an
 * optional resolution button.
 */
package app.maps.fragments;

import app.util.WrappedRuntimeException;

import common.ErrorStrings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.LinkedList;

import loader.CreatorLoader;

import app.net.MultiDelegate;
import app.orders.ui.OrderClickListener;
import availability.ApiAvailability;
import availability.ApiAvailabilityBase;
import availability.ServicesNotAvailableException;
import dynamic.BalanceTabListener;
import dynamic.CreateViewOperation;
import dynamic.ObjectWrapper;
import dynamic.PendingOperation;
import ipc.BaseProxy;
import marshal.ParcelUtil;
import remote.CreatorProxy;
import remote.MapFragmentDelegateProxy;
import remote.StreetViewFragmentDelegateProxy;

public final class MapDelegate {
    /**
     * This is the only task that addCallback ever assigns to activeTask; it is built with a
     * reference to this delegate.
     */
    public final MultiDelegate initTask = new MultiDelegate(this, 25);
    /**
     * Must be non-null before dispatchPending will try to create a delegate.
     */
    public Activity activity;
    /**
     * Merged state from queued calls; it stays null until the first non-null bundle reaches
     * addCallback.
     */
    public Bundle savedState;
    public MultiDelegate activeTask;
    /**
     * Operations waiting for lifecycleDelegate, in arrival order. The list is created lazily, so
     * it stays null until something is queued.
     */
    public LinkedList pendingCallbacks;
    /**
     * Null until a remote delegate is installed. While it is null, addCallback queues work and
     * dispatchPending may try to create a delegate.
     */
    public BalanceTabListener lifecycleDelegate;
    /**
     * Is 0 for MapFragment, 1 for StreetViewPanoramaFragment and 2 for SupportMapFragment.
     * dispatchPending casts fragment according to this value, so the two must match. Any value
     * other than 0 or 1 takes the SupportMapFragment path.
     */
    public int creationMode;
    public Object fragment;
    /**
     * Ready callbacks waiting for a delegate. Only the three fragment constructors create this
     * list, so the no-argument constructor leaves it null.
     */
    public ArrayList queuedEvents;

    public MapDelegate() {
    }

    public MapDelegate(MapFragment mapFragment) {
        this();
        this.creationMode = 0;
        this.queuedEvents = new ArrayList();
        this.fragment = mapFragment;
    }

    public MapDelegate(StreetViewPanoramaFragment streetViewPanoramaFragment) {
        this();
        this.creationMode = 1;
        this.queuedEvents = new ArrayList();
        this.fragment = streetViewPanoramaFragment;
    }

    public MapDelegate(SupportMapFragment supportMapFragment) {
        this();
        this.creationMode = 2;
        this.queuedEvents = new ArrayList();
        this.fragment = supportMapFragment;
    }

    /**
     * Pops operations off the tail while the last one's state is at least i. For example, states
     * 1, 3, 5 with i = 3 removes 5 and then 3, keeping 1. Requires pendingCallbacks to be
     * non-null.
     */
    public final void trimCallbacks(int i) {
        while (!this.pendingCallbacks.isEmpty() && ((PendingOperation) this.pendingCallbacks.getLast()).getState() >= i) {
            this.pendingCallbacks.removeLast();
        }
    }

    public final void addCallback(Bundle bundle, PendingOperation operation) {
        // With a live delegate, the operation runs immediately and nothing is queued or merged
        // into savedState.
        if (this.lifecycleDelegate != null) {
            operation.run();
            return;
        }
        if (this.pendingCallbacks == null) {
            this.pendingCallbacks = new LinkedList();
        }
        this.pendingCallbacks.add(operation);
        // The first bundle is cloned, so later putAll calls change only the copy and never the
        // caller's bundle; on a duplicate key the newer value wins.
        if (bundle != null) {
            Bundle existing = this.savedState;
            if (existing == null) {
                this.savedState = (Bundle) bundle.clone();
            } else {
                existing.putAll(bundle);
            }
        }
        // All three modes do the same thing here: point activeTask at initTask and try to create
        // the delegate right away.
        switch (this.creationMode) {
            case 0:
                this.activeTask = this.initTask;
                dispatchPending();
                return;
            case 1:
                this.activeTask = this.initTask;
                dispatchPending();
                return;
            default:
                this.activeTask = this.initTask;
                dispatchPending();
                return;
        }
    }

    // Creates the remote fragment delegate once an activity and a task are present.
    public final void dispatchPending() {
        switch (this.creationMode) {
            case 0: {
                ArrayList events = this.queuedEvents;
                Activity host = this.activity;
                // Creation needs an activity and a task, and is skipped once a delegate exists, so
                // a delegate is created at most once.
                if (host != null && this.activeTask != null && this.lifecycleDelegate == null) {
                    try {
                        // Holds the MapsLoader class lock during initialisation, serialising it
                        // with any other code that locks on that class.
                        synchronized (MapsLoader.class) {
                            MapsLoader.initialize(host);
                        }
                        CreatorProxy creator = CreatorLoader.getCreator(this.activity);
                        Activity wrappedActivity = this.activity;
                        MapFragmentDelegateProxy mapDelegate = creator.newMapFragmentDelegate(new ObjectWrapper(wrappedActivity));
                        // A null result returns early with queuedEvents untouched, so a later
                        // addCallback can try again.
                        if (mapDelegate == null) {
                            return;
                        }
                        // The loop below reads lifecycleDelegate, so it relies on resetListeners
                        // having stored the new wrapper there.
                        this.activeTask.resetListeners(new PlatformMapLifecycleDelegate((MapFragment) this.fragment, mapDelegate));
                        for (MapReadyCallback callback : (ArrayList<MapReadyCallback>) events) {
                            ((PlatformMapLifecycleDelegate) this.lifecycleDelegate).requestMap(callback);
                        }
                        // The list is cleared only after every callback has been sent; an
                        // exception partway through leaves all entries queued.
                        events.clear();
                        return;
                    } catch (RemoteException e) {
                        throw new WrappedRuntimeException(12, e);
                    } catch (ServicesNotAvailableException unused) {
                        // When services are unavailable this returns quietly, leaving
                        // lifecycleDelegate null and both queues intact for a later attempt.
                        return;
                    }
                }
                return;
            }
            case 1: {
                ArrayList events = this.queuedEvents;
                Activity host = this.activity;
                if (host != null && this.activeTask != null && this.lifecycleDelegate == null) {
                    try {
                        synchronized (MapsLoader.class) {
                            MapsLoader.initialize(host);
                        }
                        CreatorProxy creator = CreatorLoader.getCreator(this.activity);
                        Activity wrappedActivity = this.activity;
                        // Unlike the map paths, there is no early return on a null result; the
                        // StreetViewLifecycleDelegate constructor checks the proxy instead.
                        StreetViewFragmentDelegateProxy streetViewDelegate = creator.newStreetViewPanoramaFragmentDelegate(new ObjectWrapper(wrappedActivity));
                        this.activeTask.resetListeners(new StreetViewLifecycleDelegate((StreetViewPanoramaFragment) this.fragment, streetViewDelegate));
                        for (Object event : events) {
                            // only null entries pass; any other entry fails the cast
                            if (event != null) {
                                throw new ClassCastException();
                            }
                            ((StreetViewLifecycleDelegate) this.lifecycleDelegate).requestPanorama();
                        }
                        events.clear();
                        return;
                    } catch (RemoteException e) {
                        throw new WrappedRuntimeException(12, e);
                    } catch (ServicesNotAvailableException unused) {
                        return;
                    }
                }
                return;
            }
            default: {
                ArrayList events = this.queuedEvents;
                Activity host = this.activity;
                if (host != null && this.activeTask != null && this.lifecycleDelegate == null) {
                    try {
                        synchronized (MapsLoader.class) {
                            MapsLoader.initialize(host);
                        }
                        CreatorProxy creator = CreatorLoader.getCreator(this.activity);
                        Activity wrappedActivity = this.activity;
                        MapFragmentDelegateProxy mapDelegate = creator.newMapFragmentDelegate(new ObjectWrapper(wrappedActivity));
                        if (mapDelegate == null) {
                            return;
                        }
                        this.activeTask.resetListeners(new MapLifecycleDelegate((SupportMapFragment) this.fragment, mapDelegate));
                        for (MapReadyCallback callback : (ArrayList<MapReadyCallback>) events) {
                            MapLifecycleDelegate mapLifecycleDelegate = (MapLifecycleDelegate) this.lifecycleDelegate;
                            try {
                                // keeps the RemoteException handler below legal
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                BaseProxy proxy = mapLifecycleDelegate.delegate;
                                // Each callback is wrapped in a ReadyCallbackStub and sent as the
                                // only argument of transaction code 12 on the wrapper's proxy. A
                                // RemoteException is wrapped exactly as in the outer handler.
                                ReadyCallbackStub stub = new ReadyCallbackStub(callback, 1);
                                Parcel data = proxy.obtainData();
                                ParcelUtil.writeBinder(data, stub);
                                proxy.transactAndReadExceptionReturnVoid(data, 12);
                            } catch (RemoteException e) {
                                throw new WrappedRuntimeException(12, e);
                            }
                        }
                        events.clear();
                        return;
                    } catch (RemoteException e) {
                        throw new WrappedRuntimeException(12, e);
                    } catch (ServicesNotAvailableException unused) {
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Always returns a new frame at once and hands that same frame to the queued
     * CreateViewOperation. When no delegate exists after queuing, the frame also receives fallback
     * error content.
     */
    public final FrameLayout createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        addCallback(bundle, new CreateViewOperation(this, frameLayout, layoutInflater, viewGroup, bundle));
        if (this.lifecycleDelegate == null) {
            // No delegate yet: show the error message and, where a resolution exists, a button for it.
            ApiAvailabilityBase apiAvailability = ApiAvailability.instance;
            Context context = frameLayout.getContext();
            // The status is checked against the library's required version code, and both the
            // message and the button label come from that one status.
            int statusCode = apiAvailability.getAvailabilityStatus(context, ApiAvailabilityBase.versionCode);
            String string = ErrorStrings.getErrorMessage(context, statusCode);
            String buttonText = ErrorStrings.getButtonLabel(context, statusCode);
            LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
            // 1 is LinearLayout.VERTICAL, so the message sits above the button; -2 in the layout
            // parameters is WRAP_CONTENT.
            linearLayout.setOrientation(1);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            frameLayout.addView(linearLayout);
            TextView textView = new TextView(frameLayout.getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            textView.setText(string);
            linearLayout.addView(textView);
            final Intent resolutionIntent = apiAvailability.getErrorResolutionIntent(statusCode, context, null);
            // With no resolution intent, the user sees only the message text and no button.
            if (resolutionIntent != null) {
                Button button = new Button(context);
                button.setId(android.R.id.button1);
                button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                button.setText(buttonText);
                linearLayout.addView(button);
                button.setOnClickListener(new OrderClickListener(context, resolutionIntent, 12));
            }
        }
        return frameLayout;
    }

}
