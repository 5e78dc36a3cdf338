/*
 * Hosts the item screen: a view pager of item pages, a toolbar menu and a row of tab labels.
 * onCreateView inflates the binding, reads two settings and wires observers to the activity-scoped
 * ItemViewModel: a MainLiveDataObserver for the query list and five ViewStateObserver instances
 * for the other state. Those observers, PagerSetupObserver and TabLongClickListener reach back
 * into this fragment's public fields (binding, adapter, viewModel, menu items, flags) to update
 * the UI. The menu items exist only after onCreateOptionsMenu, and the binding only between
 * onCreateView and onDestroyView, so code touching them can meet null; several observers wrap that
 * access in try blocks.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;

import com.erp.orders.databinding.ItemsListFragmentBinding;
import app.orders.ui.ScreenPagerAdapter;

public class FragmentMtrlsViewPager extends Fragment {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public ItemsListFragmentBinding binding;

    /**
     * Built and attached to the pager by PagerSetupObserver once the item map arrives; null until
     * then and again after onDestroyView.
     */
    public ScreenPagerAdapter adapter;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the activity's other
     * fragments; TabLongClickListener and the observers read it through this field.
     */
    public ItemViewModel viewModel;

    /**
     * Read once per view creation; ViewStateObserver's initialState branch also uses it, so the
     * options row shows only when the screen is ready and this is true.
     */
    public boolean alwaysShowItemOptions;
    /**
     * When true, ViewStateObserver posts a FragmentRunnable in mode 1 ten milliseconds after each
     * initialState change.
     */
    public boolean alwaysShownKeyboard;

    /**
     * The three menu items are set from the inflated menu in onCreateOptionsMenu and cleared in
     * onDestroyView; ViewStateObserver shows or hides all three together.
     */
    public MenuItem doneItem;
    public MenuItem favoriteItem;
    public MenuItem toggleItem;

    // Marks the tab selected by the given action with the highlighted background and color.
    public static void highlightTab(final FragmentMtrlsViewPager fragmentMtrlsViewPager, int item) {
        // Codes 0 to 5 and 8 use the secondary text color, while 6 and 7 use the accent color that
        // TabLongClickListener also gives a long-pressed tab; codes 1 and 6 both target
        // BalanceMM1, and 0 and 7 both target BalanceMM2. Other tabs keep their look, so leaving
        // only one tab highlighted takes a resetTabColors call first; a code outside 0 to 8
        // changes nothing.
        switch (item) {
            case 0:
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM2.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM2.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
            case 1:
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM1.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM1.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
            case 2:
                fragmentMtrlsViewPager.binding.viewPager.tvItemFinalPrice.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemFinalPrice.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
            case 3:
                fragmentMtrlsViewPager.binding.viewPager.tvItemDisc2.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemDisc2.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
            case 4:
                fragmentMtrlsViewPager.binding.viewPager.tvItemDisc1.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemDisc1.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
            case 5:
                fragmentMtrlsViewPager.binding.viewPager.tvItemStartPrice.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemStartPrice.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
            case 6:
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM1.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM1.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.accent));
                break;
            case 7:
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM2.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemBalanceMM2.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.accent));
                break;
            case 8:
                fragmentMtrlsViewPager.binding.viewPager.tvItemDisc3.setBackground(ContextCompat.getDrawable(fragmentMtrlsViewPager.getContext(), R.drawable.tab_selected_bg));
                fragmentMtrlsViewPager.binding.viewPager.tvItemDisc3.setTextColor(fragmentMtrlsViewPager.getResources().getColor(R.color.secondary_text));
                break;
        }
    }

    /**
     * Returns all seven tab labels to the unselected background with white text; it dereferences
     * binding, so it only works between onCreateView and onDestroyView.
     */
    public final void resetTabColors() {
        binding.viewPager.tvItemStartPrice.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemStartPrice.setTextColor(getResources().getColor(R.color.white));
        binding.viewPager.tvItemFinalPrice.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemFinalPrice.setTextColor(getResources().getColor(R.color.white));
        binding.viewPager.tvItemDisc1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemDisc1.setTextColor(getResources().getColor(R.color.white));
        binding.viewPager.tvItemDisc2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemDisc2.setTextColor(getResources().getColor(R.color.white));
        binding.viewPager.tvItemDisc3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemDisc3.setTextColor(getResources().getColor(R.color.white));
        binding.viewPager.tvItemBalanceMM1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemBalanceMM1.setTextColor(getResources().getColor(R.color.white));
        binding.viewPager.tvItemBalanceMM2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tab_unselected_bg));
        binding.viewPager.tvItemBalanceMM2.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflating first lets findItem return the three items; if the menu resource lacks one of
        // these ids, the matching field stays null.
        menuInflater.inflate(R.menu.items_list_menu, menu);
        this.doneItem = menu.findItem(R.id.menu_done);
        this.favoriteItem = menu.findItem(R.id.favoriteItem);
        this.toggleItem = menu.findItem(R.id.toggleItem);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = ItemsListFragmentBinding.inflate(layoutInflater, viewGroup, false);
        ((AppCompatActivity) this.requireActivity()).setSupportActionBar(binding.viewPager.toolbarTitleClick.toolbarViewpager);
        // Without this call onCreateOptionsMenu is not invoked, and doneItem, favoriteItem and
        // toggleItem would stay null.
        this.setHasOptionsMenu(true);
        final SettingsManager defaultSettings = new SettingsManager();
        // The setting comes back as a string; only the exact text "true" turns it on, since equals
        // is case-sensitive and "TRUE" leaves it off.
        this.alwaysShownKeyboard = defaultSettings.getAlwaysShownKeyboard().equals("true");
        this.alwaysShowItemOptions = defaultSettings.isAlwaysShowItemOptions();
        // Starting visibility of the options row; the initialState observer later recomputes it
        // from both readiness and this setting.
        this.binding.viewPager.lItemOptions.setVisibility(this.alwaysShowItemOptions ? View.VISIBLE : View.GONE);
        // Both view models come from the activity scope, so their state outlives this fragment's
        // view and is shared with other fragments of the same activity.
        final JobsViewModel jobsViewModel = (JobsViewModel) new ViewModelProvider(this.requireActivity()).get(JobsViewModel.class);
        this.viewModel = (ItemViewModel) new ViewModelProvider(this.requireActivity()).get(ItemViewModel.class);
        // Observing with the view lifecycle owner stops delivery at onDestroyView, before binding
        // is set to null.
        this.viewModel.queryList.observe(this.getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 7));
        // The integer picks the branch in ViewStateObserver: 0 toolbar shading, 1 toast message, 2
        // cart line dialog, 3 item extra-info dialog, 4 menu and options-row visibility.
        this.viewModel.loadingState.observe(this.getViewLifecycleOwner(), new ViewStateObserver(this, 0));
        this.viewModel.messageState.observe(this.getViewLifecycleOwner(), new ViewStateObserver(this, 1));
        this.viewModel.cartState.observe(this.getViewLifecycleOwner(), new ViewStateObserver(this, 2));
        this.viewModel.mtrlInfo.observe(this.getViewLifecycleOwner(), new ViewStateObserver(this, 3));
        this.viewModel.initialState.observe(this.getViewLifecycleOwner(), new ViewStateObserver(this, 4));
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // References are dropped after super so no destroyed view, adapter or menu item outlives
        // the view; later code reaching these fields sees null.
        super.onDestroyView();
        this.binding = null;
        this.adapter = null;
        this.doneItem = null;
        this.favoriteItem = null;
        this.toggleItem = null;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_done) {
            // Navigation runs first; the cart, observing cartRefreshState, refreshes its lines once it shows.
            NavHostFragment.findNavController(this).navigate(R.id.action_fragmentMtrlsViewPager_to_fragmentOrdersCart);
            final ItemViewModel viewModel = this.viewModel;
            viewModel.cartRefreshState.setValue(true);
            // getView() can be null here. Any exception is dropped so the done action is not
            // undone by a keyboard failure.
            try {
                ((InputMethodManager) this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
                // Also sets the activity window's soft input mode so the keyboard stays hidden
                // when the window regains focus; this stays in effect until something else changes
                // it.
                this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception ex) {}
        } else if (itemId == R.id.favoriteItem) {
            final ItemViewModel viewModel2 = this.viewModel;
            // Sets the loading flag of the screen at selectedScreen to true; whatever observes
            // that screen's flag reacts to it.
            viewModel2.screenLoadingFlags.get(viewModel2.selectedScreen).setValue(true);
        } else if (itemId == R.id.toggleItem) {
            final LinearLayout linearLayout = binding.viewPager.lItemOptions;
            int visibility;
            // 0 and 8 are View.VISIBLE and View.GONE: a visible row is hidden, while a hidden or
            // invisible one is shown.
            if (linearLayout.getVisibility() == 0) {
                visibility = 8;
            } else {
                visibility = 0;
            }
            linearLayout.setVisibility(visibility);
            // The icon follows the row's new state: collapse when it is now visible, expand when
            // hidden.
            this.toggleItem.setIcon((this.binding.viewPager.lItemOptions.getVisibility() == 0) ? ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_tabs_collapse) : ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_tabs_expand));
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // All seven tab labels get a CartViewClickListener in mode 1; each is a separate instance,
        // the first one held in a local variable.
        final CartViewClickListener onClickListener = new CartViewClickListener(this, 1);
        this.binding.viewPager.tvItemStartPrice.setOnClickListener((View.OnClickListener) onClickListener);
        this.binding.viewPager.tvItemFinalPrice.setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        this.binding.viewPager.tvItemDisc1.setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        this.binding.viewPager.tvItemDisc2.setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        this.binding.viewPager.tvItemDisc3.setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        this.binding.viewPager.tvItemBalanceMM1.setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        this.binding.viewPager.tvItemBalanceMM2.setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        // Only the two balance tabs react to long presses; TabLongClickListener reads each one's
        // tag to choose the event it posts.
        this.binding.viewPager.tvItemBalanceMM1.setOnLongClickListener((View.OnLongClickListener) new TabLongClickListener(this));
        this.binding.viewPager.tvItemBalanceMM2.setOnLongClickListener((View.OnLongClickListener) new TabLongClickListener(this));
    }
}
