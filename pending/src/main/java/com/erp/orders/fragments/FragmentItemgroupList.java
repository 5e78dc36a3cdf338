/*
 * Shows a list of item groups with a text box that filters it. The group list arrives from the
 * shared ItemViewModel and is swapped into the adapter. Tapping a group sends that group and its
 * direct subgroups to the view model, which loads the matching items for this page. The parent can
 * call toggleSearchTextFocus at any time, including when no view exists.
 */
package com.erp.orders.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.erp.orders.adapters.ItemgroupRVAdapter;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.databinding.FragmentItemgroupListBinding;
import com.erp.orders.entity.Itemgroup;
import com.erp.orders.viewmodels.ItemViewModel;

public class FragmentItemgroupList extends Fragment {

    private int pageNum;
    private FragmentItemgroupListBinding binding;
    private ItemgroupRVAdapter adapter;
    private ItemViewModel itemViewModel;
    private boolean alwaysShownKeyboard;

    /**
     * Only the page number is passed in, and it selects which page's items a group tap loads.
     */
    public static FragmentItemgroupList newInstance(int pageNum) {
        Bundle args = new Bundle(1);
        args.putInt("pageNum", pageNum);
        FragmentItemgroupList fragment = new FragmentItemgroupList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentItemgroupListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, toggleSearchTextFocus does nothing, which protects calls the parent
        // makes after the view is gone.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageNum = getArguments() != null ? getArguments().getInt("pageNum") : 0;
        // initialize() runs before itemViewModel is assigned. This works because the click lambda
        // reads the field only when a tap happens, and the adapter must exist before the observer
        // below calls swapData.
        initialize();
        itemViewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        itemViewModel.getViewItemgroups().observe(getViewLifecycleOwner(), items -> adapter.swapData(items));
    }

    public void toggleSearchTextFocus() {
        if (binding == null) return;
        // The search box gets focus only when the always-shown keyboard preference is on.
        // Otherwise focus is removed.
        if (alwaysShownKeyboard) binding.etSearchItemgroup.requestFocus();
        else binding.etSearchItemgroup.clearFocus();
    }

    private void initialize() {
        alwaysShownKeyboard = new SharedPref().getAlwaysShownKeyboard().equals("true");
        binding.rvCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemgroupRVAdapter(getContext());
        binding.rvCategories.setAdapter(adapter);
        adapter.setOnItemgroupClickListener(itemgroup -> {
            // The selected group and each direct subgroup are joined with commas, and the last
            // comma is cut off by the substring. For example, group 10 with subgroups 11 and 12
            // gives "10,11,12", and a group with no subgroups gives just "10".
            StringBuilder itemGroups = new StringBuilder(itemgroup.getItemgroup() + ",");
            for (Itemgroup sub : itemgroup.getSubItemgroups()) itemGroups.append(sub.getItemgroup()).append(",");
            itemViewModel.loadCategoryItems(pageNum, itemGroups.substring(0, itemGroups.length() - 1));
        });

        binding.etSearchItemgroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter runs on every character change, using the full current
                // text.
                adapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

}
