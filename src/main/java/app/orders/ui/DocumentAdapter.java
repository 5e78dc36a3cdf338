/*
 * Shows one of two kinds of rows in a RecyclerView, fixed by the mode given at construction: mode
 * 2102 binds Transload items from transloads, and any other mode binds WmsFindoc items from
 * findocs. onCreateViewHolder inflates the row layout for the mode and records its layout id as
 * the holder's viewType. onBindViewHolder checks that id to decide which binding's views to fill.
 * Row clicks go to an OrderClickListener, with kind 2 and the transload, or kind 3 and the holder.
 * Whether branch names are shown is read from settings once, in the constructor.
 */
package app.orders.ui;

import com.erp.orders.R;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.tasks.Helpers;
import com.erp.orders.activities.ActivityWmsFindocList;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Transload;
import com.erp.orders.entity.WmsFindoc;

import java.util.ArrayList;

/**
 * Adapter that lists WMS documents (modes 2100 and 2101) or transloads (mode 2102).
 */
public final class DocumentAdapter extends RecyclerView.Adapter {
    /**
     * Modes 2100 and 2101 both list findocs, each with its own row layout, and 2102 lists
     * transloads; onCreateViewHolder uses the transload layout for any mode other than 2100 and
     * 2101.
     */
    public final int mode;
    /**
     * Filled by onCreateViewHolder for mode 2100 rows; each new holder overwrites it.
     */
    public DocumentRowBinding findocBinding;
    public ArrayList findocs;
    /**
     * Filled by onCreateViewHolder for mode 2101 with the pick-row views.
     */
    public DocumentRowBinding transloadBinding;
    public ArrayList transloads;
    /**
     * Filled by onCreateViewHolder for transload rows.
     */
    public DocumentRowBinding lineBinding;
    public ActivityWmsFindocList balanceDialogBuilder;
    /**
     * Read once, so a later change to the setting only affects adapters created afterwards.
     */
    public final boolean showBranchName;

    public DocumentAdapter(int mode) {
        this.mode = mode;
        this.findocs = new ArrayList();
        this.transloads = new ArrayList();
        showBranchName = new SettingsManager().isShowBranchNameInLists();
    }


