package com.erp.orders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.ViewFinder;
import app.orders.ui.SelectableTreeAdapter;
import app.printer.BarcodeFooterBinding;
import layouts.BroadcastMessage;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ItemGroup;
import com.erp.orders.misc.ItemGroupNode;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.ArrayList;

public class ItemGroupFragment extends Fragment {

    public BroadcastMessage binding;
    public SelectableTreeAdapter adapter;
    public ItemViewModel viewModel;
    public int pageNum;
    public boolean keyboardShown;

    // flattens the tree structure
    public static void appendGroupNames(ItemGroupNode tree, StringBuilder groups) {
        // Names are added in pre-order, and a comma follows every name, including the last. For
        // example, A with children B and C gives "A,B,C,".
        groups.append(tree.group.getItemGroup());
        groups.append(",");
        for (ItemGroupNode ch : (ArrayList<ItemGroupNode>) tree.children) {
            appendGroupNames(ch, groups);
        }
    }

    // recursively populates the tree based on the sub-itemgroups
    public static ItemGroupNode buildGroupTree(ItemGroup group, int level, ItemGroupNode parent) {
        // Each child is one level deeper than its parent. A group with no subgroups becomes a
        // leaf.
        ItemGroupNode tree = new ItemGroupNode(group, level, parent);
        for (ItemGroup next : group.getSubItemgroups()) {
            ItemGroupNode child = buildGroupTree(next, level + 1, tree);
            tree.children.add(child);
        }
        return tree;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.item_group_fragment, container, false);
        ConstraintLayout layout = (ConstraintLayout) root;
        // missingId follows the current lookup so the exception names the first view that is
        // missing.
        int missingId = 2131231230;
        EditText searchText = (EditText) ViewFinder.findChildViewById(root, 2131231230);
        if (searchText != null) {
            missingId = 2131231797;
            RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(root, 2131231797);
            if (listView != null) {
                binding = new BroadcastMessage(layout, searchText, listView, 6);
                return layout;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments, pageNum defaults to 0.
        pageNum = getArguments() != null ? getArguments().getInt("pageNum") : 0;
        // Only the exact text "true" turns the always-shown keyboard on. The setting must not
        // return null.
        keyboardShown = new SettingsManager().getAlwaysShownKeyboard().equals("true");

        RecyclerView recyclerView = (RecyclerView) binding.secondChild;
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        adapter = new SelectableTreeAdapter();
        ((RecyclerView) binding.secondChild).setAdapter(adapter);
        adapter.fragmentHost = new FragmentRef(this);

        ((EditText) binding.firstChild).addTextChangedListener(new ConfigurableTextWatcher(this, 0));

        // get the view model shared with the host activity
        FragmentActivity activity = requireActivity();
        viewModel = (ItemViewModel) new BarcodeFooterBinding(activity).get(ItemViewModel.class);

        viewModel.itemCount.e(getViewLifecycleOwner(), new FragmentObserver(this, 2));
    }
}
