/*
 * Lets the user choose which customer fields a search uses and, for each one, whether it matches
 * with "=" or "like". Each SearchField keeps its own selected flag and operator. The row click
 * handlers change these directly, and getSelectedSearchFields reads them later. setData first
 * marks as selected the fields found in the JSON list saved in SharedPref, with their saved
 * operators, then rebinds all rows.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.databinding.SearchFieldsRowBinding;
import com.erp.orders.entity.SearchField;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFieldsRecyclerViewAdapter extends RecyclerView.Adapter<SearchFieldsRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<SearchField> searchFields;

    public SearchFieldsRecyclerViewAdapter(Context context) {
        this.context = context;
        this.searchFields = new ArrayList<>();
    }

    private SearchFieldsRowBinding binding;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        binding = SearchFieldsRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int pos) {
        final SearchField searchField = searchFields.get(pos);
        holder.binding.tvFieldName.setText(searchField.getTitle());
        // Selecting through the name checks the percent button. Deselecting resets the operator to
        // "like", which matches that button on the next select.
        holder.binding.tvFieldName.setOnClickListener(view -> {
            // Εναλλαγή επιλογής του πεδίου
            searchField.setSelected(!searchField.isSelected());
            if (searchField.isSelected()) holder.binding.rbSearchOperatorPercent.setChecked(true);
            else searchField.setOperator("like");
            toggleSelection(holder, searchField.isSelected());
        });
        holder.binding.rbSearchOperatorEquals.setOnClickListener(view -> {
            // Tapping "=" while it is already the active operator deselects the field; in any
            // other state it selects the field with "=". Example: a field selected with "like"
            // gets tapped on "=", so its operator becomes "=" and it stays selected.
            if (searchField.isSelected() && searchField.getOperator().equals("=")) {
                holder.binding.radioGroup.clearCheck();
                searchField.setOperator("like");
                searchField.setSelected(false);
            } else {
                holder.binding.rbSearchOperatorEquals.setChecked(true);
                searchField.setOperator("=");
                searchField.setSelected(true);
            }
            toggleSelection(holder, searchField.isSelected());
        });
        holder.binding.rbSearchOperatorPercent.setOnClickListener(view -> {
            // This mirrors the "=" handler: tapping the active "like" button deselects the field,
            // and any other tap selects it with "like".
            if (searchField.isSelected() && searchField.getOperator().equals("like")) {
                holder.binding.radioGroup.clearCheck();
                searchField.setOperator("like");
                searchField.setSelected(false);
            } else {
                holder.binding.rbSearchOperatorPercent.setChecked(true);
                searchField.setOperator("like");
                searchField.setSelected(true);
            }
            toggleSelection(holder, searchField.isSelected());
        });

        // Copies the stored operator onto the radio buttons for a selected field; for an
        // unselected field, toggleSelection below clears both buttons.
        if (searchField.isSelected())
            if (searchField.getOperator().equals("like"))
                holder.binding.rbSearchOperatorPercent.setChecked(true);
            else
                holder.binding.rbSearchOperatorEquals.setChecked(true);

        toggleSelection(holder, searchField.isSelected());
    }

    @Override
    public int getItemCount() {
        return searchFields != null ? searchFields.size() : 0;
    }

    public void setData(List<SearchField> searchFields) {
        this.searchFields = searchFields;
        checkSavedFields();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list in adapter order. Because the rows change these same SearchField objects,
     * it reflects the latest clicks.
     */
    public List<SearchField> getSelectedSearchFields() {
        List<SearchField> selectedSearchFields = new ArrayList<>();
        for (SearchField searchField : this.searchFields)
            if (searchField.isSelected())
                selectedSearchFields.add(searchField);
        return selectedSearchFields;
    }

    /**
     * A selected row gets primary text at full opacity. An unselected row is dimmed to 40% and its
     * radio check is cleared, which also removes a check left on a recycled holder.
     */
    private void toggleSelection(ViewHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.binding.tvFieldName.setTextColor(context.getResources().getColor(R.color.primary_text));
            holder.binding.getRoot().setAlpha(1f);
        } else {
            holder.binding.tvFieldName.setTextColor(context.getResources().getColor(R.color.secondary_text));
            holder.binding.getRoot().setAlpha(0.4f);
            holder.binding.radioGroup.clearCheck();
        }
    }

    /**
     * Saved fields are matched to the current ones by getDbName, and each saved entry marks only
     * the first current field with that name. If parsing throws, the error is printed and nothing
     * is preselected. Fields missing from the saved list keep their current flags.
     */
    private void checkSavedFields() {
        String customerSearchFieldsJson = new SharedPref().getCustomerSearchFields();
        Gson gson = new GsonBuilder().create();
        List<SearchField> savedFields = new ArrayList<>();
        try {
            SearchField[] fields = gson.fromJson(customerSearchFieldsJson, SearchField[].class);
            savedFields = new ArrayList<>(Arrays.asList(fields));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (SearchField savedField : savedFields)
            for (SearchField o : searchFields)
                if (o.getDbName().equals(savedField.getDbName())) {
                    o.setSelected(true);
                    o.setOperator(savedField.getOperator());
                    break;
                }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final SearchFieldsRowBinding binding;

        ViewHolder(View view, SearchFieldsRowBinding binding) {
            super(view);
            this.binding = binding;
        }

    }

}
