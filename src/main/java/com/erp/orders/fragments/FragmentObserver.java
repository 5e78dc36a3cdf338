/*
 * Feeds LiveData updates into several screens, and each case casts the target and the value before
 * using them. For findoc lists, the items of the matching class fill the adapter's typed list. The
 * full list then replaces the adapter's sections, rows are rebuilt and the progress dialog is
 * closed. Item groups are mapped into a new list that the tree adapter uses for both its entries
 * and its roots. Search text switches the subcategory screen's state flag and its two search
 * indicators together, and this applies only while no materials list is in its view.
 */
package com.erp.orders.fragments;

import androidx.lifecycle.Observer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;


import app.orders.ui.OrdersListAdapter;
import app.orders.ui.SelectableTreeAdapter;
import com.erp.orders.R;
import com.erp.orders.databinding.ItemGroupFragmentBinding;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;
import com.erp.orders.viewmodels.JobsViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Observer dispatching on kind: 0 findoc list, 2 item groups, 3 subcategory
 * search text, anything else the jobs view model. The target and the observed value must have the
 * classes that kind casts to.
 */
public final class FragmentObserver implements Observer {
    public final int kind;
    public final Object target;

    public FragmentObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                FindocListFragment findocListFragment = (FindocListFragment) this.target;
                List list = (List) obj;
                // The list type comes from the fragment arguments and defaults to 2000. A fragment
                // created without that argument therefore shows the sales list, and any value
                // outside 2000 to 2002 throws.
                int listType = findocListFragment.getArguments().getInt("listType", 2000);
                if (listType == 2000) {
                    // itemsOfType keeps only entries of the given class. For example, a list
                    // holding two SalesList objects and one object of another class yields just
                    // the two SalesList objects.
                    List itemsOfType = FindocListFragment.itemsOfType(list, SalesList.class);
                    // Only the sales branch hides its layout when empty. The receipts branch
                    // always shows its layout, and the soaction branch leaves layout visibility
                    // alone.
                    if (itemsOfType.isEmpty()) {
                        ((LinearLayout) findocListFragment.binding.salesLayout).setVisibility(View.GONE);
                    } else {
                        ((LinearLayout) findocListFragment.binding.salesLayout).setVisibility(View.VISIBLE);
                    }
                    OrdersListAdapter ordersListAdapter = findocListFragment.adapter;
                    // Clearing and then adding replaces the contents while keeping the same list
                    // object the adapter already holds.
                    ordersListAdapter.salesItems.clear();
                    ordersListAdapter.salesItems.addAll(itemsOfType);
                    ordersListAdapter.notifyDataSetChanged();
                } else if (listType == 2001) {
                    List itemsOfType2 = FindocListFragment.itemsOfType(list, ReceiptsList.class);
                    ((LinearLayout) findocListFragment.binding.receivablesLayout).setVisibility(View.VISIBLE);
                    OrdersListAdapter ordersListAdapter2 = findocListFragment.adapter;
                    ordersListAdapter2.receiptItems.clear();
                    ordersListAdapter2.receiptItems.addAll(itemsOfType2);
                    ordersListAdapter2.notifyDataSetChanged();
                } else if (listType == 2002) {
                    List itemsOfType3 = FindocListFragment.itemsOfType(list, ListSoaction.class);
                    OrdersListAdapter ordersListAdapter3 = findocListFragment.adapter;
                    ordersListAdapter3.soactionItems.clear();
                    ordersListAdapter3.soactionItems.addAll(itemsOfType3);
                    ordersListAdapter3.notifyDataSetChanged();
                } else {
                    throw new IllegalArgumentException("Unexpected list type: " + listType);
                }
                OrdersListAdapter ordersListAdapter4 = findocListFragment.adapter;
                // Sections receive the unfiltered list, including items of other classes.
                // rebuildVisibleRows runs before notifyDataSetChanged so that the adapter reports
                // rows built from the new sections.
                ArrayList arrayList = ordersListAdapter4.sections;
                arrayList.clear();
                arrayList.addAll(list);
                ordersListAdapter4.rebuildVisibleRows();
                ordersListAdapter4.notifyDataSetChanged();
                // After the first delivery, loaded is true, so FragmentRunnable kind 0 does
                // nothing if it runs later as a timeout.
                findocListFragment.dismissDialog();
                if (findocListFragment.loaded) {
                    return;
                }
                findocListFragment.loaded = true;
                return;
            case 2:
                ItemGroupFragment itemGroupFragment = (ItemGroupFragment) this.target;
                // Each entry is mapped by ItemGroupMapper into a new list. That same list object
                // is then assigned to both entries and rootItems, so the two fields share it.
                List list2 = (List) ((List) obj).stream().map(new ItemGroupMapper()).collect(Collectors.toList());
                SelectableTreeAdapter selectableTreeAdapter = itemGroupFragment.adapter;
                selectableTreeAdapter.entries = list2;
                selectableTreeAdapter.rootItems = list2;
                selectableTreeAdapter.rebuildVisible();
                selectableTreeAdapter.notifyDataSetChanged();
                return;
            case 3:
                SubcategoryFragment subcategoryFragment = (SubcategoryFragment) this.target;
                // TextUtils.isEmpty treats both null and "" as empty, and either one restores the
                // non-search state. While the materials recycler view is present in the root view,
                // neither branch does anything.
                if (TextUtils.isEmpty((String) obj)) {
                    if (subcategoryFragment.rootView.findViewById(R.id.matlsRecyclerView) == null) {
                        ItemGroupFragment filtersFragment = subcategoryFragment.filtersFragment;
                        ItemGroupFragmentBinding binding = filtersFragment.binding;
                        // A null binding skips only the focus step; the state flag and the
                        // indicator changes below still run.
                        if (binding != null) {
                            View searchInput = (EditText) binding.searchText;
                            // Focus returns to the search field only if the filter fragment
                            // recorded the keyboard as shown; otherwise focus is cleared.
                            if (filtersFragment.keyboardShown) {
                                searchInput.requestFocus();
                            } else {
                                searchInput.clearFocus();
                            }
                        }
                        // FALSE goes with search_on being visible, and the non-empty branch sets
                        // TRUE with search_off visible. The flag and both indicators are always
                        // changed together.
                        subcategoryFragment.viewModel.initialState.setValue(Boolean.FALSE);
                        subcategoryFragment.rootView.findViewById(R.id.search_on).setVisibility(View.VISIBLE);
                        subcategoryFragment.rootView.findViewById(R.id.search_off).setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                if (subcategoryFragment.rootView.findViewById(R.id.matlsRecyclerView) == null) {
                    subcategoryFragment.viewModel.initialState.setValue(Boolean.TRUE);
                    subcategoryFragment.rootView.findViewById(R.id.search_on).setVisibility(View.GONE);
                    subcategoryFragment.rootView.findViewById(R.id.search_off).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                JobsViewModel jobsViewModel = (JobsViewModel) this.target;
                // Only TRUE has an effect. FALSE or null leave unusedState as it is, so this
                // observer only ever sets it to FALSE.
                if (Boolean.TRUE.equals((Boolean) obj)) {
                    jobsViewModel.unusedState.setValue(Boolean.FALSE);
                    return;
                }
                return;
        }
    }

}
