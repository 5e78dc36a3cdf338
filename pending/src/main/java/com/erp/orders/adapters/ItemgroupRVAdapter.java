/*
 * Lists item groups as expandable rows whose sub-groups appear as chips, and reports the chosen
 * group or sub-group to an ItemgroupClickListener. onBindViewHolder wires every click. Row and
 * chip handlers share four fields: the expanded row, the last expanded row bound, the bold
 * selected row and the checked sub-group id. Rows are read from itemgroupsFiltered, which swapData
 * sets to the full list and the text filter replaces with the matching rows, carrying the stored
 * positions over. Clicks change no selection while no listener is set.
 */
package com.erp.orders.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.databinding.ItemgroupRowBinding;
import com.erp.orders.entity.Itemgroup;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

public class ItemgroupRVAdapter extends RecyclerView.Adapter<ItemgroupRVAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<Itemgroup> itemgroups;
    private List<Itemgroup> itemgroupsFiltered;

    /**
     * Position in the filtered list whose chips are shown, or -1; at most one row is expanded at a
     * time.
     */
    private int mExpandedPosition;
    /**
     * Last row bound in the expanded state; the arrow click refreshes it so that row redraws
     * collapsed.
     */
    private int previousExpandedPosition;

    /**
     * getItemgroup value of the checked sub-group chip; 0 stands for no checked chip.
     */
    private int selectedSubItemgroup;
    /**
     * Position of the row whose name is drawn in bold as the selected group, or -1 for none.
     */
    private int selectedItemgroupPos;

    private ItemgroupClickListener itemgroupClickListener;

    public ItemgroupRVAdapter(Context context) {
        this.context = context;
        mExpandedPosition = -1;
        previousExpandedPosition = -1;
        selectedSubItemgroup = 0;
        selectedItemgroupPos = -1;
        itemgroups = new ArrayList<>();
        itemgroupsFiltered = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemgroupRowBinding binding = ItemgroupRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Itemgroup itemgroup = itemgroupsFiltered.get(position);
        holder.getBinding().tvItemgroupName.setText(itemgroup.getName());
        // Chips are rebuilt on each bind because a recycled holder still carries the previous
        // row's chips.
        holder.getBinding().chipGroup.removeAllViews();
        for (Itemgroup subItemgroup : itemgroup.getSubItemgroups()) {
            Chip subItemgroupChip = getChip(subItemgroup, itemgroup, holder, position);
            holder.getBinding().chipGroup.addView(subItemgroupChip);
        }
        // Μορφοποίηση extended items
        final boolean isExpanded = position == mExpandedPosition;
        // This only changes when the row being bound is the expanded one, so it keeps the last
        // expanded row that was drawn.
        previousExpandedPosition = isExpanded ? position : previousExpandedPosition;
        holder.getBinding().imageView.setRotation(isExpanded ? 180f : 0f);
        // The arrow is hidden for a group with no sub-groups, so such a row offers no way to
        // expand.
        holder.getBinding().imageView.setVisibility(!itemgroup.getSubItemgroups().isEmpty() ? View.VISIBLE : View.GONE);
        holder.getBinding().chipGroup.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.getBinding().imageView.setOnClickListener(v -> {
            // isExpanded was captured at bind time; the rebind triggered here recaptures it.
            // Example: row 2 open, tap the arrow on row 5, so mExpandedPosition becomes 5 and rows
            // 2 and 5 both rebind, 2 collapsed and 5 open.
            mExpandedPosition = isExpanded ? -1 : position;
            notifyItemChanged(previousExpandedPosition);
            notifyItemChanged(position);
        });
        // Click στο όνομα επιλέγει το itemgroup
        holder.getBinding().tvItemgroupName.setOnClickListener(v -> {
            if (itemgroupClickListener == null) return;
            itemgroupClickListener.onItemgroupClick(itemgroup);
            // Αποεπιλογή προηγούμενου item
            notifyItemChanged(selectedItemgroupPos);
            // Κενώνει το επιλεγμένο subItemgroup
            selectedItemgroupPos = position;
            // With the sub-group id back at 0, any chip checked in another row shows unchecked
            // when that row rebinds.
            selectedSubItemgroup = 0;
            // Αν τα chips αυτού του item είναι ανοιχτά γίνονται clear, αλλιώς κλείνει το ανοιχτό item
            if (mExpandedPosition == position) holder.getBinding().chipGroup.clearCheck();
            else {
                // The old expanded row is notified before the field is cleared; its rebind runs
                // later and sees -1, so it draws collapsed.
                notifyItemChanged(mExpandedPosition);
                mExpandedPosition = -1;
            }
            // Επιλογή νέου item
            holder.getBinding().tvItemgroupName.setTypeface(null, Typeface.BOLD);
        });
        // Αν το item είναι επιλεγμένο, έχει bold γραμματοσειρά
        holder.getBinding().tvItemgroupName.setTypeface(null, position == selectedItemgroupPos ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        // A null filtered list counts as empty.
        return itemgroupsFiltered != null ? itemgroupsFiltered.size() : 0;
    }

    public void setOnItemgroupClickListener(ItemgroupClickListener itemgroupClickListener) {
        this.itemgroupClickListener = itemgroupClickListener;
    }

    /**
     * Δημιουργεί το chip ενός subItemgroup.
     *
     * @return Chip
     */
    private Chip getChip(final Itemgroup subItemgroup, final Itemgroup parentItemgroup, final ViewHolder holder, final int position) {
        // The cast means context must be an Activity. The text size is applied in pixels straight
        // from the dimension resource.
        Chip chip = (Chip) ((Activity) context).getLayoutInflater().inflate(R.layout.chip_itemgroup, null);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
        chip.setText(subItemgroup.getName());
        chip.setChecked(subItemgroup.getItemgroup() == selectedSubItemgroup);
        chip.setOnClickListener(v -> {
            if (itemgroupClickListener == null) return;
            // Αν ήταν checked και τώρα έγινε uncheck
            final boolean isSelected = selectedSubItemgroup == subItemgroup.getItemgroup();
            // Unchecking a chip falls back to reporting the parent group and makes the parent row
            // the bold selection. Checking a chip reports the sub-group, stores its id and clears
            // the bold selection. Example: chip 42 tapped in row 3 while row 1 is bold, so the
            // listener gets the sub-group, the field becomes 42, row 1 rebinds and
            // selectedItemgroupPos becomes -1.
            itemgroupClickListener.onItemgroupClick(isSelected ? parentItemgroup : subItemgroup);
            selectedSubItemgroup = isSelected ? 0 : subItemgroup.getItemgroup();
            // Στυλ texView
            if (isSelected) {
                holder.getBinding().tvItemgroupName.setTypeface(null, Typeface.BOLD);
                selectedItemgroupPos = position;
            } else {
                if (position == selectedItemgroupPos) {
                    holder.getBinding().tvItemgroupName.setTypeface(null, Typeface.NORMAL);
                } else {
                    // The other row rebinds after selectedItemgroupPos has been set to -1 below,
                    // so it draws its name in normal weight.
                    notifyItemChanged(selectedItemgroupPos);
                }
                selectedItemgroupPos = -1;
            }
        });
        return chip;
    }

    /**
     * The full list and the filtered list become the same list, which drops any filter result; the
     * stored selection and expansion positions are left unchanged.
     */
    public void swapData(List<Itemgroup> itemgroups) {
        this.itemgroups = itemgroups;
        this.itemgroupsFiltered = itemgroups;
        super.notifyDataSetChanged();
    }

    /**
     * Clears the selection but not the expansion, then rebinds every row so bold names and checked
     * chips are redrawn.
     */
    public void clearFilterSelection() {
        selectedSubItemgroup = 0;
        selectedItemgroupPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Itemgroup> result;
                // An empty query returns the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    result = itemgroups;
                } else {
                    List<Itemgroup> filteredList = new ArrayList<>();
                    // Rows are kept in their original order when their name contains the query
                    // regardless of case. Example: query "dr" keeps "Drinks" and "Hydration".
                    for (Itemgroup row : itemgroups) {
                        // Αναζήτηση ανεξάρτητα από πεζά/κεφαλαία
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().contains(charString))
                            filteredList.add(row);
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. Stored positions are moved to the same rows in this new list.
                List<Itemgroup> newList = (List<Itemgroup>) filterResults.values;
                // The selected and expanded rows are captured as objects from the old list.
                // indexOf then finds each one's position in the new list, or -1 if it was filtered
                // out. Example: position 4 held "Drinks" and the new list is ["Drinks"], so
                // selectedItemgroupPos becomes 0.
                Itemgroup selected = selectedItemgroupPos >= 0 && selectedItemgroupPos < itemgroupsFiltered.size() ? itemgroupsFiltered.get(selectedItemgroupPos) : null;
                Itemgroup expanded = mExpandedPosition >= 0 && mExpandedPosition < itemgroupsFiltered.size() ? itemgroupsFiltered.get(mExpandedPosition) : null;
                itemgroupsFiltered = newList;
                selectedItemgroupPos = selected != null ? newList.indexOf(selected) : -1;
                mExpandedPosition = expanded != null ? newList.indexOf(expanded) : -1;
                // Keeping this equal to the new expanded position makes the next arrow click
                // refresh a row that exists in this list.
                previousExpandedPosition = mExpandedPosition;
                notifyDataSetChanged();
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemgroupRowBinding binding;

        ViewHolder(ItemgroupRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemgroupRowBinding getBinding() {
            return binding;
        }
    }

    /**
     * Receives the group or sub-group just chosen; when a chip is unchecked it receives that
     * chip's parent group.
     */
    public interface ItemgroupClickListener {
        void onItemgroupClick(Itemgroup itemgroup);
    }

}
