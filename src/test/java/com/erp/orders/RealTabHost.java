package com.erp.orders;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** The device's own TabHost and TabSpec (Robolectric's stand-ins leave setup() without its tab widget): the visit's receipt page needs them. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
