/*
 * Shows one item page as two child fragments, a group filter (ItemGroupFragment) and an
 * ItemListFragment, both given this page's pageNum. onViewCreated reads the screen queries,
 * commits both children in one transaction, and then attaches to the activity-scoped
 * ItemViewModel, observing searchText for as long as the view lives. When the page becomes
 * visible, setMenuVisibility gives focus to the filter's search field or clears it, depending on
 * whether the filter has its keyboard shown. onDestroyView drops the view references and the
 * observer.
 */
package com.erp.orders.fragments;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.erp.orders.R;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.viewmodels.ItemViewModel;
import database.OrdersDatabase;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public class SubcategoryFragment extends Fragment
{
    // =========================================================================

    public View rootView;
    /**
     * Taken from the activity's ViewModelProvider, so the same instance is shared with other
     * fragments of that activity. It is assigned only in onViewCreated.
     */
    public ItemViewModel viewModel;
    /**
     * Set in onViewCreated and cleared in onDestroyView. setMenuVisibility checks it for null
     * because it can run outside that span.
     */
    public ItemGroupFragment filtersFragment;

    // =========================================================================

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_subcategory, container, false);
        return rootView;
    }

    // -------------------------------------------------------------------------

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Clearing these makes setMenuVisibility skip its focus work once the view is gone.
        rootView = null;
        filtersFragment = null;
        viewModel.searchText.removeObservers(getViewLifecycleOwner());
    }

    // -------------------------------------------------------------------------

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Stays 0 when there are no arguments. getInt also returns 0 when the key is missing.
        int pageNum = 0;
        if (getArguments() != null)
        {
            pageNum = getArguments().getInt("pageNum");
        }

        // ----------------------------------------------------------------------

        ArrayList<ScreenQuery> screenQueries = OrdersDatabase.getInstance().awaitInstance().getItemQueries(ApiConfig.mainScreenQueryType, "");
        OrdersDatabase.getInstance().close();

        // ----------------------------------------------------------------------

        final Bundle bundle = new Bundle(1);
        bundle.putInt("pageNum", pageNum);

        filtersFragment = new ItemGroupFragment();
        filtersFragment.setArguments(bundle);

        // This is this fragment's child fragment manager, so both fragments are nested inside
        // this fragment.
        final FragmentManager childFragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.flSubcatMainFilter, filtersFragment, "subcatFilters");

        ScreenQuery screenQuery = screenQueries.get(0);
        ItemListFragment itemListFragment = ItemListFragment.newInstance(pageNum, screenQuery.getImageViewType(), screenQuery.getType(), 0, false, null);
        transaction.replace(R.id.flSubcatItems, itemListFragment, "subcat");
        // Both replacements commit together as one transaction. commit only schedules it, so the
        // child fragments are not yet created when the lines below run.
        transaction.commit();

        // -- VIEW MODELS ---------------------------------------------------------

        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        // Bound to the view's lifecycle, so it stops with the view. onDestroyView also removes it
        // explicitly.
        viewModel.searchText.observe(getViewLifecycleOwner(), new FragmentObserver(this, 3));

        // True only when the layout inflated in onCreateView contains llMtrlgroup.
        viewModel.initialLoadDone = rootView.findViewById(R.id.llMtrlgroup) != null;
    }

    // -------------------------------------------------------------------------

    @Override
    public final void setMenuVisibility(final boolean visible)
    {
        // The host can call this before onViewCreated or after onDestroyView, which is why the
        // filter fragment and its binding are both checked before the search field is touched.
        super.setMenuVisibility(visible);

        // ----------------------------------------------------------------------

        if (visible)
        {
            if (filtersFragment != null)
            {
                if (filtersFragment.binding != null)
                {
                    EditText searchField = filtersFragment.binding.searchText;

                    // ----------------------------

                    if (filtersFragment.keyboardShown)
                    {
                        searchField.requestFocus();
                    }
                    else
                    {
                        searchField.clearFocus();
                    }
                }
            }
        }
    }
}
