/*
 * Backs a RecyclerView in one of two modes fixed at construction: mode 0 shows SearchField rows
 * with a title and an equal/like radio pair, and any other mode shows barcode strings with a
 * delete control. Fields change meaning with the mode. In mode 0, footerBinding must hold the
 * ActivitySearchFields, which updateFieldState reads colors from; in barcode mode it holds the
 * footer binding whose count addBarcode refreshes. Row clicks go to SearchFieldClickListener,
 * which calls back into updateFieldState.
 */
package app.orders.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.z0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.db.ViewFinder;
import app.tasks.Helpers;
import app.util.BarcodeRowBinding;
import app.printer.BarcodeFooterBinding;
import com.erp.orders.R;
import com.erp.orders.activities.ActivitySearchFields;
import com.erp.orders.entity.SearchField;
import listener.SearchFieldBinding;

import java.util.ArrayList;

public final class SearchFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list reports zero rows, but addBarcode needs it to be set.
     */
    public ArrayList items;
    public Object footerBinding;
    /**
     * Overwritten on each onCreateViewHolder call, so it only refers to the newest row's binding;
     * each holder keeps its own.
     */
    public Object itemBinding;
    /**
     * 0 picks search-field rows in every callback; any other value picks barcode rows.
     */
    public final int mode;

    public SearchFieldAdapter(int _mode) {
        super();
        mode = _mode;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items != null ? items.size() : 0;
            default:
                return items != null ? items.size() : 0;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (mode) {
            case 0: {
                View itemView = Helpers.inflateView(parent, R.layout.search_field_layout, parent, false);

                // The first missing child view is reported by its resource name
                int id = 2131231707;
                // A break skips the binding and the return and reaches the throw, with id naming
                // the view that was not found.
                missing: {
                    RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(itemView, id);
                    if (radioGroup == null) break missing;
                    id = 2131231732;
                    RadioButton equalRadio = (RadioButton) ViewFinder.findChildViewById(itemView, id);
                    if (equalRadio == null) break missing;
                    id = 2131231733;
                    RadioButton likeRadio = (RadioButton) ViewFinder.findChildViewById(itemView, id);
                    if (likeRadio == null) break missing;
                    id = 2131232056;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(itemView, id);
                    if (titleView == null) break missing;

                    itemBinding = new SearchFieldBinding((ConstraintLayout) itemView, radioGroup, equalRadio, likeRadio, titleView, 10);
                    SearchFieldBinding binding = (SearchFieldBinding) itemBinding;
                    return new SearchFieldViewHolder((ConstraintLayout) binding.container, binding);
                }
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                View itemView = Helpers.inflateView(parent, R.layout.barcode_layout, parent, false);

                // Same check as in mode 0, applied to the barcode and delete views.
                int id = 2131232047;
                missing: {
                    TextView barcodeView = (TextView) ViewFinder.findChildViewById(itemView, id);
                    if (barcodeView == null) break missing;
                    id = 2131232241;
                    TextView deleteView = (TextView) ViewFinder.findChildViewById(itemView, id);
                    if (deleteView == null) break missing;

                    itemBinding = new BarcodeRowBinding((ConstraintLayout) itemView, barcodeView, deleteView, 29);
                    return new ConstraintHolder((BarcodeRowBinding) itemBinding);
                }
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        switch (mode) {
            case 0: {
                SearchFieldViewHolder holder = (SearchFieldViewHolder) _holder;

                final SearchField field = (SearchField) items.get(position);
                // The title, equal and like views each get a SearchFieldClickListener, with action
                // codes 0, 1 and 2 in turn.
                SearchFieldBinding binding = (SearchFieldBinding) holder.binding;
                ((TextView) binding.titleView).setText(field.getTitle());
                ((TextView) binding.titleView).setOnClickListener(new SearchFieldClickListener(this, field, holder, 0));

                RadioButton equalRadio = (RadioButton) binding.equalRadio;
                equalRadio.setOnClickListener(new SearchFieldClickListener(this, field, holder, 1));

                RadioButton likeRadio = (RadioButton) binding.likeRadio;
                likeRadio.setOnClickListener(new SearchFieldClickListener(this, field, holder, 2));

                // A radio is checked only for a selected field; any operator but "like", for
                // example "=", checks the equal radio.
                if (field.isSelected()) {
                    if (field.getOperator().equals("like")) {
                        likeRadio.setChecked(true);
                    } else {
                        equalRadio.setChecked(true);
                    }
                }
                // Runs on every bind. For an unselected field it clears the radio group, so a
                // recycled row drops the check left by the field it showed before.
                updateFieldState(holder, field.isSelected());
                break;
            }
            default: {
                ConstraintHolder holder = (ConstraintHolder) _holder;

                // Barcode mode holds Strings; both listeners keep the position as it was at bind
                // time.
                final String barcode = (String) items.get(position);
                BarcodeRowBinding binding = holder.binding;
                ((TextView) binding.barcodeView).setText(barcode);
                ((TextView) binding.barcodeView).setOnLongClickListener(new ItemLongClickListener2(this, position, barcode));
                ((TextView) binding.deleteView).setOnClickListener(new RemoveItemClickListener(this, position));
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds the rows, so each delete and long-click listener is rebuilt
     * with its current position.
     */
    public void addBarcode(final String barcode) {
        items.add(barcode);
        notifyDataSetChanged();

        // Without a footer binding the count text is left alone; otherwise it is the prefix
        // combined with the new size through z0_2.j.
        if (footerBinding != null) {
            String text = "Σύνολο barcode: ";
            text = z0_2.j(items.size(), text);

            ((TextView) ((BarcodeFooterBinding) footerBinding).countView).setText(text);
        }
    }

    /**
     * Returns false on a null or empty list; otherwise it does an equals-based search, so "123"
     * matches a stored "123" but not "0123".
     */
    public boolean containsBarcode(final String barcode) {
        return (items != null && items.size() > 0 && items.contains(barcode));
    }

    /**
     * Enabled rows get the primary dark title color and full opacity; disabled ones turn gray at
     * 40% opacity and lose their radio check.
     */
    public void updateFieldState(SearchFieldViewHolder holder, boolean enabled) {
        ActivitySearchFields activity = (ActivitySearchFields) footerBinding;
        if (enabled) {
            ((TextView) holder.binding.titleView).setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            ((ConstraintLayout) holder.binding.container).setAlpha(1f);
        } else {
            ((TextView) holder.binding.titleView).setTextColor(activity.getResources().getColor(R.color.gray));
            ((ConstraintLayout) holder.binding.container).setAlpha(0.4f);
            ((RadioGroup) holder.binding.radioGroup).clearCheck();
        }
    }
}
