/*
 * Shows one of two kinds of rows in a RecyclerView: stock balance rows (item, lot, quantity) or
 * target place rows (place code, place type, quantity, remaining capacity). The dialog type passed
 * to the constructor fixes which list, layout, bind method and filter the adapter uses for its
 * whole life. Callers load rows with swapData or swapMtrplaceBalanceData, then may narrow them
 * through getFilter. Each list has a full copy and a filtered copy, and only the filtered copy is
 * counted, bound and clicked. Row taps are passed to whichever click listener has been set.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.databinding.WmsTransloadMtrplaceBalanceDialogRowBinding;
import com.erp.orders.databinding.WmsTransloadMtrplaceToRowBinding;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.MtrplaceToRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Filterable, so a search box can narrow the shown rows through getFilter.
 */
public class WmsTransloadMtrplaceAdapter extends RecyclerView.Adapter<WmsTransloadMtrplaceAdapter.ViewHolder> implements
        Filterable {

    /**
     * The three dialog types. Only the balance type gets its own layout; the other two share the
     * place row layout.
     */
    public static final int WMS_TRANSLOAD_DIALOG_TYPE_MTRPLACE_BALANCE = 1;
    public static final int WMS_TRANSLOAD_DIALOG_TYPE_MTRPLACE_TO = 2;
    public static final int WMS_TRANSLOAD_DIALOG_TYPE_SSCC = 3;

    private final Context context;

    /**
     * Holds the binding from the most recent inflate of this layout. It is overwritten on each
     * onCreateViewHolder call and handed to that holder.
     */
    private WmsTransloadMtrplaceBalanceDialogRowBinding balanceDialogRowBinding;

    private WmsTransloadMtrplaceToRowBinding mtrplaceToRowBinding;

    /**
     * The full list is the filter's source. The filtered list is the one that is counted, bound
     * and clicked.
     */
    private List<MtrplaceToRow> mtrplaceToRows;
    private List<MtrplaceToRow> mtrplaceToRowsFiltered;

	private List<MtrplaceBalanceRow> mtrplaceBalanceRows;
	private List<MtrplaceBalanceRow> mtrplaceBalanceRowsFiltered;

	/**
	 * Fixed at construction. It chooses the layout, binding, item count and filter for every row.
	 */
	private final int type;

    private TransloadMtrplaceToClickListener transloadMtrplaceToClickListener;

	private TransloadMtrplaceBalanceClickListener transloadMtrplaceBalanceClickListener;

    public interface TransloadMtrplaceToClickListener {
        void onClick(MtrplaceToRow mtrplaceToRow);
    }

    /**
     * All lists start empty, so getItemCount returns 0 until data is swapped in.
     */
    public WmsTransloadMtrplaceAdapter(Context context, int type) {
        this.context = context;
        this.mtrplaceToRows = new ArrayList<>();
        this.mtrplaceToRowsFiltered = new ArrayList<>();
        this.type = type;
		this.mtrplaceBalanceRows = new ArrayList<>();
		this.mtrplaceBalanceRowsFiltered = new ArrayList<>();
    }

    @NonNull
    @Override
    public WmsTransloadMtrplaceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Only type 1 uses the balance layout. Types 2 and 3, and any other value, use the place
		// row layout.
		int layout = type == WMS_TRANSLOAD_DIALOG_TYPE_MTRPLACE_BALANCE ? R.layout.wms_transload_mtrplace_balance_dialog_row
				: R.layout.wms_transload_mtrplace_to_row;

		// The matching field is assigned while inflating. attachToParent is false because
		// RecyclerView attaches the row itself.
		View viewRoot = layout == R.layout.wms_transload_mtrplace_balance_dialog_row ?
                (balanceDialogRowBinding = WmsTransloadMtrplaceBalanceDialogRowBinding .inflate(LayoutInflater.from(parent.getContext()), parent, false)).getRoot() :
                (mtrplaceToRowBinding = WmsTransloadMtrplaceToRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)).getRoot();

        // The holder gets both bindings, but one of them may be null or left over from an earlier
        // inflate. The holder's layout decides which binding its getters read.
        return new ViewHolder(
				viewRoot,
				layout,
                balanceDialogRowBinding,
                mtrplaceToRowBinding
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		if (type == WMS_TRANSLOAD_DIALOG_TYPE_MTRPLACE_BALANCE) {
			bindMtrplaceBalanceViewholder(holder, position);
		} else {
			bindMtrplaceToViewholder(holder, position);
		}
    }

    @Override
    public int getItemCount() {
		if (type == WMS_TRANSLOAD_DIALOG_TYPE_MTRPLACE_BALANCE)
			return mtrplaceBalanceRowsFiltered != null ? mtrplaceBalanceRowsFiltered.size() : 0;
        else return mtrplaceToRowsFiltered != null ? mtrplaceToRowsFiltered.size() : 0;
    }

    /**
     * Both fields end up pointing at the same list, with no copy made. Any active search is
     * dropped until the filter runs again.
     */
    public void swapData(List<MtrplaceToRow> mtrplaceToRows) {
        this.mtrplaceToRows = mtrplaceToRows;
        this.mtrplaceToRowsFiltered = mtrplaceToRows;
        notifyDataSetChanged();
    }

	public void swapMtrplaceBalanceData(List<MtrplaceBalanceRow> mtrplaceBalanceRows) {
		this.mtrplaceBalanceRows = mtrplaceBalanceRows;
		this.mtrplaceBalanceRowsFiltered = mtrplaceBalanceRows;
		notifyDataSetChanged();
	}

    /**
     * The two setOnClickListener overloads are chosen by argument type, and both listeners may be
     * set at once.
     */
    public void setOnClickListener(TransloadMtrplaceToClickListener listener) {
        this.transloadMtrplaceToClickListener = listener;
    }

	public void setOnClickListener(TransloadMtrplaceBalanceClickListener listener) {
		this.transloadMtrplaceBalanceClickListener = listener;
	}

    class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * The layout id inflated for this row. Every getter checks it before touching a binding.
		 */
		private final int layout;

        private final WmsTransloadMtrplaceBalanceDialogRowBinding balanceDialogRowBinding;

        private final WmsTransloadMtrplaceToRowBinding mtrplaceToRowBinding;

		ViewHolder(@NonNull View itemView, int layout,
                   WmsTransloadMtrplaceBalanceDialogRowBinding balanceDialogRowBinding, WmsTransloadMtrplaceToRowBinding mtrplaceToRowBinding) {
            super(itemView);
			this.layout = layout;
            this.balanceDialogRowBinding = balanceDialogRowBinding;
            this.mtrplaceToRowBinding = mtrplaceToRowBinding;

			// getAdapterPosition can be NO_POSITION while a row is being removed, so the tap is
			// ignored then. If both listeners are set, only the place listener is called, and it
			// reads the filtered place list.
			itemView.setOnClickListener(v -> {
				int position = getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) return;
                if (transloadMtrplaceToClickListener != null) {
					transloadMtrplaceToClickListener.onClick(mtrplaceToRowsFiltered.get(position));
				} else if (transloadMtrplaceBalanceClickListener != null) {
					transloadMtrplaceBalanceClickListener.onClick(mtrplaceBalanceRowsFiltered.get(position));
				}
            });
        }

        /**
         * The place row getters return null on a balance row. Each bind method only calls the
         * getters that match the adapter type, so null never reaches them.
         */
        public TextView getTvTransloadMtrplaceCode() {
			if (layout == R.layout.wms_transload_mtrplace_to_row)
				return mtrplaceToRowBinding.tvTransloadMtrplaceCode;
			return null;
		}

		public TextView getTvTransloadMtrplaceType() {
			if (layout == R.layout.wms_transload_mtrplace_to_row)
				return mtrplaceToRowBinding.tvTransloadMtrplaceType;
			return null;
		}

		public TextView getTvTransloadMtrplaceQty() {
			if (layout == R.layout.wms_transload_mtrplace_to_row)
				return mtrplaceToRowBinding.tvTransloadMtrplaceQty;
			return null;
		}

		public TextView getTvTransloadMtrplaceRemainingCapacity() {
			if (layout == R.layout.wms_transload_mtrplace_to_row)
				return mtrplaceToRowBinding.tvTransloadMtrplaceRemainingCapacity;
			return null;
		}

		public TextView getDivider() {
			if (layout == R.layout.wms_transload_mtrplace_to_row)
				return mtrplaceToRowBinding.divider;
			return null;
		}

        /**
         * The balance getters return null unless the row uses the balance layout.
         */
        public TextView getTvTransBalanceMtrlName() {
            if (layout == R.layout.wms_transload_mtrplace_balance_dialog_row)
                return balanceDialogRowBinding.tvTransBalanceMtrlName;
            return null;
        }

        public TextView getTvTransBalanceMtrlCode() {
            if (layout == R.layout.wms_transload_mtrplace_balance_dialog_row)
                return balanceDialogRowBinding.tvTransBalanceMtrlCode;
            return null;
        }

        public TextView getTvTransBalanceMtrlotCode() {
            if (layout == R.layout.wms_transload_mtrplace_balance_dialog_row)
                return balanceDialogRowBinding.tvTransBalanceMtrlotCode;
            return null;
        }

        public TextView getTvTransBalanceQty() {
            if (layout == R.layout.wms_transload_mtrplace_balance_dialog_row)
                return balanceDialogRowBinding.tvTransBalanceQty;
            return null;
        }
    }

    public interface TransloadMtrplaceBalanceClickListener {
        void onClick(MtrplaceBalanceRow mtrplaceBalanceRow);
    }

	/**
	 * Indexes the full balance list, not the filtered one, so position counts rows before any
	 * search. A position equal to or past the size is ignored.
	 */
	public void click(int position) {
		if (transloadMtrplaceBalanceClickListener != null && position < mtrplaceBalanceRows.size()) {
			this.transloadMtrplaceBalanceClickListener.onClick(mtrplaceBalanceRows.get(position));
		}
	}

	@Override
	public Filter getFilter() {
        // A new Filter object is built on each call, and it reads the adapter's lists when it
        // runs.
        return type == WMS_TRANSLOAD_DIALOG_TYPE_MTRPLACE_BALANCE ? getMtrplaceBalanceFilter() : getMtrplaceToFilter();
	}

	private void bindMtrplaceBalanceViewholder(@NonNull ViewHolder holder, int position) {
		// The row comes from the filtered list, so position matches what is on screen.
		MtrplaceBalanceRow mtrplaceBalanceRow = mtrplaceBalanceRowsFiltered.get(position);
        holder.getTvTransBalanceMtrlName().setText(mtrplaceBalanceRow.getMtrlName());
		holder.getTvTransBalanceMtrlCode().setText("Κωδ.Είδους: " + mtrplaceBalanceRow.getMtrlCode());

		String mtrlCode = "Παρτίδα: " + mtrplaceBalanceRow.getMtrlotCode();
        // The lot detail is added only when the lot id is positive. For example, with display
        // fields "A" and "B" the text becomes label + lot code + "   - A - B". With only "B" it
        // ends in "   - B". With both fields empty, only the lot code is shown.
        if (mtrplaceBalanceRow.getMtrlotObj().getMtrlot() > 0) {
            String displayFld1 = mtrplaceBalanceRow.getMtrlotObj().getDisplayFld1();
            if (!TextUtils.isEmpty(mtrplaceBalanceRow.getMtrlotObj().getDisplayFld2())) {
                displayFld1 += !TextUtils.isEmpty(mtrplaceBalanceRow.getMtrlotObj().getDisplayFld1()) ? " - " : "";
                String displayFld2 = mtrplaceBalanceRow.getMtrlotObj().getDisplayFld2();
                displayFld1 += displayFld2;
            }
            // The separator is added only when there is detail text to follow it.
            mtrlCode += !TextUtils.isEmpty(displayFld1) ? "   - " : "";
            mtrlCode += displayFld1;
        }
        holder.getTvTransBalanceMtrlotCode().setText(mtrlCode);
		holder.getTvTransBalanceQty().setText(String.valueOf(mtrplaceBalanceRow.getBalance()));
	}

    private void bindMtrplaceToViewholder(@NonNull ViewHolder holder, int position) {
        MtrplaceToRow mtrplaceToRow = mtrplaceToRowsFiltered.get(position);
        holder.getTvTransloadMtrplaceCode().setText(mtrplaceToRow.getMtrplaceCode());

        // Place type 1 and place type 2 get their own labels, and any other value shows an empty
        // label. This local type shadows the adapter field, which is why the check below uses
        // this.type.
        String type = mtrplaceToRow.getMtrplaceType() == 1 ? "Άμεσης Συλλογής":"";
        type = mtrplaceToRow.getMtrplaceType() == 2 ? "Μακροχρόνιας Αποθήκευσης":type;

        holder.getTvTransloadMtrplaceType().setText(type);

		// For the SSCC type the quantity and capacity views are made INVISIBLE rather than GONE,
		// so the row keeps its space.
		if (this.type == WMS_TRANSLOAD_DIALOG_TYPE_SSCC) {
			holder.getTvTransloadMtrplaceQty().setVisibility(View.INVISIBLE);
			holder.getTvTransloadMtrplaceRemainingCapacity().setVisibility(View.INVISIBLE);
		} else {
			double qty = mtrplaceToRow.getBalance();
			// Example: capacity 100 and balance 40 give remaining 60, shown as "60.0" because
			// String.valueOf formats a double.
			double remaining = mtrplaceToRow.getMaxStorageCapacity() - qty;

			holder.getTvTransloadMtrplaceQty().setText(String.valueOf(qty));
			holder.getDivider().setVisibility(View.VISIBLE);

			// When remaining is zero or negative, for example a balance of 100 against a capacity
			// of 100, the literal "F" is shown instead of a number.
			if (remaining > 0) {
				holder.getTvTransloadMtrplaceRemainingCapacity().setText(String.valueOf(remaining));
			} else {
				holder.getTvTransloadMtrplaceRemainingCapacity().setText("F");
			}
		}
    }

	private Filter getMtrplaceBalanceFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				// An empty query gives back the full list itself, not a copy. That restores every
				// row.
				String charString = charSequence.toString();
				List<MtrplaceBalanceRow> resultList;
				if (charString.isEmpty()) {
					resultList = mtrplaceBalanceRows;
				} else {
					List<MtrplaceBalanceRow> filteredList = new ArrayList<>();
					// A row matches if the query appears in any of the three fields, either after
					// upper-casing both sides or as typed. For example, "ab" matches a code of
					// "XAB1".
					for (MtrplaceBalanceRow row : mtrplaceBalanceRows) {

						// match on item name, item code or lot code
						if (row.getMtrlName().toUpperCase().contains(charString.toUpperCase()) ||
								row.getMtrlName().contains(charString) ||
								row.getMtrlCode().toUpperCase().contains(charString.toUpperCase()) ||
								row.getMtrlCode().contains(charString) ||
								row.getMtrlotCode().toUpperCase().contains(charString.toUpperCase()) ||
								row.getMtrlotCode().contains(charString)) {
							filteredList.add(row);
						}
					}

					resultList = filteredList;
				}

				// count is filled in so FilterResults stays consistent, but publishResults reads
				// only values.
				FilterResults filterResults = new FilterResults();
				filterResults.values = resultList;
				filterResults.count = resultList.size();
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// The filtered list is set here only, so the displayed rows are replaced by the
				// filter result before notifying the view.
				mtrplaceBalanceRowsFiltered = (List<MtrplaceBalanceRow>) filterResults.values;
				// A full refresh is needed because the filtered list may differ in any position.
				notifyDataSetChanged();
			}
		};
	}

	private Filter getMtrplaceToFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				String charString = charSequence.toString();
				List<MtrplaceToRow> resultList;
				// As with the balance filter, an empty query shows the full place list again.
				if (charString.isEmpty()) {
					resultList = mtrplaceToRows;
				} else {
					List<MtrplaceToRow> filteredList = new ArrayList<>();
					// Only the place code is searched, matched without regard to case as well as
					// exactly as typed.
					for (MtrplaceToRow row : mtrplaceToRows) {

						// match on place code
						if (row.getMtrplaceCode().toUpperCase().contains(charString.toUpperCase()) ||
								row.getMtrplaceCode().contains(charString)) {
							filteredList.add(row);
						}
					}

					resultList = filteredList;
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = resultList;
				filterResults.count = resultList.size();
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// This runs on the main thread after performFiltering. The cast holds because
				// performFiltering always stores a List of MtrplaceToRow in values.
				mtrplaceToRowsFiltered = (List<MtrplaceToRow>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}
}
