/*
 * Holds the already-built views of one screen as final references, each set once by the
 * constructor and never changed. getRoot returns the drawer passed as the first argument, which is
 * a separate reference from the public drawerLayout field.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import databinding.AppBarWmsBinding;
import databinding.ContentWmsBinding;

/**
 * The WMS screen (R.layout.activity_wms): the drawer root with its app bar and content parts, as
 * ActivityWms.onCreate binds them.
 */
public final class ActivityWmsBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot.
     */
    @NonNull private final DrawerLayout rootView;
    @NonNull public final AppBarWmsBinding appBar;
    @NonNull public final ContentWmsBinding content;
    @NonNull public final DrawerLayout drawerLayout;

    public ActivityWmsBinding(@NonNull DrawerLayout rootView, @NonNull AppBarWmsBinding appBar,
            @NonNull ContentWmsBinding content, @NonNull DrawerLayout drawerLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.drawerLayout = drawerLayout;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }
}
