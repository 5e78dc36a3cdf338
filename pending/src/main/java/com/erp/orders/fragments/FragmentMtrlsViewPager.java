package com.erp.orders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.A_2;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.viewpagerindicator.UnderlinePageIndicator;

import compat.ContextDrawables;
import shared.BroadcastMessage;
import support.ModelProvider;
import app.printer.MtrlRowBinding;
import app.orders.ui.ScreenPagerAdapter;
import app.db.ViewFinder;

/**
 * Screen that pages through item pages with a row of tabs. It holds view references only between
 * onCreateView and onDestroyView; outside that span they are null.
 */
public class FragmentMtrlsViewPager extends Fragment {

    /**
     * payload is the MtrlRowBinding that every member casts to, and root is the DrawerLayout
     * returned as the view. This is null before onCreateView and after onDestroyView.
     */
    public BroadcastMessage binding;

    /**
     * Set by PagerSetupObserver once the sale items arrive, and null before that.
     */
    public ScreenPagerAdapter adapter;
    public ItemViewModel viewModel;

    /**
     * Both flags are read from SettingsManager in onCreateView and are not re-read later.
     */
    public boolean alwaysShowItemOptions;
    public boolean alwaysShownKeyboard;

    /**
     * Filled by onCreateOptionsMenu. They are null before it runs and after onDestroyView, and the
     * item-options branch of ViewStateObserver catches the exception that gives.
     */
    public MenuItem doneItem;
    public MenuItem favoriteItem;
    public MenuItem toggleItem;

