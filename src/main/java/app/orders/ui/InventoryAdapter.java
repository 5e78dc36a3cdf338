/*
 * Drives a RecyclerView in one of two modes chosen by constructor. Mode 0 lists BusDistribution
 * entries as underlined, clickable labels; mode 1 lists MtrplaceBalanceRow stock balances as cards
 * with unit, case, master-case, weight and date inputs. The untyped fields hold different objects
 * per mode, so each callback casts them by mode, and a mismatch fails with ClassCastException. In
 * mode 1, onBindViewHolder attaches fresh text watchers and a click handler to each row, and
 * onViewRecycled detaches the watchers, so a recycled row stops reporting edits for the balance
 * row it showed earlier. parseAmount reads an editable as a double, falling back to zero.
 */
package app.orders.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.activities.RoutesResultConsumer;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.BusDistribution;
import com.erp.orders.model.Inventory;
import com.erp.orders.pojos.InventoryBalancePojo;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import com.erp.orders.databinding.BalanceRowBinding;
import app.tasks.Helpers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In mode 0 this is the distributions argument; in mode 1 it is the pojo's balance rows, which
     * give mode 1 its count and each bound row.
     */
    public final List rows;
    /**
     * In mode 0 this is the RoutesResultConsumer listener; in mode 1 it is the rowList argument.
     */
    public final Object owner;
    /**
     * In mode 0 this is the Context used for inflation and the fallback label; in mode 1 it is an
     * Inventory built from the pojo.
     */
    public final Object context;
    /**
     * In mode 0 this is the BusDistribution list (the items argument) that sets the item count and
     * is bound by position; in mode 1 it is the Activity used for strings and enabled styling.
     */
    public final Object host;
    /**
     * 0 for the distribution list and 1 for balance rows; only the two constructors set it.
     */
    public final int mode;

    public InventoryAdapter(final Context context,
                            final ArrayList distributions,
                            final ArrayList items,
                            final RoutesResultConsumer listener) {
        mode = 0;
        this.context = context;
        this.host = items;
        this.rows = distributions;
        owner = listener;
    }

    public InventoryAdapter(final Activity activity,
                            final InventoryBalancePojo pojo,
                            final List rowList) {
        mode = 1;
        host = activity;
        // The pojo must be non-null, since its balanceRows() result is read here at once.
        rows = pojo.balanceRows();
        context = new Inventory(pojo);
        owner = rowList;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                // Mode 0 counts host, the items list, not rows.
                return ((ArrayList) host).size();
            default:
                return rows.size();
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                // Mode 0 inflates through the stored Context, and only the freeSelectView label is
                // looked up.
                View itemView = LayoutInflater.from((Context) context).inflate(R.layout.inventory_distribution_row_layout, parent, false);
                DistributionViewHolder holder = new DistributionViewHolder(itemView);
                holder.label = itemView.findViewById(R.id.freeSelectView);

                return holder;
            }
            default: {
                View itemView = Helpers.inflateView(parent, R.layout.balance_row, parent, false);

                // Every required child view is looked up in turn; the first one missing is reported by its resource name
                int id = R.id.view_021d;
                // A break skips the binding and the return and lands on the throw, with id set to
                // the view that failed. The guidelines, the unit icon and the four LinearLayouts
                // are checked here but not kept in the binding.
                missing: {
                    EditText caseEdit = (EditText) ViewBindings.findChildViewById(itemView, id);
                    if (caseEdit == null) break missing;
                    id = R.id.masterCaseEdit;
                    EditText masterCaseEdit = (EditText) ViewBindings.findChildViewById(itemView, id);
                    if (masterCaseEdit == null) break missing;
                    id = R.id.unitEdit;
                    EditText unitEdit = (EditText) ViewBindings.findChildViewById(itemView, id);
                    if (unitEdit == null) break missing;
                    id = R.id.dateEdit;
                    EditText dateEdit = (EditText) ViewBindings.findChildViewById(itemView, id);
                    if (dateEdit == null) break missing;
                    id = R.id.guideline_027d;
                    if ((Guideline) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.guideline_0281;
                    if ((Guideline) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.caseIcon_02ae;
                    ImageView caseIcon = (ImageView) ViewBindings.findChildViewById(itemView, id);
                    if (caseIcon == null) break missing;
                    id = R.id.masterCaseIcon_02af;
                    ImageView masterCaseIcon = (ImageView) ViewBindings.findChildViewById(itemView, id);
                    if (masterCaseIcon == null) break missing;
                    id = R.id.unitIcon;
                    if ((ImageView) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.ll_02ff;
                    if ((LinearLayout) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.ll_0300;
                    if ((LinearLayout) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.ll_0301;
                    if ((LinearLayout) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.ll_0307;
                    if ((LinearLayout) ViewBindings.findChildViewById(itemView, id) == null) break missing;
                    id = R.id.masterCaseLayout;
                    RelativeLayout masterCaseLayout = (RelativeLayout) ViewBindings.findChildViewById(itemView, id);
                    if (masterCaseLayout == null) break missing;
                    id = R.id.caseLayout;
                    RelativeLayout caseLayout = (RelativeLayout) ViewBindings.findChildViewById(itemView, id);
                    if (caseLayout == null) break missing;
                    id = R.id.unitLayout;
                    RelativeLayout unitLayout = (RelativeLayout) ViewBindings.findChildViewById(itemView, id);
                    if (unitLayout == null) break missing;
                    id = R.id.weightLayout_0426;
                    RelativeLayout weightLayout = (RelativeLayout) ViewBindings.findChildViewById(itemView, id);
                    if (weightLayout == null) break missing;
                    id = R.id.nameView;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (nameView == null) break missing;
                    id = R.id.caseView;
                    TextView caseView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (caseView == null) break missing;
                    id = R.id.masterCaseView;
                    TextView masterCaseView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (masterCaseView == null) break missing;
                    id = R.id.unitView;
                    TextView unitView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (unitView == null) break missing;
                    id = R.id.weightView;
                    TextView weightView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (weightView == null) break missing;
                    id = R.id.unitNameView;
                    TextView unitNameView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (unitNameView == null) break missing;
                    id = R.id.rowClickView;
                    TextView rowClickView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (rowClickView == null) break missing;
                    id = R.id.balanceView;
                    TextView balanceView = (TextView) ViewBindings.findChildViewById(itemView, id);
                    if (balanceView == null) break missing;

                    // The root view of balance_row must be a MaterialCardView for this cast to
                    // succeed.
                    BalanceRowBinding binding = new BalanceRowBinding((MaterialCardView) itemView,
                            caseEdit, masterCaseEdit, unitEdit, dateEdit, caseIcon, masterCaseIcon,
                            masterCaseLayout, caseLayout, unitLayout, weightLayout,
                            nameView, caseView, masterCaseView, unitView, weightView,
                            unitNameView, rowClickView, balanceView);
                    return new RowViewHolder(binding);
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
                DistributionViewHolder holder = (DistributionViewHolder) _holder;

                final BusDistribution distribution = ((ArrayList<BusDistribution>) host).get(position);
                // A null amount shows as 0.00; other amounts are rounded half-up to two places, so
                // 12.345 becomes 12.35 and 7 becomes 7.00.
                final BigDecimal amount = (distribution.getAmount() != null ? distribution.getAmount() : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
                // With display text "North" and amount 7.00 the label reads "North: 7.00 €"; empty
                // or null display text falls back to the choose-distribution string.
                final String label = !TextUtils.isEmpty(distribution.getDisplayText()) ? String.format("%s: %s €", distribution.getDisplayText(), amount) : ((Context) context).getString(R.string.order_txt_choose_distribution);
                final SpannableString spanString = new SpannableString(label);
                // The underline covers the whole label, from index 0 to its length, with no span
                // flags.
                spanString.setSpan(new UnderlineSpan(), 0, label.length(), 0);

                holder.label.setText(spanString);
                holder.itemView.setOnClickListener(new ListClickListener(this, 1, distribution));
                break;
            }
            default: {
                RowViewHolder holder = (RowViewHolder) _holder;

                Activity activity = (Activity) host;
                // Rows are cast to MtrplaceBalanceRow, so in mode 1 every balance row must be of
                // that type.
                final MtrplaceBalanceRow balancePojo = (MtrplaceBalanceRow) rows.get(position);
                BalanceRowBinding binding = holder.binding;
                TextView nameView = binding.nameView;
                TextView balanceView = binding.balanceView;

                // The row's own code, name and lot, as the server sent them (the transload takes
                // them the same way): the item read from the device may be missing or another lot.
                String mtrlCode = balancePojo.getMtrlCode();
                String mtrlname = balancePojo.getMtrlName();
                String mtrlotCode = TextUtils.isEmpty(balancePojo.getMtrlotCode()) ?
                        "" : balancePojo.getMtrlotCode();
                // For example, code A1, name Milk and lot L7 give "A1-Milk-L7"; with no lot the
                // result is "A1-Milk", since a null or empty lot becomes "" and is skipped.
                StringBuilder inventoryName = new StringBuilder().append(mtrlCode).append("-").append(mtrlname);
                if (!TextUtils.isEmpty(mtrlotCode))
                    inventoryName.append("-").append(mtrlotCode);
                nameView.setText(inventoryName.toString());

                TextView unitView = binding.unitView;
                TextView caseView = binding.caseView;
                TextView masterCaseView = binding.masterCaseView;
                TextView weightView = binding.weightView;
                EditText unitEdit = (EditText) binding.unitEdit;
                EditText caseEdit = (EditText) binding.caseEdit;
                EditText masterCaseEdit = (EditText) binding.masterCaseEdit;
                RelativeLayout weightLayout = (RelativeLayout) binding.weightLayout;
                RelativeLayout caseLayout = (RelativeLayout) binding.caseLayout;
                RelativeLayout masterCaseLayout = (RelativeLayout) binding.masterCaseLayout;
                RelativeLayout unitLayout = (RelativeLayout) binding.unitLayout;

                // The balance text is built from the report_txt_balance format string and the raw
                // balance.
                balanceView.setText(String.format(activity.getString(R.string.report_txt_balance), balancePojo.getBalance()));
                HashMap<String, Integer> menuItems;
                // Any positive weighed value shows only the weight block, formatted for the
                // material and labeled with its first unit's name, and hides the other three
                // blocks. Otherwise the weight block is hidden and the balance is split into
                // master cases, cases and units.
                if (balancePojo.getMtrlObj().getCcccbWeighed() > 0) {
                    unitLayout.setVisibility(View.GONE);
                    masterCaseLayout.setVisibility(View.GONE);
                    caseLayout.setVisibility(View.GONE);
                    weightLayout.setVisibility(View.VISIBLE);
                    binding.unitNameView.setText(balancePojo.getMtrlObj().getMtrunit1().getName());
                    weightView.setText(WmsGeneralFunctions.formatQty(balancePojo.getBalance(), balancePojo.getMtrlObj()));
                } else {
                    // The balance is cast to int before splitting, so a fractional part is
                    // dropped; for example, 25.7 is split as 25. The resulting map is read below
                    // by the keys UNIT, CASE and MASTER_CASE.
                    menuItems = WmsGeneralFunctions.splitQuantityUnits(balancePojo.getMtrlObj().getCcccbMasterCase(),
                            balancePojo.getMtrlObj().getCcccbCase(),
                            (int) balancePojo.getBalance());
                    unitLayout.setVisibility(View.VISIBLE);
                    masterCaseLayout.setVisibility(View.VISIBLE);
                    caseLayout.setVisibility(View.VISIBLE);
                    weightLayout.setVisibility(View.GONE);

                    // A case or master-case size of zero or less passes false to setTextEnabled
                    // and setIconEnabled for that column's label, input and icon, while the column
                    // itself stays visible.
                    boolean caseExists = balancePojo.getMtrlObj().getCcccbCase() > 0;
                    boolean masterCaseExists = balancePojo.getMtrlObj().getCcccbMasterCase() > 0;

                    WmsGeneralFunctions.setTextEnabled(activity, caseView, caseExists);
                    WmsGeneralFunctions.setTextEnabled(activity, caseEdit, caseExists);
                    WmsGeneralFunctions.setIconEnabled(activity, binding.caseIcon, caseExists);
                    WmsGeneralFunctions.setTextEnabled(activity, masterCaseView, masterCaseExists);
                    WmsGeneralFunctions.setTextEnabled(activity, masterCaseEdit, masterCaseExists);
                    WmsGeneralFunctions.setIconEnabled(activity, binding.masterCaseIcon, masterCaseExists);

                    unitView.setText(String.valueOf(menuItems.get("UNIT")));
                    caseView.setText(String.valueOf(menuItems.get("CASE")));
                    masterCaseView.setText(String.valueOf(menuItems.get("MASTER_CASE")));
                }


                // The setting is read anew on each bind. When it is off, the balance and all
                // quantity texts are hidden while the input fields stay.
                boolean displayEverything = new SettingsManager().isDisplayCurrentInventory();
                setVisible(balanceView, displayEverything);
                setVisible(weightView, displayEverything);
                setVisible(unitView, displayEverything);
                setVisible(caseView, displayEverything);
                setVisible(masterCaseView, displayEverything);

                // Fresh watchers are kept on the holder so onViewRecycled can remove exactly these
                // instances; one quantity watcher serves all three quantity inputs.
                holder.quantityWatcher = new QuantityWatcher(this, holder, balancePojo);
                holder.dateWatcher = new DateWatcher(this, balancePojo);
                unitEdit.addTextChangedListener(holder.quantityWatcher);
                caseEdit.addTextChangedListener(holder.quantityWatcher);
                masterCaseEdit.addTextChangedListener(holder.quantityWatcher);
                ((EditText) binding.dateEdit).addTextChangedListener(holder.dateWatcher);

                // The click handler gets action code 0 together with this holder and its balance
                // row.
                binding.rowClickView.setOnClickListener(new ClickHandler(this, holder, balancePojo, 0));
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder _holder) {
        // Only mode 1 rows carry watchers; mode 0 holders get no cleanup.
        switch (mode) {
            case 1: {
                RowViewHolder holder = (RowViewHolder) _holder;
                BalanceRowBinding binding = holder.binding;

                // Nulling the fields after removal makes a repeated recycle call skip the removal.
                if (holder.quantityWatcher != null) {
                    ((EditText) binding.unitEdit).removeTextChangedListener(holder.quantityWatcher);
                    ((EditText) binding.caseEdit).removeTextChangedListener(holder.quantityWatcher);
                    ((EditText) binding.masterCaseEdit).removeTextChangedListener(holder.quantityWatcher);
                    holder.quantityWatcher = null;
                }

                if (holder.dateWatcher != null) {
                    ((EditText) binding.dateEdit).removeTextChangedListener(holder.dateWatcher);
                    holder.dateWatcher = null;
                }
            }
            default: {
            }
        }
    }

    /**
     * Shows the view when true; when false it uses GONE rather than INVISIBLE, so the view takes
     * no layout space.
     */
    public static void setVisible(final TextView view, final boolean value) {
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty or null text, and text that Double.parseDouble rejects, both give 0.0; for example,
     * "2.5" gives 2.5 and "2,5" gives 0.0.
     */
    public static double parseAmount(final InventoryAdapter adapter, final Editable editable) {
        double num = 0.00;

        if (!TextUtils.isEmpty(editable)) {
            try {
                num = Double.parseDouble(editable.toString());
            } catch (NumberFormatException ignored) {

            }
        }

        return num;
    }

    /**
     * A distribution row of mode 0: its label shows the distribution and its amount.
     */
    public static final class DistributionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onCreateViewHolder right after construction, to the freeSelectView child.
         */
        public TextView label;

        public DistributionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
