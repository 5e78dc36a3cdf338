/*
 * Holds the views of the larger transload layout. It has every field of the plain transload
 * binding plus an ImageButton, a search EditText, a list area, a RecyclerView and a SearchView.
 * The constructor only stores the views, and getRoot returns the coordinator layout.
 */
package databinding;

import android.view.View;

import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;
import com.erp.orders.databinding.ToolbarBinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the transload screen found by ActivityWmsTransload.onCreate, in its constructor order.
 */
public final class ActivityWmsTransloadLargeBinding implements ViewBinding {
    @NonNull public final CoordinatorLayout layout;
    @NonNull public final Button backButton;
    /**
     * Of the three transload bindings, only this one has an ImageButton. Its name gives no action.
     */
    @NonNull public final ImageButton imageButton;
    @NonNull public final Button actionButton;
    /**
     * There are two search widgets here: this EditText and the SearchView field. Each keeps its
     * own text, and nothing in this class links the two.
     */
    @NonNull public final EditText searchInput;
    @NonNull public final EditText destinationInput;
    @NonNull public final EditText sourceInput;
    @NonNull public final EditText quantityInput;
    @NonNull public final EditText altQuantityInput;
    @NonNull public final EditText unitInput;
    @NonNull public final EditText masterCaseInput;
    @NonNull public final EditText caseInput;
    @NonNull public final EditText weightInput;
    @NonNull public final ToolbarBinding toolbar;
    @NonNull public final ImageView caseIcon;
    @NonNull public final ImageView masterCaseIcon;
    @NonNull public final ImageView unitIcon;
    /**
     * listLayout, recyclerView and searchView exist only in this transload binding. Code written
     * against the plain or SSCC binding cannot reach them.
     */
    @NonNull public final RelativeLayout listLayout;
    @NonNull public final RelativeLayout quantityRow;
    @NonNull public final RelativeLayout altQuantityRow;
    @NonNull public final RelativeLayout unitRow;
    @NonNull public final RelativeLayout masterCaseRow;
    @NonNull public final RelativeLayout caseRow;
    @NonNull public final RelativeLayout weightRow;
    /**
     * The binding only holds the RecyclerView. The adapter and the layout manager are not set
     * here.
     */
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SearchView searchView;
    @NonNull public final TextView caseQuantityText;
    @NonNull public final TextView masterCaseQuantityText;
    @NonNull public final TextView unitQuantityText;
    @NonNull public final TextView itemInfoText;
    @NonNull public final TextView sourceListButton;
    @NonNull public final TextView destinationListButton;
    @NonNull public final TextView weightBalanceText;
    @NonNull public final TextView weightUnitText;
    @NonNull public final TextView countText;
    @NonNull public final TextView unit2Text;
    /**
     * As in the plain binding, unit2Text is declared before unit1Text, and the parameters follow
     * the same order.
     */
    @NonNull public final TextView unit1Text;

    /**
     * There are 37 positional arguments. Compared with the plain binding, imageButton is third,
     * searchInput fifth, listLayout comes before the rows, and recyclerView and searchView come
     * before the texts. Argument lists therefore cannot be copied across by position.
     */
    public ActivityWmsTransloadLargeBinding(@NonNull CoordinatorLayout layout, @NonNull Button backButton, @NonNull ImageButton imageButton, @NonNull Button actionButton, @NonNull EditText searchInput, @NonNull EditText destinationInput, @NonNull EditText sourceInput, @NonNull EditText quantityInput, @NonNull EditText altQuantityInput, @NonNull EditText unitInput, @NonNull EditText masterCaseInput, @NonNull EditText caseInput, @NonNull EditText weightInput, @NonNull ToolbarBinding toolbar, @NonNull ImageView caseIcon, @NonNull ImageView masterCaseIcon, @NonNull ImageView unitIcon, @NonNull RelativeLayout listLayout, @NonNull RelativeLayout quantityRow, @NonNull RelativeLayout altQuantityRow, @NonNull RelativeLayout unitRow, @NonNull RelativeLayout masterCaseRow, @NonNull RelativeLayout caseRow, @NonNull RelativeLayout weightRow, @NonNull RecyclerView recyclerView, @NonNull SearchView searchView, @NonNull TextView caseQuantityText, @NonNull TextView masterCaseQuantityText, @NonNull TextView unitQuantityText, @NonNull TextView itemInfoText, @NonNull TextView sourceListButton, @NonNull TextView destinationListButton, @NonNull TextView weightBalanceText, @NonNull TextView weightUnitText, @NonNull TextView countText, @NonNull TextView unit2Text, @NonNull TextView unit1Text) {
        // Each argument is stored as given, and a null passes the @NonNull annotation unchecked at
        // run time.
        this.layout = layout;
        this.backButton = backButton;
        this.imageButton = imageButton;
        this.actionButton = actionButton;
        this.searchInput = searchInput;
        this.destinationInput = destinationInput;
        this.sourceInput = sourceInput;
        this.quantityInput = quantityInput;
        this.altQuantityInput = altQuantityInput;
        this.unitInput = unitInput;
        this.masterCaseInput = masterCaseInput;
        this.caseInput = caseInput;
        this.weightInput = weightInput;
        this.toolbar = toolbar;
        this.caseIcon = caseIcon;
        this.masterCaseIcon = masterCaseIcon;
        this.unitIcon = unitIcon;
        this.listLayout = listLayout;
        this.quantityRow = quantityRow;
        this.altQuantityRow = altQuantityRow;
        this.unitRow = unitRow;
        this.masterCaseRow = masterCaseRow;
        this.caseRow = caseRow;
        this.weightRow = weightRow;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.caseQuantityText = caseQuantityText;
        this.masterCaseQuantityText = masterCaseQuantityText;
        this.unitQuantityText = unitQuantityText;
        this.itemInfoText = itemInfoText;
        this.sourceListButton = sourceListButton;
        this.destinationListButton = destinationListButton;
        this.weightBalanceText = weightBalanceText;
        this.weightUnitText = weightUnitText;
        this.countText = countText;
        this.unit2Text = unit2Text;
        this.unit1Text = unit1Text;
    }

    /**
     * Returns the CoordinatorLayout given first to the constructor, as the binding's root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return layout;
    }
}