    // Marks the tab selected by the given action with the highlighted background and color.
    public static void highlightTab(final FragmentMtrlsViewPager fragmentMtrlsViewPager, int item) {
        // Actions 0 to 5 and 8 mark the tab with the same number in the normal highlight colour.
        // Actions 6 and 7 restyle tab1 and tab0 in the second colour, which is the one
        // TabLongClickListener uses when it sends 6 and 7. Any other value changes nothing. Other
        // tabs keep their style, so call resetTabColors first to clear them.
        switch (item) {
            case 0:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab0).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab0).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
            case 1:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab1).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab1).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
            case 2:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab2).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab2).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
            case 3:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab3).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab3).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
            case 4:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab4).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab4).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
            case 5:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab5).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab5).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
            // Restyles tab1, not a tab6; there is no tab6 or tab7 field.
            case 6:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab1).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab1).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034137));
                break;
            case 7:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab0).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab0).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034137));
                break;
            case 8:
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab8).setBackground(ContextDrawables.getDrawable(fragmentMtrlsViewPager.getContext(), 2131165321));
                ((TextView) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.payload).tab8).setTextColor(fragmentMtrlsViewPager.getResources().getColor(2131034927));
                break;
        }
    }

    /**
     * Restores all seven tabs (0 to 5 and 8) to the plain background and colour. Needs binding, so
     * it may only run between onCreateView and onDestroyView.
     */
    public final void resetTabColors() {
        ((TextView) ((MtrlRowBinding) binding.payload).tab5).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab5).setTextColor(getResources().getColor(2131034950));
        ((TextView) ((MtrlRowBinding) binding.payload).tab2).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab2).setTextColor(getResources().getColor(2131034950));
        ((TextView) ((MtrlRowBinding) binding.payload).tab4).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab4).setTextColor(getResources().getColor(2131034950));
        ((TextView) ((MtrlRowBinding) binding.payload).tab3).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab3).setTextColor(getResources().getColor(2131034950));
        ((TextView) ((MtrlRowBinding) binding.payload).tab8).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab8).setTextColor(getResources().getColor(2131034950));
        ((TextView) ((MtrlRowBinding) binding.payload).tab1).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab1).setTextColor(getResources().getColor(2131034950));
        ((TextView) ((MtrlRowBinding) binding.payload).tab0).setBackground(ContextDrawables.getDrawable(getContext(), 2131165323));
        ((TextView) ((MtrlRowBinding) binding.payload).tab0).setTextColor(getResources().getColor(2131034950));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The three item ids looked up here must match the ids tested in onOptionsItemSelected.
        menuInflater.inflate(2131558407, menu);
        this.doneItem = menu.findItem(2131231651);
        this.favoriteItem = menu.findItem(2131231986);
        this.toggleItem = menu.findItem(2131231985);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout root must be a DrawerLayout, or the cast below throws ClassCastException.
        View inflate = layoutInflater.inflate(2131427436, viewGroup, false);
        DrawerLayout drawerLayout = (DrawerLayout) inflate;
        View contentView = ViewFinder.findRequiredView(inflate, 2131232267);
        if (contentView == null) {
            String resourceName = inflate.getResources().getResourceName(2131232267);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // id of the view looked up last, reported when it is missing
        int missingId = 2131231386;
        UnderlinePageIndicator pageIndicator = (UnderlinePageIndicator) ViewFinder.findRequiredView(contentView, 2131231386);
        // Lookups run in a fixed order and stop at the first missing view. missingId is updated
        // just before each lookup, so the single throw after this block names that view. Any
        // reordering must move each assignment together with its lookup.
        missingView: {
            if (pageIndicator != null) {
                missingId = 2131231437;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findRequiredView(contentView, 2131231437);
                if (linearLayout != null) {
                    // The content view must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) contentView;
                    missingId = 2131231672;
                    ViewPager viewPager = (ViewPager) ViewFinder.findRequiredView(contentView, 2131231672);
                    if (viewPager != null) {
                        missingId = 2131231989;
                        View appBarView = ViewFinder.findRequiredView(contentView, 2131231989);
                        if (appBarView != null) {
                            AppBarLayout baseScreenLayout = (AppBarLayout) appBarView;
                            // Title and toolbar are searched inside the app bar, not the content
                            // view. Their ids are tracked separately so the throw below resolves
                            // the name through appBarView.
                            int missingToolbarId = 2131231988;
                            TextView title = (TextView) ViewFinder.findRequiredView(appBarView, 2131231988);
                            if (title != null) {
                                missingToolbarId = 2131231990;
                                Toolbar toolbar = (Toolbar) ViewFinder.findRequiredView(appBarView, 2131231990);
                                if (toolbar != null) {
                                    BroadcastMessage baseToolbarBinding = new BroadcastMessage(title, 9, toolbar);
                                    missingId = 2131232071;
                                    TextView tab1View = (TextView) ViewFinder.findRequiredView(contentView, 2131232071);
                                    if (tab1View != null) {
                                        missingId = 2131232072;
                                        TextView tab0View = (TextView) ViewFinder.findRequiredView(contentView, 2131232072);
                                        if (tab0View != null) {
                                            missingId = 2131232076;
                                            TextView tab4View = (TextView) ViewFinder.findRequiredView(contentView, 2131232076);
                                            if (tab4View != null) {
                                                missingId = 2131232077;
                                                TextView tab3View = (TextView) ViewFinder.findRequiredView(contentView, 2131232077);
                                                if (tab3View != null) {
                                                    missingId = 2131232078;
                                                    TextView tab8View = (TextView) ViewFinder.findRequiredView(contentView, 2131232078);
                                                    if (tab8View != null) {
                                                        missingId = 2131232079;
                                                        TextView tab2View = (TextView) ViewFinder.findRequiredView(contentView, 2131232079);
                                                        if (tab2View != null) {
                                                            missingId = 2131232081;
                                                            TextView tab5View = (TextView) ViewFinder.findRequiredView(contentView, 2131232081);
                                                            if (tab5View != null) {
                                                                MtrlRowBinding rowBinding = new MtrlRowBinding();
                                                                rowBinding.pageIndicator = pageIndicator;
                                                                rowBinding.tabContainer = linearLayout;
                                                                rowBinding.viewPager = viewPager;
                                                                rowBinding.toolbarBinding = baseToolbarBinding;
                                                                rowBinding.tab1 = tab1View;
                                                                rowBinding.tab0 = tab0View;
                                                                rowBinding.tab4 = tab4View;
                                                                rowBinding.tab3 = tab3View;
                                                                rowBinding.tab8 = tab8View;
                                                                rowBinding.tab2 = tab2View;
                                                                rowBinding.tab5 = tab5View;
                                                                // Must be assigned before the next line, which reads
                                                                // the toolbar back out of it.
                                                                binding = new BroadcastMessage(drawerLayout, 8, rowBinding);
                                                                ((AppCompatActivity) this.requireActivity()).setSupportActionBar((Toolbar) ((BroadcastMessage) ((MtrlRowBinding) this.binding.payload).toolbarBinding).payload);
                                                                // Without this, onCreateOptionsMenu is not called
                                                                // and the three menu fields stay null.
                                                                this.setHasOptionsMenu(true);
                                                                final SettingsManager defaultSettings = new SettingsManager();
                                                                // Exact, case-sensitive match: only the string
                                                                // "true" turns this on, and "TRUE" or "1" leave it
                                                                // off.
                                                                this.alwaysShownKeyboard = defaultSettings.getAlwaysShownKeyboard().equals("true");
                                                                this.alwaysShowItemOptions = defaultSettings.isAlwaysShowItemOptions();
                                                                ((LinearLayout) ((MtrlRowBinding) this.binding.payload).tabContainer).setVisibility(this.alwaysShowItemOptions ? 0 : 8);
                                                                // Both view models are requested with the activity,
                                                                // not this fragment, as the owner.
                                                                final JobsViewModel jobsViewModel = (JobsViewModel) new ModelProvider(this.requireActivity()).get(JobsViewModel.class);
                                                                this.viewModel = (ItemViewModel) new ModelProvider(this.requireActivity()).get(ItemViewModel.class);
                                                                // The ViewStateObserver mode picks its branch: 0
                                                                // greys the toolbar, 1 shows messages, 2 edits a
                                                                // sale line, 3 shows item info, and 4 sets
                                                                // item-options visibility.
                                                                this.viewModel.pagesData.e(this.getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 7));
                                                                this.viewModel.toolbarGreyed.e(this.getViewLifecycleOwner(), new ViewStateObserver(this, 0));
                                                                this.viewModel.message.e(this.getViewLifecycleOwner(), new ViewStateObserver(this, 1));
                                                                this.viewModel.saleLineToEdit.e(this.getViewLifecycleOwner(), new ViewStateObserver(this, 2));
                                                                this.viewModel.mtrlInfo.e(this.getViewLifecycleOwner(), new ViewStateObserver(this, 3));
                                                                this.viewModel.itemOptionsVisible.e(this.getViewLifecycleOwner(), new ViewStateObserver(this, 4));
                                                                return (DrawerLayout) binding.root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when title and toolbar were found but a later
                                    // tab lookup failed. The jump skips the app-bar throw so the
                                    // failing missingId is reported instead.
                                    break missingView;
                                }
                            }
                            // Title or toolbar is missing inside the app bar.
                            String resourceName = appBarView.getResources().getResourceName(missingToolbarId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        // Covers every view searched directly under contentView.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // From here on, anything that reads binding or the menu fields gets a
        // NullPointerException. Only ViewStateObserver modes 0 and 4 read them, and both catch it.
        this.binding = null;
        this.adapter = null;
        this.doneItem = null;
        this.favoriteItem = null;
        this.toggleItem = null;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == 2131231651) {
            // Navigation runs first; the current page is recorded in donePosition afterwards.
            NavHostFragment.findNavController(this).j(2131230789);
            final ItemViewModel viewModel = this.viewModel;
            viewModel.donePosition.j(viewModel.currentPage);
            // getView() can be null here. Any exception is dropped so the done action is not
            // undone by a keyboard failure. Soft input mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN.
            try {
                ((InputMethodManager) this.requireActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
                this.requireActivity().getWindow().setSoftInputMode(3);
            } catch (Exception ex) {}
        } else if (itemId == 2131231986) {
            final ItemViewModel viewModel2 = this.viewModel;
            ((A_2) viewModel2.favoriteRequests.get(viewModel2.currentPage)).j(true);
        } else if (itemId == 2131231985) {
            // Flips between VISIBLE (0) and GONE (8). INVISIBLE counts as not visible and becomes
            // VISIBLE.
            final LinearLayout linearLayout = (LinearLayout) ((MtrlRowBinding) binding.payload).tabContainer;
            int visibility;
            if (linearLayout.getVisibility() == 0) {
                visibility = 8;
            } else {
                visibility = 0;
            }
            linearLayout.setVisibility(visibility);
            // The icon follows the new state, using the same rule as the item-options branch of
            // ViewStateObserver.
            this.toggleItem.setIcon((((LinearLayout) ((MtrlRowBinding) this.binding.payload).tabContainer).getVisibility() == 0) ? ContextDrawables.getDrawable(this.requireContext(), 2131165385) : ContextDrawables.getDrawable(this.requireContext(), 2131165384));
        }
        // Returns the superclass result even for the three items handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // Relies on binding from onCreateView, which runs before this. Every tab gets a click
        // listener of kind 1, but only tab0 and tab1 take long presses, matching actions 7 and 6
        // in highlightTab.
        final CartViewClickListener onClickListener = new CartViewClickListener(this, 1);
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab5).setOnClickListener((View.OnClickListener) onClickListener);
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab2).setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab4).setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab3).setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab8).setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab1).setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab0).setOnClickListener((View.OnClickListener) new CartViewClickListener(this, 1));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab1).setOnLongClickListener((View.OnLongClickListener) new TabLongClickListener(this));
        ((TextView) ((MtrlRowBinding) this.binding.payload).tab0).setOnLongClickListener((View.OnLongClickListener) new TabLongClickListener(this));
    }
}
