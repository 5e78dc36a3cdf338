/*
 * Shows item groups as a selectable tree in a RecyclerView backed by SelectableTreeAdapter, with a
 * search box and an item count taken from the activity-scoped ItemViewModel. The static helpers
 * turn an ItemGroup and its sub-groups into an ItemGroupNode tree and flatten a tree back into
 * comma-separated group names. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated wires the adapter, text watcher and count observer to it.
 */
package com.erp.orders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.orders.ui.SelectableTreeAdapter;
import androidx.lifecycle.ViewModelProvider;
import com.erp.orders.databinding.ItemGroupFragmentBinding;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ItemGroup;
import com.erp.orders.misc.ItemGroupNode;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.ArrayList;

public class ItemGroupFragment extends Fragment {

    public ItemGroupFragmentBinding binding;
    public SelectableTreeAdapter adapter;
    public ItemViewModel viewModel;
    public int pageNum;
    public boolean keyboardShown;

    // flattens the tree structure
    public static void appendGroupNames(ItemGroupNode tree, StringBuilder groups) {
        // Walks the tree in pre-order: each node's name comes before its children's, and every
        // name, the last one included, is followed by a comma. Example: A with children B (which
        // has child D) and C gives "A,B,D,C,".
        groups.append(tree.group.getItemGroup());
        groups.append(",");
        for (ItemGroupNode ch : (ArrayList<ItemGroupNode>) tree.children) {
            appendGroupNames(ch, groups);
        }
    }

    // recursively populates the tree based on the sub-itemgroups
    public static ItemGroupNode buildGroupTree(ItemGroup group, int level, ItemGroupNode parent) {
        // Each child sits one level deeper than its parent and points back to it; a group without
        // sub-groups becomes a leaf. Example: when called with level 0, the root's sub-groups get
        // level 1 and theirs get level 2.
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
        binding = ItemGroupFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed views alive; binding must not be
        // used after this point.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Gives 0 when there are no arguments, and getInt also gives 0 when the key is absent.
        pageNum = getArguments() != null ? getArguments().getInt("pageNum") : 0;
        // The setting counts as on only when it is exactly the string "true".
        keyboardShown = new SettingsManager().getAlwaysShownKeyboard().equals("true");

        RecyclerView recyclerView = binding.listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SelectableTreeAdapter();
        binding.listView.setAdapter(adapter);
        adapter.fragmentHost = new FragmentRef(this);

        binding.searchText.addTextChangedListener(new ConfigurableTextWatcher(this, 0));

        // get the view model shared with the host activity
        FragmentActivity activity = requireActivity();
        viewModel = (ItemViewModel) new ViewModelProvider(activity).get(ItemViewModel.class);

        viewModel.itemCount.observe(getViewLifecycleOwner(), new FragmentObserver(this, 2));
    }
}
