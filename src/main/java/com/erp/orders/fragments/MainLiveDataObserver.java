/*
 * Acts as a single LiveData observer whose kind picks the reaction. Kinds 0 to 6 drive
 * FragmentJobsMain, and any other kind builds the item pager of a FragmentMtrlsViewPager. Most
 * branches act only on true or non-null values and then write a neutral value back to the state
 * LiveData on the model. Because setValue calls this observer again at once, that neutral value
 * comes straight back and is ignored. It also means that a later observer, which LiveData hands
 * the latest value, does not repeat the action.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.orders.ui.ScreenPagerAdapter;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.GeneralFunctions;
import dorvolin.ItemLookupConsumer;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;
import com.viewpagerindicator.UnderlinePageIndicator;
import app.task.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class MainLiveDataObserver implements Observer
{
    public final int kind;
    public final Fragment fragment;
    public final JobsViewModel model;

    // =========================================================================

    public MainLiveDataObserver(Fragment fragment, JobsViewModel model, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
        this.model = model;
    }

    // -------------------------------------------------------------------------

    @Override
    public final void onChanged(Object object)
    {
        // The value type depends on kind. Kinds 0, 2, 3, 4 and 5 expect a non-null Boolean, since
        // the cast and unboxing need one. Kind 1 expects a Bundle, kind 6 an Integer, and all
        // other kinds a List.
        switch (kind)
        {
            case 0:
                FragmentJobsMain fragmentMain = (FragmentJobsMain) fragment;
                if ((Boolean) object)
                {
                    fragmentMain.startSalesCheckout();
                    // Setting false runs onChanged again with false, which skips the if and ends
                    // there.
                    model.errorState.setValue(false);
                }

                break;

            case 1:
                fragmentMain = (FragmentJobsMain) fragment;
                Bundle extras = (Bundle) object;
                if (extras != null)
                {
                    // 9900 is the request code case 3 uses to start ActivityFindocsList, so this
                    // branch handles the document chosen there. 9999 (the offers page saved its lines into the
                    // sale) shows the cart with them.
                    int requestCode = extras.getInt("requestCode", 0);
                    if (requestCode == 9900)
                    {
                        // Both lookups fall back to defaults. A missing type becomes "", which is
                        // not "sales", so such a result takes the receipt path below.
                        int findocForOpen = extras.getInt("findocForOpen", 0);
                        String type = extras.getString("type", "");

                        // ----------------------------

                        if (!type.equals("sales"))
                        {
                            ReceiptDetailsFragment receiptFrg = null;

                            // Uses the first ReceiptDetailsFragment among the adapter's pages. If
                            // there is none, no receipt is loaded and the items page is not shown.
                            for (int i = 0; i < fragmentMain.pagerAdapter.pages.size(); i++)
                            {
                                Fragment frg = fragmentMain.pagerAdapter.getFragmentAt(i);
                                if (frg instanceof ReceiptDetailsFragment)
                                {
                                    receiptFrg = (ReceiptDetailsFragment) frg;
                                    break;
                                }
                            }

                            if (receiptFrg != null)
                            {
                                receiptFrg.loadReceipt(findocForOpen, 0);
                                fragmentMain.showItemsPage();
                            }
                        }
                        else if (fragmentMain.findCartFragment() != null)
                        {
                            // The sales path runs only while a cart fragment exists. It hands the
                            // document id and the host activity's class name to the view model,
                            // then switches to the cart.
                            fragmentMain.jobsViewModel.onScreenChanged(findocForOpen, fragmentMain.requireActivity().getClass().getName());
                            fragmentMain.showCartPage();
                        }
                    }
                    else if (requestCode == 9999)
                    {
                        fragmentMain.jobsViewModel.refreshItems();
                        fragmentMain.showCartPage();
                    }

                    // Cleared for every non-null bundle, including request codes other than 9900
                    // and 9999. The null that comes back fails the extras check.
                    model.successState.setValue(null);
                }

                break;

            case 2:
                fragmentMain = (FragmentJobsMain) fragment;
                if ((Boolean) object)
                {
                    // In modes 4 and 8 the customer info is not refreshed, but scheduleRefresh
                    // still runs.
                    if ((fragmentMain.jobsViewModel.mode != 4) && (fragmentMain.jobsViewModel.mode != 8))
                    {
                        CustomerInfoFragment summaryFragment = fragmentMain.findSummaryFragment();
                        if (summaryFragment != null)
                        {
                            summaryFragment.refreshCustomerInfo();
                        }
                    }

                    fragmentMain.scheduleRefresh();
                    model.saveEnabledState.setValue(false);
                }

                break;

            case 3:
                fragmentMain = (FragmentJobsMain) fragment;
                if ((Boolean) object)
                {
                    // A capacity of 3 matches the three keys put into the bundle. The trader and
                    // branch ids are read from the customer held by soactionController's CRM.
                    final Bundle bundle = new Bundle(3);
                    bundle.putInt("trdr", fragmentMain.soactionController.getCrm().getCustomer().getTrdr().getTrdr());
                    bundle.putInt("trdbranch", fragmentMain.soactionController.getCrm().getCustomer().getTrdbranch().getTrdbranch());
                    bundle.putInt("listType", 2000);

                    // -------------------------------------------------------------------------

                    Intent intent = new Intent(fragmentMain.getActivity(), ActivityFindocsList.class);
                    intent.putExtras(bundle);
                    // The activity starts the list, not the fragment, so the activity receives the
                    // result.
                    fragmentMain.requireActivity().startActivityForResult(intent, 9900);
                    model.panelState.setValue(false);
                }

                break;

            case 4:
                fragmentMain = (FragmentJobsMain) fragment;
                if ((Boolean) object)
                {
                    fragmentMain.updateTitle();
                    model.screenChangeState.setValue(false);
                }

                break;

            case 5:
                fragmentMain = (FragmentJobsMain) fragment;
                if ((Boolean) object)
                {
                    if (fragmentMain.jobsViewModel.mode != 4 && fragmentMain.jobsViewModel.mode != 5)
                    {
                        // refreshKind is set before the post so that the refresh sees it. Posting
                        // to the main looper runs the refresh after the current callback returns.
                        fragmentMain.pagerAdapter.refreshKind = 1;
                        new Handler(Looper.getMainLooper()).post(new MainRefreshRunnable(fragmentMain, 0));
                    }

                    model.refreshState.setValue(false);
                }

                break;

            case 6:
                fragmentMain = (FragmentJobsMain) fragment;
                Integer position = (Integer) object;
                // Only a positive position that differs from the current page acts. For example, 2
                // while page 2 is showing does nothing and leaves errorDialogState as it is. The
                // -1 written back fails the > 0 test.
                if (position != null && position > 0 && position != fragmentMain.binding.contentMain.viewPager.getCurrentItem())
                {
                    fragmentMain.binding.contentMain.viewPager.post(new TaskRunner(22, fragmentMain, position, false));
                    model.errorDialogState.setValue(-1);
                }

                break;

            default:
                FragmentMtrlsViewPager mtrlsFragment = (FragmentMtrlsViewPager) fragment;
                List mtrls = (List) object;

                // If any item passes QuickInsertFilter, the saved quick insert progress loads in
                // the background under a progress dialog, and pager setup waits for
                // PagerSetupObserver. Otherwise the adapter is built at once with an empty map.
                if (mtrls.stream().anyMatch(new QuickInsertFilter()))
                {
                    String message = mtrlsFragment.getString(R.string.work_group_selection);
                    DialogUtils.showProgressDialog(mtrlsFragment.requireContext(), message);

                    ItemViewModel itemViewModel = mtrlsFragment.viewModel;
                    Context context = mtrlsFragment.requireContext();
                    // The saved quick insert progress (page -> items) goes to loadResult.
                    GeneralFunctions.getQuickInsertProgressAsync(context)
                            .thenAccept(new ItemLookupConsumer(itemViewModel, 1));

                    // Registering after starting the load still works if the result arrives first,
                    // because LiveData hands a new observer the latest value. Each call adds
                    // another observer.
                    mtrlsFragment.viewModel.loadResult.observe(
                            mtrlsFragment.getViewLifecycleOwner(),
                            new PagerSetupObserver(mtrlsFragment, model, mtrls));
                }
                else
                {
                    mtrlsFragment.adapter = new ScreenPagerAdapter(
                            mtrlsFragment.getChildFragmentManager(),
                            model.soactionController.getSale().getOrderSeries().getZeroQty(),
                            mtrls,
                            new HashMap<>());

                    mtrlsFragment.binding.viewPager.pager.setAdapter(mtrlsFragment.adapter);
                    // A limit of count - 1 keeps every page alive; 5 pages give a limit of 4. With
                    // one page the limit is 0, which ViewPager raises to 1.
                    mtrlsFragment.binding.viewPager.pager.setOffscreenPageLimit(mtrlsFragment.adapter.getCount() - 1);
                    mtrlsFragment.binding.viewPager.indicator.setViewPager(mtrlsFragment.binding.viewPager.pager);
                }

                // These indicator settings run in both branches, so the page-change listener is
                // attached even before the quick insert pager is set up.
                mtrlsFragment.binding.viewPager.indicator.setFades(true);
                mtrlsFragment.binding.viewPager.indicator.setFocusableInTouchMode(false);
                mtrlsFragment.binding.viewPager.indicator.setOnPageChangeListener(
                        new MtrlsPagerChangeListener(mtrlsFragment, mtrls));

                break;
        }
    }
}