    @Override
    public final int getItemCount() {
        // Returns 0 when the list for the mode is null, which can happen only if the public list
        // field was set to null after construction.
        if (mode == 2102) {
            if (transloads != null) {
                return transloads.size();
            }
        } else {
            if (findocs != null) {
                return findocs.size();
            }
        }
        return 0;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchPanelViewHolder panelHolder = (SearchPanelViewHolder) holder;
        View itemView = panelHolder.itemView;
        DocumentRowBinding mainBinding = panelHolder.mainBinding;
        int viewType = panelHolder.viewType;
        DocumentRowBinding detailBinding = panelHolder.detailBinding;
        String value;
        // Transload rows show the item name and the source and destination codes, each code after
        // a fixed text prefix.
        if (mode == 2102) {
            Transload transload = (Transload) transloads.get(position);
            DocumentRowBinding lineBinding = panelHolder.footerBinding;
            value = transload.getMtrl().getName();
            TextView nameView = viewType == R.layout.wms_transload_list_row ? ((TextView) lineBinding.nameView) : null;
            nameView.setText((CharSequence) value);
            TextView sourceView = viewType == R.layout.wms_transload_list_row ? ((TextView) lineBinding.sourceView) : null;
            sourceView.setText("ΑΠΟ: " + transload.getSource().getCode());
            TextView destinationView = viewType == R.layout.wms_transload_list_row ? ((TextView) lineBinding.destinationView) : null;
            destinationView.setText("ΠΡΟΣ: " + transload.getDestination().getCode());
            itemView.setOnClickListener(new OrderClickListener(this, 2, transload));
        } else {
            WmsFindoc findoc = (WmsFindoc) findocs.get(position);

            String nameToSet;
            // In mode 2100 a document shows warehouse names only when getTrdr() is 1 and at least
            // one warehouse id is positive. Otherwise it shows the customer, using the branch name
            // when showBranchName is on and the branch id is at least 1.
            if (mode == 2100) {
                if ((findoc.getTrdr() != 1)
                        || (findoc.getWhouse1().getWhouse() <= 0 && findoc.getWhouse2().getWhouse() <= 0)) {

                    if (showBranchName && findoc.getCustomer().getTrdbranch().getTrdbranch() >= 1) {
                        nameToSet = findoc.getCustomer().getTrdbranch().getName();

                    } else {

                        nameToSet = findoc.getCustomer().getTrdr().getName();
                    }
                } else {
                    String whouseName = findoc.getWhouse1().getName();
                    // When both warehouse ids are positive, the first name goes through
                    // Helpers.concatPair with " - "; the second warehouse's name is appended in
                    // every case.
                    nameToSet = new StringBuilder(
                            findoc.getWhouse1().getWhouse() > 0 && findoc.getWhouse2().getWhouse() > 0
                                    ? Helpers.concatPair(whouseName, " - ") : whouseName)
                            .append(findoc.getWhouse2().getName()).toString();
                }
            } else {
                // Other findoc modes pick the branch name whenever the branch id is at least 1,
                // regardless of showBranchName.
                if (findoc.getCustomer().getTrdbranch().getTrdbranch() < 1) {
                    nameToSet = findoc.getCustomer().getTrdr().getName();
                } else {
                    nameToSet = findoc.getCustomer().getTrdbranch().getName();
                }

            }

            // The layout id chooses the binding: list rows use mainBinding, pick rows use
            // detailBinding, and any other layout yields null, which skips the update.
            if ((viewType == R.layout.wms_findoc_list_row ? (TextView) mainBinding.nameView
                    : viewType == R.layout.wms_findoc_list_for_pick_row ? (TextView) detailBinding.nameView
                    :null) != null) {
                (viewType == R.layout.wms_findoc_list_row ? (TextView) mainBinding.nameView
                        : viewType == R.layout.wms_findoc_list_for_pick_row ? (TextView) detailBinding.nameView
                        :null).setText(nameToSet);
            }
            if ((viewType == R.layout.wms_findoc_list_row ? (TextView) mainBinding.fincodeView
                    : viewType == R.layout.wms_findoc_list_for_pick_row ? (TextView) detailBinding.fincodeView
                    :null) != null) {
                (viewType == R.layout.wms_findoc_list_row ? (TextView) mainBinding.fincodeView
                        : viewType == R.layout.wms_findoc_list_for_pick_row ? (TextView) detailBinding.fincodeView
                        :null).setText(findoc.getFincode());
            }


            // Date, code and address exist only on the pick-row layout, so list rows skip these
            // blocks.
            if ((viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.dateView : null) != null) {
                (viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.dateView : null).setText(findoc.getTrndate());
            }

            if ((viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.codeView : null) != null) {
                String customerCode = findoc.getCustomer().getTrdr().getCode();
                String branchCode = findoc.getCustomer().getTrdbranch().getCode();
                // Without a branch (id below 1) only the customer code is shown; otherwise both
                // codes are joined, for example "C01 - B02".
                if (findoc.getCustomer().getTrdbranch().getTrdbranch() < 1) {
                    (viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.codeView : null).setText(customerCode);
                } else {
                    (viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.codeView : null).setText(customerCode +" - "+ branchCode);

                }
            }

            if ((viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.addressView : null) != null) {
                // Falls back to the customer's address when there is no branch or the branch
                // address is null or empty; the null test comes first, so isEmpty is never called
                // on null.
                if((findoc.getCustomer().getTrdbranch().getTrdbranch() < 1)
                || (findoc.getCustomer().getTrdbranch().getAddress() ==null)
                || (findoc.getCustomer().getTrdbranch().getAddress().isEmpty())){

                    (viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.addressView : null).setText(findoc.getCustomer().getTrdr().getAddress());
                }else{

                    (viewType == R.layout.wms_findoc_list_for_pick_row ? detailBinding.addressView : null).setText(findoc.getCustomer().getTrdbranch().getAddress());
                }
            }

            // Document rows pass the holder, not the item, to the click listener.
            itemView.setOnClickListener(new OrderClickListener(this, 3, panelHolder));
        }
    }


