/*
 * Holds the eight views of the WMS screen's app bar as final fields set once by the constructor.
 * Unlike the transload bindings, it does not implement ViewBinding and keeps no root view.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.erp.orders.databinding.ToolbarBinding;

import androidx.annotation.NonNull;

/**
 * Views of the WMS screen's app bar (R.id.app_bar of activity_wms) found by ActivityWms.onCreate, in its constructor order.
 */
public final class AppBarWmsBinding {
    @NonNull public final ImageButton previousButton;
    @NonNull public final ImageButton nextButton;
    @NonNull public final EditText barcodeInput;
    /**
     * A nested binding for the toolbar rather than a view.
     */
    @NonNull public final ToolbarBinding toolbarBinding;
    @NonNull public final LinearProgressIndicator progressIndicator;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView progressText;
    @NonNull public final TextView totalsText;

    /**
     * All arguments are positional. Swapping previousButton and nextButton, or progressText and
     * totalsText, still compiles and binds them the wrong way round.
     */
    public AppBarWmsBinding(@NonNull ImageButton previousButton, @NonNull ImageButton nextButton, @NonNull EditText barcodeInput, @NonNull ToolbarBinding toolbarBinding, @NonNull LinearProgressIndicator progressIndicator, @NonNull RecyclerView recyclerView, @NonNull TextView progressText, @NonNull TextView totalsText) {
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.barcodeInput = barcodeInput;
        this.toolbarBinding = toolbarBinding;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.progressText = progressText;
        this.totalsText = totalsText;
    }
}
