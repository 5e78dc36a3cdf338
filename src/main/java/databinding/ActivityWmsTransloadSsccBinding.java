/*
 * Holds the eleven views of the transload layout that has an ssccInput instead of the quantity,
 * unit, case and weight inputs of the other two transload bindings. The constructor stores the
 * views and getRoot returns the coordinator layout.
 */
package databinding;

import android.view.View;

import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.EditText;
import android.widget.TextView;
import com.erp.orders.databinding.ToolbarBinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the transload screen found by ActivityWmsTransload.onCreate, in its constructor order.
 */
public final class ActivityWmsTransloadSsccBinding implements ViewBinding {
    @NonNull public final CoordinatorLayout layout;
    @NonNull public final Button backButton;
    @NonNull public final Button actionButton;
    @NonNull public final EditText ssccInput;
    @NonNull public final EditText destinationInput;
    @NonNull public final EditText sourceInput;
    @NonNull public final ToolbarBinding toolbar;
    @NonNull public final TextView ssccText;
    @NonNull public final TextView destinationListButton;
    @NonNull public final TextView sourceListButton;
    @NonNull public final TextView countText;

    /**
     * In this binding destinationListButton comes before sourceListButton, the reverse of the
     * other two transload bindings. Arguments must follow this signature, not the others.
     */
    public ActivityWmsTransloadSsccBinding(@NonNull CoordinatorLayout layout, @NonNull Button backButton, @NonNull Button actionButton, @NonNull EditText ssccInput, @NonNull EditText destinationInput, @NonNull EditText sourceInput, @NonNull ToolbarBinding toolbar, @NonNull TextView ssccText, @NonNull TextView destinationListButton, @NonNull TextView sourceListButton, @NonNull TextView countText) {
        this.layout = layout;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.ssccInput = ssccInput;
        this.destinationInput = destinationInput;
        this.sourceInput = sourceInput;
        this.toolbar = toolbar;
        this.ssccText = ssccText;
        this.destinationListButton = destinationListButton;
        this.sourceListButton = sourceListButton;
        this.countText = countText;
    }

    /**
     * Returns the coordinator layout, which the ViewBinding contract treats as the layout's root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return layout;
    }
}
