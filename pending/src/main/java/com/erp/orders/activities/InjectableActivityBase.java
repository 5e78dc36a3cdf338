/*
 * Hands out one lazily made b_2 per activity, uses it to answer a(), and in onCreate takes a c_2
 * from it whose d is filled with the default view model creation extras and cleared again in
 * onDestroy. getDefaultViewModelProviderFactory wraps the platform's default factory in an M5.d_2
 * built from a key table naming the WMS inventory view model and a PriceRules made from the entry
 * point's component and state registry.
 */
package com.erp.orders.activities;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import builders.PriceRules;
import components.ComponentHolder;

import java.util.Objects;

// Activity that lazily resolves the Hilt component manager and builds the view model factory.
public abstract class InjectableActivityBase extends AppCompatActivity
    implements N5.b_2 {

    public dagger.hilt.android.internal.managers.c_2 savedComponentManager;
    /**
     * Volatile so that a thread seeing it non-null in the unlocked first check also sees a fully
     * built instance.
     */
    public volatile dagger.hilt.android.internal.managers.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;


    // Registers the listener that injects the activity's fields
    public InjectableActivityBase() {

        // The cast requires every concrete subclass to be an ActivityWmsInventory; any other
        // subclass fails with ClassCastException while it is being constructed.
        addOnContextAvailableListener(new InventoryContextListener((ActivityWmsInventory) this));

    }


    // Lazily creates the component manager (double-checked locking).
    public final dagger.hilt.android.internal.managers.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock because another thread may have created it between
                // the first check and taking the lock; without this, two instances could be made.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.b_2(this, 0);
                }
            }
        }
        return componentManager;
    }


    @Override
    public final Object a() {
        return getComponentManager().a();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Application application = getApplication();

        if (application instanceof N5.b_2) {

            savedComponentManager = getComponentManager().c();

            if (savedComponentManager.d == null) {
                savedComponentManager.d = getDefaultViewModelCreationExtras();
            }

        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        dagger.hilt.android.internal.managers.c_2 scm = savedComponentManager;
        if (scm != null) {
            scm.d = null;
        }

    }


    // Builds the Hilt view model factory for the WmsInventoryViewModel key
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        final ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();

        final M5.a_2 activityEntryPoint =
                (M5.a_2) s3.p0.a(M5.a_2.class, this);

        ComponentHolder holderActionEntryPoint = (ComponentHolder)
                activityEntryPoint;
        // The discarded getClass() call acts as a null check, throwing NullPointerException if the
        // entry point is null.
        holderActionEntryPoint.getClass();

        final String wmsInventoryViewModel = "com.erp.orders.viewmodels.WmsInventoryViewModel";
        com.google.common.collect.j0_2 vol = com.google.common.collect.j0_2.c(1, new Object[]{wmsInventoryViewModel, Boolean.TRUE}, null);
        O5.b_2 keyFactory = new O5.b_2( vol );

        PriceRules priceRules = new PriceRules(holderActionEntryPoint.component, holderActionEntryPoint.stateRegistry);

        // requireNonNull fails fast with NullPointerException if the superclass returned no
        // default factory.
        ViewModelProvider.Factory viewModelFactory = new M5.d_2(keyFactory, Objects.requireNonNull(superFactory), priceRules);

        return viewModelFactory;
    }
}