    /**
     * The type argument is not used; the layout depends on mode alone, so one adapter produces one
     * layout for all its rows.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        int val;
        int id;

        if (mode == 2100) {
            val = R.layout.wms_findoc_list_row;
            View itemView = Helpers.inflateView(parent, val, parent, false);
            // id tracks the view being looked up, so a failed lookup names that view in the
            // exception; the guideline must exist but is not stored.
            id = R.id.guideline;
            View found = ViewBindings.findChildViewById(itemView, id);
            if (found != null) {
                id = R.id.tvWmsCustomer;
                found = ViewBindings.findChildViewById(itemView, id);
                if (found != null) {
                    TextView nameView = (TextView) found;
                    id = R.id.fincodeText;
                    found = ViewBindings.findChildViewById(itemView, id);
                    if (found != null) {
                        TextView fincodeView = (TextView) found;
                        // Each new holder replaces the adapter's findocBinding, and the holder
                        // receives all three binding fields as they stand at this moment.
                        this.findocBinding = new DocumentRowBinding((ConstraintLayout) itemView);
                        this.findocBinding.nameView = nameView;
                        this.findocBinding.fincodeView = fincodeView;
                        return new SearchPanelViewHolder((ConstraintLayout) itemView, val, this.findocBinding,
                                this.transloadBinding, this.lineBinding);
                    }
                }
            }

            // Reached only if a required view is absent from the inflated row.
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else if (mode == 2101) {
            // Pick rows need the address, code, fincode, date and name views; the lookups run in
            // that order and stop at the first one missing.
            View itemView = Helpers.inflateView(parent, val = R.layout.wms_findoc_list_for_pick_row, parent, false);

            id = R.id.tvWmsBranchName;
            View found = ViewBindings.findChildViewById(itemView, id);
            if (found != null) {
                TextView addressView = (TextView) found;
                id = R.id.tvWmsFincode;
                found = ViewBindings.findChildViewById(itemView, id);
                if (found != null) {
                    TextView codeView = (TextView) found;
                    id = R.id.fincodeText;
                    found = ViewBindings.findChildViewById(itemView, id);
                    if (found != null) {
                        TextView fincodeView = (TextView) found;
                        id = R.id.tvWmsListDate;
                        found = ViewBindings.findChildViewById(itemView, id);
                        if (found != null) {
                            TextView dateView = (TextView) found;
                            id = R.id.view_05e5;
                            found = ViewBindings.findChildViewById(itemView, id);
                            if (found != null) {
                                TextView nameView = (TextView) found;
                                this.transloadBinding = new DocumentRowBinding((ConstraintLayout) itemView);
                                this.transloadBinding.addressView = addressView;
                                this.transloadBinding.codeView = codeView;
                                this.transloadBinding.fincodeView = fincodeView;
                                this.transloadBinding.dateView = dateView;
                                this.transloadBinding.nameView = nameView;
                                return new SearchPanelViewHolder((ConstraintLayout) itemView, val, this.findocBinding,
                                        this.transloadBinding, this.lineBinding);
                            }
                        }
                    }
                }
            }

            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // Every mode other than 2100 and 2101 lands here and inflates the transload row
            // layout.
            View itemView = Helpers.inflateView(parent, val = R.layout.wms_transload_list_row, parent, false);

            id = R.id.view_05d7;
            View found = ViewBindings.findChildViewById(itemView, id);
            if (found != null) {
                TextView sourceView = (TextView) found;
                id = R.id.view_05d8;
                found = ViewBindings.findChildViewById(itemView, id);
                if (found != null) {
                    TextView destinationView = (TextView) found;
                    id = R.id.view_05dc;
                    found = ViewBindings.findChildViewById(itemView, id);
                    if (found != null) {
                        TextView nameView = (TextView) found;
                        this.lineBinding = new DocumentRowBinding((ConstraintLayout) itemView);
                        this.lineBinding.sourceView = sourceView;
                        this.lineBinding.destinationView = destinationView;
                        this.lineBinding.nameView = nameView;
                        return new SearchPanelViewHolder((ConstraintLayout) itemView, val, this.findocBinding,
                                this.transloadBinding, this.lineBinding);
                    }
                }
            }

            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Rebinds every row through notifyDataSetChanged; call it after changing findocs or
     * transloads.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
