/*
 * Hosts the item group list and an item page in two frames using the child fragment manager. The
 * item page's display settings come from the first category-items screen query read from the
 * database. On a narrow layout, the text of the clicked item groups decides which of the two
 * frames is shown. A layout counts as two-pane when it contains the fragmentDivider view; in that
 * case both frames stay visible and the show and hide calls return without doing anything. The
 * result of that check is also stored on the shared view model.
 */
package com.erp.orders.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.R;
import com.erp.orders.database.MyDB;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.misc.Constants;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;

public class FragmentItemgroupMultiPaneScreen extends Fragment {

    private ItemViewModel itemViewModel;
    private View view;
    private FragmentItemgroupList fragmentItemgroupList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept so the pane-visibility and two-pane checks can look up child
        // views later.
        view = inflater.inflate(R.layout.itemgroup_multi_pane_screen, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int pageNum = 0;
        if (getArguments() != null) pageNum = getArguments().getInt("pageNum");

        MyDB myDB = MyDB.getInstance();
        // The database is opened only for this one read and is closed straight afterwards. The
        // code expects at least one query to be returned, because it reads entry 0 for the image
        // view type and the screen type.
        List<ScreenQuery> screenQueries = myDB.open().getItemQueries(Constants.TYPE_SCREEN_CATEGORYITEMS, "");
        myDB.close();

        fragmentItemgroupList = FragmentItemgroupList.newInstance(pageNum);
        // Uses the child fragment manager. The item page gets quick insert 0 and a null
        // backup map, which overwrites the shared static map.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayoutItemgroupFilters, fragmentItemgroupList, "subcatFilters");
        // The item page is created with screen query type as screenType, taken from the same query
        // entry.
        transaction.replace(R.id.frameLayoutItemList, FragmentItemPage.newInstance(pageNum, screenQueries.get(0).getImageViewType(), screenQueries.get(0).getType(), 0, false, null), "subcat");
        transaction.commit();

        itemViewModel = new ViewModelProvider(getActivity()).get(ItemViewModel.class);
        itemViewModel.getClickedItemgroupsStr().observe(getViewLifecycleOwner(), itemgroups -> {
            // TextUtils.isEmpty treats both null and "" as empty. So an empty or cleared group
            // string brings back the group list, and any other text shows the items.
            if (TextUtils.isEmpty(itemgroups)) hideCategoryItemsFragment();
            else showCategoryItemsFragment();
        });

        // This runs after inflation, so the view lookup inside isTwoPaneView succeeds.
        itemViewModel.isTwoPane = isTwoPaneView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        fragmentItemgroupList = null;
        // This runs after view is cleared. It removes observers through the view lifecycle owner,
        // which is still available during onDestroyView.
        itemViewModel.getClickedItemgroupsStr().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Whenever this fragment's menu becomes visible, the group search focus is reapplied. The
        // null check covers calls made before onViewCreated or after onDestroyView.
        if (menuVisible && fragmentItemgroupList != null) fragmentItemgroupList.toggleSearchTextFocus();
    }

    public static FragmentItemgroupMultiPaneScreen newInstance(int pageNum) {
        FragmentItemgroupMultiPaneScreen fragment = new FragmentItemgroupMultiPaneScreen();
        Bundle args = new Bundle(1);
        args.putInt("pageNum", pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isTwoPaneView() {
        // Only layouts that contain the divider view give true. The check needs the view field, so
        // it can be used only while the view exists.
        return view.findViewById(R.id.fragmentDivider) != null;
    }

    private void showCategoryItemsFragment() {
        if (isTwoPaneView()) return; // dont show the fragment on two panes
        // Sets the items-menu flag on the view model before swapping which frame is visible.
        itemViewModel.setVisibleItemsMenu(true);
        view.findViewById(R.id.frameLayoutItemgroupFilters).setVisibility(View.GONE);
        view.findViewById(R.id.frameLayoutItemList).setVisibility(View.VISIBLE);
    }

    private void hideCategoryItemsFragment() {
        if (isTwoPaneView()) return;  // nothing to hide on two panes
        // When returning to the group list, its search focus is restored first, following the
        // always-shown keyboard preference.
        fragmentItemgroupList.toggleSearchTextFocus();
        itemViewModel.setVisibleItemsMenu(false);
        view.findViewById(R.id.frameLayoutItemgroupFilters).setVisibility(View.VISIBLE);
        view.findViewById(R.id.frameLayoutItemList).setVisibility(View.GONE);
    }

}
