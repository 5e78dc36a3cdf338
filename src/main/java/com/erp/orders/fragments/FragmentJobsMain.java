/*
 * A screen fragment that hosts a tabbed pager of customer, cart, items and receipt pages under a
 * navigation drawer, and runs the exit flow for the current customer action. Drawer choices either
 * act on the shared JobsViewModel, which posts state codes that the observers set up in
 * onViewCreated react to, or find a page fragment by type through pagerAdapter and call into it.
 * Most cart-changing choices are held back while the sale session has unfinalized lines, and they
 * post a message code instead. The checkout path collects sales that still need a Viva card
 * payment into sales. Each payment then runs in turn: processNextSale posts the next one, and
 * onResume reads the payment app's callback URI, saves the transaction and advances saleIndex. The
 * view-bound fields are set in onViewCreated and cleared in onDestroyView, so callers rely on the
 * view existing.
 */
package com.erp.orders.fragments;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import app.orders.ui.TabPagerAdapter;
import app.sales.SaleRepository;
import app.tasks.Helpers;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.lifecycle.ViewModelProvider;
import com.erp.orders.R;
import com.erp.orders.databinding.ActivityMainBinding;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.ActivityMaps;
import com.erp.orders.activities.CustomerMove;
import com.erp.orders.activities.MyWebBrowser;
import com.erp.orders.activities.QuestionsActivity;
import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.contracts.ui.ActivityPreviewContract;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.PaymentsParser;
import com.erp.orders.presenter.CustomerShowPresenter;
import com.erp.orders.viewmodels.ChronometerViewModel;
import com.erp.orders.viewmodels.JobsViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.viewpagerindicator.UnderlinePageIndicator;
import database.OrdersDatabase;
import payment.viva.VivaPaymentLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Handles the drawer's item clicks itself, registered as the listener in onViewCreated.
 */
public class FragmentJobsMain extends Fragment implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the inflated layout only while the view exists; it is null after onDestroyView.
     */
    public ActivityMainBinding binding;
    /**
     * Activity-scoped, so the fragment and the page fragments share one instance and its LiveData
     * states.
     */
    public JobsViewModel jobsViewModel;
    /**
     * Recreated in every onViewCreated; the find and show helpers scan its pages by fragment type.
     */
    public TabPagerAdapter pagerAdapter;
    public SoactionController soactionController;
    public VivaPaymentLauncher vivaHelper;
    /**
     * Raw list of Sale objects awaiting a Viva payment. It is null when no payment run is active,
     * and onResume ignores payment callbacks while it is null.
     */
    public ArrayList sales;
    /**
     * Index into sales of the sale whose payment callback is expected next; processNextSale resets
     * it to 0 once the list is done.
     */
    public int saleIndex = 0;
    /**
     * Bound to the looper of the thread that builds the fragment; processNextSale uses it to delay
     * each payment by one second.
     */
    public final Handler handler = new Handler();

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_customer_summary) {
            CustomerInfoFragment fragment = findSummaryFragment();
            if (fragment != null) {
                CustomerShowPresenter presenter = fragment.customerPresenter;
                if (presenter != null) {
                    Intent intent = new Intent(presenter.activity, CustomerMove.class);
                    Bundle bundle = new Bundle();
                    SoactionController controller = presenter.soactionController;
                    // The customer details are copied as plain extras, so the started screen needs
                    // no shared controller.
                    bundle.putInt("trdbranch", controller.getCustomer().getTrdbranch().getTrdbranch());
                    bundle.putString("branchName", controller.getCustomer().getTrdbranch().getName());
                    bundle.putInt("trdr", controller.getCustomer().getTrdr().getTrdr());
                    bundle.putString("customerName", controller.getCustomer().getTrdr().getName());
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            }
        } else if (id == R.id.nav_maps) {
            Fragment fragment = findSummaryFragment();
            if (fragment != null)
                fragment.startActivity(new Intent(fragment.getActivity(), ActivityMaps.class));
        } else if (id == R.id.nav_customer_on_map) {
            CustomerInfoFragment fragment = findSummaryFragment();
            if (fragment != null) {
                CustomerShowPresenter presenter = fragment.customerPresenter;
                if (presenter != null)
                    presenter.showCustomerOnMap();
            }
        } else if (id == R.id.nav_questions) {
            Bundle bundle = new Bundle();
            // Reads the customer through the CRM record of soactionController, which differs from
            // the getCustomer() path used by the other branches.
            bundle.putInt("trdr", soactionController.getCrm().getCustomer().getTrdr().getTrdr());
            bundle.putInt("trdbranch", soactionController.getCrm().getCustomer().getTrdbranch().getTrdbranch());
            bundle.putString("soactionType", "0");
            bundle.putString("action", "show");
            bundle.putBoolean("forceShow", true);
            bundle.putInt("soaction", soactionController.getCrm().getSoaction());
            Intent intent = new Intent(requireActivity(), QuestionsActivity.class);
            intent.putExtras(bundle);
            // Started from this fragment with request code 1, so its result comes back to this
            // fragment's onActivityResult rather than the activity's.
            startActivityForResult(intent, 1);
        } else if (id == R.id.nav_start_contract) {
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 2002);
            Intent myIntent = new Intent(getActivity(), ActivityFindocsList.class);
            myIntent.putExtras(bundle);
            // Started from the activity with request code 9900, so the activity gets the result;
            // listType 2002 selects the kind of list shown.
            requireActivity().startActivityForResult(myIntent, 9900);
        } else if (id == R.id.nav_cart) {
            // With unsaved changes the action is only requested, otherwise it runs now
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                // Each blocked action posts its own code (0 cart, 1 refresh totals, 2 checkout, 3
                // shortcut, 4 variables, 5 customer info), so observers can tell which action was
                // held back.
                jobsViewModel.messageState.setValue(0);
            } else {
                jobsViewModel.clearForm();
            }
            showCartPage();
        } else if (id == R.id.nav_transform) {
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                // Copying is refused while lines are unsaved or the first line has a smash rule;
                // the reason is shown through dialogViewModel and the cart page is still opened.
                jobsViewModel.dialogViewModel.setItems(Arrays.asList(new String[]{"",
                        "Δεν μπορεί να γίνει αντιγραφή μη αποθηκευμένου παραστατικού"}));
            } else if (jobsViewModel.saleSession.hasSmashRuleOnFirstLine()) {
                jobsViewModel.dialogViewModel.setItems(Arrays.asList(new String[]{"",
                        "Δεν μπορεί να γίνει αντιγραφή παραστατικού που περιέχει κανόνες διάσπασης"}));
            } else {
                // The copy becomes a new, unsaved document
                jobsViewModel.soactionController.getSale().setFindoc(0);
                // Clearing the number, code and series, together with both transform links,
                // detaches the copy from the stored document.
                jobsViewModel.soactionController.getSale().setFincode("");
                jobsViewModel.soactionController.getSale().setSeriesNum("0");
                jobsViewModel.soactionController.getSale().setTransformedFrom(0);
                jobsViewModel.soactionController.getSale().setTransformedTo(0);
                // Mode 2 is set before refreshItems and selectSeries(-1) so that both work with
                // the copy's mode, and the button states are then rebuilt for initialIndex.
                jobsViewModel.mode = 2;
                jobsViewModel.refreshItems();
                jobsViewModel.selectSeries(-1);
                jobsViewModel.updateButtonStates(jobsViewModel.initialIndex);
                // Tells observers that the screen content changed, before the completion message
                // is set.
                jobsViewModel.screenChangeState.setValue(true);
                jobsViewModel.dialogViewModel.setMessage("Η αντιγραφή του παραστατικού ολοκληρώθηκε.");
            }
            showCartPage();
        } else if (id == R.id.nav_customer_info) {
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                jobsViewModel.messageState.setValue(5);
            } else {
                // Only requested through printState; the work is done by whatever observes it.
                jobsViewModel.printState.setValue(Boolean.TRUE);
            }
            showCartPage();
        } else if (id == R.id.nav_refresh_totals) {
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                jobsViewModel.messageState.setValue(1);
            } else {
                // The price rules and the totals of the cart's lines are worked out again
                OrdersCartFragment fragment = findCartFragment();
                // Runs the cart's listener for action 3 directly, with a null view, as if its
                // button had been tapped.
                if (fragment != null)
                    new CartActionClickListener(fragment, 3).onClick(null);
            }
            showCartPage();
        } else if (id == R.id.nav_whistle) {
            Intent myIntent = new Intent(getActivity(), MyWebBrowser.class);
            requireActivity().startActivityForResult(myIntent, 9999);
        } else if (id == R.id.nav_total_sales) {
            OrdersCartFragment fragment = findCartFragment();
            if (fragment != null) {
                // Each of these three items asks the cart fragment for a confirmation keyed by its
                // string, and the cart page is shown only when the cart fragment exists.
                fragment.showConfirmDialog("totalSales");
                showCartPage();
            }
        } else if (id == R.id.nav_sda) {
            OrdersCartFragment fragment = findCartFragment();
            if (fragment != null) {
                fragment.showConfirmDialog("sda");
                showCartPage();
            }
        } else if (id == R.id.nav_sde) {
            OrdersCartFragment fragment = findCartFragment();
            if (fragment != null) {
                fragment.showConfirmDialog("sde");
                showCartPage();
            }
        } else if (id == R.id.nav_duplicate) {
            OrdersCartFragment fragment = findCartFragment();
            if (fragment != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("");
                builder.setMessage(fragment.getString(R.string.duplicate_document_question));
                builder.setCancelable(false);
                // Action 6 of the cart's dialog listener runs only on the positive button, and the
                // negative button just dismisses the dialog.
                builder.setPositiveButton(android.R.string.yes, new CartDialogClickListener(fragment, 6));
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
                showCartPage();
            }
        } else if (id == R.id.nav_shortcut) {
            // Unlike the cart items, the shortcut and variables branches leave the current page as
            // it is.
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                jobsViewModel.messageState.setValue(3);
            } else {
                jobsViewModel.panelState.setValue(Boolean.TRUE);
            }
        } else if (id == R.id.nav_variables) {
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                jobsViewModel.messageState.setValue(4);
            } else {
                jobsViewModel.navigationState.setValue(Boolean.TRUE);
            }
        } else if (id == R.id.nav_delete_item) {
            ReceiptDetailsFragment fragment = null;
            // Looks up the receipt page the same way the find helpers do. When there is none,
            // nothing is reset.
            for (int i = 0; i < pagerAdapter.pages.size(); i++) {
                Fragment fragment1 = pagerAdapter.getFragmentAt(i);
                if (fragment1 instanceof ReceiptDetailsFragment) {
                    fragment = (ReceiptDetailsFragment) fragment1;
                    break;
                }
            }
            if (fragment != null) {
                fragment.resetForm();
                // The refresh is scheduled before the page switch but runs later on the main
                // looper, so it runs after the switch.
                scheduleRefresh();
                showItemsPage();
            }
        } else if (id == R.id.nav_open_orders) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromRoutes", false);
            bundle.putInt("trdr", soactionController.getCustomer().getTrdr().getTrdr());
            bundle.putInt("trdbranch", soactionController.getCustomer().getTrdbranch().getTrdbranch());
            // Same list screen and request code as the contract start, but listType 2001 plus the
            // customer and action type filter it to this customer.
            bundle.putInt("listType", 2001);
            bundle.putInt("soactionChoice", soactionController.getSoactionType());
            Intent myIntent = new Intent(getActivity(), ActivityFindocsList.class);
            myIntent.putExtras(bundle);
            requireActivity().startActivityForResult(myIntent, 9900);
        } else if (id == R.id.nav_contract_start_point) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("newContract", true);
            Intent openFillRequest = new Intent(getActivity(), ActivityFillContract.class);
            openFillRequest.putExtras(bundle);
            startActivity(openFillRequest);
        } else if (id == R.id.nav_contract_duplicate) {
            Intent openPreviewRequest = new Intent(getActivity(), ActivityPreviewContract.class);
            startActivity(openPreviewRequest);
        }
        // Runs for every id, including unmatched ones, so any drawer tap closes the drawer.
        DrawerLayout drawer = (DrawerLayout) binding.drawerLayout;
        drawer.closeDrawers();
        // Returning true marks the item as selected in the NavigationView.
        return true;
    }

    /**
     * Linear scan that returns the first CustomerInfoFragment in page order, or null when no page
     * holds one.
     */
    public CustomerInfoFragment findSummaryFragment() {
        CustomerInfoFragment fragment = null;
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            Fragment fragment1 = pagerAdapter.getFragmentAt(i);
            if (fragment1 instanceof CustomerInfoFragment) {
                fragment = (CustomerInfoFragment) fragment1;
                break;
            }
        }
        return fragment;
    }

    /**
     * Same scan for the cart page, returning null when it is absent; each cart menu branch checks
     * for that.
     */
    public OrdersCartFragment findCartFragment() {
        OrdersCartFragment fragment = null;
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            Fragment fragment1 = pagerAdapter.getFragmentAt(i);
            if (fragment1 instanceof OrdersCartFragment) {
                fragment = (OrdersCartFragment) fragment1;
                break;
            }
        }
        return fragment;
    }

    /**
     * Jumps without animation to the first receipt details page. If there is no such page the
     * current page stays.
     */
    public void showItemsPage() {
        int pageIndex = -1;

        // Find the page that contains ReceiptDetailsFragment
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            Fragment fragment = pagerAdapter.getFragmentAt(i);
            if (fragment instanceof ReceiptDetailsFragment) {
                pageIndex = i;
                break;
            }
        }

        // If found, navigate to it
        if (pageIndex >= 0) {
            ((ViewPager) binding.contentMain.viewPager).setCurrentItem(pageIndex, false);
        }
    }

    /**
     * Cart counterpart of showItemsPage; with no cart page it does nothing.
     */
    public void showCartPage() {
        int pageIndex = -1;

        // Find the page that contains OrdersCartFragment
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            Fragment fragment = pagerAdapter.getFragmentAt(i);
            if (fragment instanceof OrdersCartFragment) {
                pageIndex = i;
                break;
            }
        }

        // If found, navigate to it
        if (pageIndex >= 0) {
            ((ViewPager) binding.contentMain.viewPager).setCurrentItem(pageIndex, false);
        }
    }

    /**
     * Ends the customer action. When card payments are pending and the Viva app and setting are
     * available, it asks the user to pay them first; otherwise it resets the sale or asks for
     * confirmation on a very short visit.
     */
    public void startSalesCheckout() {
        // Stays 1 unless a cart page exists and holds unfinalized lines; with no cart page the
        // check is skipped.
        int proceed = 1;
        OrdersCartFragment cartFragment = findCartFragment();
        if (cartFragment != null) {
            if (jobsViewModel.saleSession.hasUnfinalizedLines()) {
                jobsViewModel.messageState.setValue(2);
                proceed = 0;
            }
        }

        // The exit script is evaluated even when unsaved lines have already blocked the exit, and
        // a true result also stops the checkout.
        boolean exitScriptDone = OrdersHelper.evaluateScriptInThread("ON_TRDR_EXIT");

        if (proceed != 0 && !exitScriptDone) {
            // The CRM record, the bundle state and the map task are saved and started before the
            // payment check, so they run even when the exit later waits on Viva payments.
            OrdersHelper.saveCrm(requireContext(), null);
            OrdersHelper.saveBundleState(requireContext(), null);
            OrdersHelper.runMapTaskAsync(requireContext(), null);
            // A fresh controller for initialIndex, used only for the CRM and action type checks
            // below.
            SoactionController controller = new SoactionController(requireActivity(), jobsViewModel.initialIndex);

            // Sales of this action with one of the listed payments and no Viva transaction yet
            PaymentsParser paymentsInfo = jobsViewModel.emptySalesInfo;
            // getCardList returns a comma-separated list that goes straight into the SQL IN
            // clause, so an empty list skips the query and leaves no sales.
            if (!paymentsInfo.getCardList().isEmpty()) {
                String cardPayments = paymentsInfo.getCardList();
                int soaction = jobsViewModel.soactionController.getSoaction();
                ArrayList vivaSales = new ArrayList<>();
                // Finds type 1 documents of this action that were not transformed further, use one
                // of the card payments, have a series with tprms above 0, and have no Viva audit
                // row yet.
                Cursor cursor = OrdersDatabase.getInstance().awaitInstance().rawQuery("select findoc.findoc, findoc.type, findoc.sumamnt, findoc.aa as fincode, findoc.transformedFrom, findoc.transformedTo, findoc.payment, findoc.soaction, viva.transactionId, orderSeries.tprms from findoc left join vivaTransactionAudit viva on findoc.findoc = viva.findoc left join orderSeries on findoc.series = orderSeries.series where findoc.transformedTo = 0 and orderSeries.tprms > 0 and findoc.soaction = "
                        + soaction + " and findoc.payment in (" + cardPayments
                        + ") and viva.transactionId IS NULL and findoc.type = 1");
                if (cursor != null) {
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop adds nothing.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Sale sale = new Sale();
                        sale.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
                        sale.setFincode(cursor.getString(cursor.getColumnIndex("fincode")));
                        sale.setSumamnt(cursor.getDouble(cursor.getColumnIndex("sumamnt")));
                        sale.setTransformedFrom(cursor.getInt(cursor.getColumnIndex("transformedFrom")));
                        sale.setTransformedTo(cursor.getInt(cursor.getColumnIndex("transformedTo")));
                        sale.setSoaction(cursor.getInt(cursor.getColumnIndex("soaction")));
                        vivaSales.add(sale);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                // The shared database instance is closed after the cursor is read, whether or not
                // a cursor came back.
                OrdersDatabase.getInstance().close();
                // sales is set before the checks below, so a later callback in onResume finds the
                // list even when the dialog is cancelled.
                sales = vivaSales;
            } else {
                sales = new ArrayList();
            }

            PackageManager pm = requireContext().getPackageManager();
            boolean isappInstalled;
            try {
                // getPackageInfo throws NameNotFoundException when the Viva payment app is not
                // installed, and that decides which path runs.
                pm.getPackageInfo("com.vivawallet.spoc.payapp", 0);
                isappInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isappInstalled = false;
            }

            SettingsManager settings = new SettingsManager();
            boolean showCheckout = true;

            // Any of no CRM record, no pending sales, no Viva app or the Viva setting off skips
            // the payment dialog and finishes the exit here.
            if (!controller.hasCrm() || this.sales.isEmpty() || !isappInstalled || !settings.isVivaActive()) {
                if (controller.hasCrm() && controller.getSoactionType() == 0) {
                    // Chronometer text is minutes:seconds, or hours:minutes:seconds after an hour
                    String[] parts = ((Chronometer) binding.contentMain.chronometer).getText().toString().split(":");
                    // Both stay 0 when the text cannot be parsed, which keeps the short visit
                    // dialog from showing.
                    int min = 0, sec = 0;
                    try {
                        int last = parts.length - 1;
                        // With "12:34" the parts are [12, 34], giving min 12 and sec 34. With
                        // "1:02:05" min is 2 + 1*60 = 62 and sec is 5. A text without a colon
                        // makes parts[-1] throw, and the catch leaves both values at 0.
                        min = Integer.parseInt(parts[last - 1]) + (parts.length > 2 ? Integer.parseInt(parts[0]) * 60 : 0);
                        sec = Integer.parseInt(parts[last]);
                    } catch (Exception ignored) {}
                    // A visit of at most about two minutes with no pending sales, for example
                    // "01:20", needs confirmation through OptionDialogListener action 1 before
                    // leaving.
                    if (sec > 0 && min <= 1 && this.sales.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        builder.setMessage("Είστε σίγουροι ότι θέλετε να βγείτε από τον πελάτη;");
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.yes), new OptionDialogListener(this, 1));
                        builder.setNegativeButton(getString(R.string.no), null);
                        builder.show();
                        showCheckout = false;
                    }
                }
                if (showCheckout) {
                    // The sale is reset before creditState is set to 1, so observers of
                    // creditState see the cleared sale.
                    jobsViewModel.resetSale();
                    jobsViewModel.creditState.setValue(1);
                }
                // Returns on every path without Viva, so the dialog below is shown only when all
                // four checks pass.
                return;
            }

            // Lists one fincode per line so the user sees which documents must be paid.
            StringBuilder documents = new StringBuilder();
            for (Object obj : this.sales) {
                Sale s = (Sale) obj;
                documents.append(s.getFincode()).append("\n");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("Εκκρεμείς πληρωμές Viva");
            builder.setMessage(Helpers.concatTwo("Τα παρακάτω παραστατικά πρέπει να πληρωθούν μέσω Viva προκειμένου να τερματίσετε την ενέργεια:\n\n", documents.toString()));
            builder.setCancelable(false);
            builder.setNegativeButton("Ακύρωση", null);
            // Pay all runs action 1 of JobsDialogClickListener, and cancel just closes the dialog
            // while leaving sales filled.
            builder.setPositiveButton("Πληρωμή όλων", new JobsDialogClickListener(this, 1));
            builder.show();
        }
    }

    public void scheduleRefresh() {
        // Modes 5 and 8 get no page refresh; those are also two of the modes that hide the
        // chronometer.
        if (jobsViewModel.mode == 5 || jobsViewModel.mode == 8) {
            return;
        }

        // refreshKind is set first so that the posted MainRefreshRunnable sees kind 2 when it runs
        // on a later turn of the main looper.
        pagerAdapter.refreshKind = 2;
        new Handler(Looper.getMainLooper()).post(new MainRefreshRunnable(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ActivityMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so both view-bound references are dropped here and
        // recreated in onViewCreated.
        this.binding = null;
        this.pagerAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fills the drawer header with the customer, showing branch details only when the action
        // is on a branch and the customer's own address otherwise.
        if (soactionController.getCustomer() != null) {
            View headerView = ((NavigationView) binding.navigationView).getHeaderView(0);
            TextView customerCode = headerView.findViewById(R.id.customerCode);
            TextView customerSmartName = headerView.findViewById(R.id.customerSmartName);
            TextView branchCode = headerView.findViewById(R.id.branchCode);
            TextView branchSmartName = headerView.findViewById(R.id.branchSmartName);
            TextView customerAddress = headerView.findViewById(R.id.customerAddress);

            customerCode.setText(soactionController.getCustomer().getTrdr().getCode());
            customerSmartName.setText(soactionController.getCustomer().getTrdr().getName());

            if (!soactionController.isTrdbranch()) {
                branchCode.setVisibility(View.GONE);
                branchSmartName.setVisibility(View.GONE);
                customerAddress.setText(soactionController.getCustomer().getTrdr().getAddress());
            } else {
                branchCode.setText(soactionController.getCustomer().getTrdbranch().getCode());
                branchSmartName.setText(soactionController.getCustomer().getTrdbranch().getName());
                customerAddress.setText(soactionController.getCustomer().getTrdbranch().getAddress());
            }
        }

        Intent intent = requireActivity().getIntent();
        Uri uri = intent.getData();

        // Only a callback URI with host invoice-result and action sale is handled, and only while
        // a payment run has set sales; any other resume ends here.
        if (uri == null || !Objects.equals(uri.getHost(), "invoice-result") || sales == null || !Objects.equals(uri.getQueryParameter("action"), "sale")) {
            return;
        }
        // The data is cleared before it is handled, so a later resume of the same activity does
        // not handle this callback a second time.
        intent.setData(null);

        vivaHelper.getClass();
        // Called before the status check, so the callback parameters are parsed for failed
        // payments as well.
        VivaPaymentLauncher.parseCallbackParams(uri);

        // On any status other than success the dialog offers a retry through action 2 or a stop
        // through action 0, and saleIndex stays at the failed sale.
        if (!"success".equals(uri.getQueryParameter("status"))) {
            jobsViewModel.dialogViewModel.setTitle("Η συναλλαγή με Viva απέτυχε");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
            dialogBuilder.setTitle("Η πληρωμή με Viva απέτυχε");
            dialogBuilder.setMessage("Επιθυμείτε να επαναλάβετε τη διαδικασία πληρωμής");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton("Όχι", new JobsDialogClickListener(this, 0));
            dialogBuilder.setPositiveButton("Ναι", new JobsDialogClickListener(this, 2));
            dialogBuilder.show();
            return;
        }

        vivaHelper.getClass();
        // The transaction is stored against the findoc of the sale at saleIndex, which is the one
        // whose payment was launched.
        VivaTransactionDetails details = VivaPaymentLauncher.parseTransactionDetails(uri);
        jobsViewModel.saleSession.getClass();
        SaleRepository.saveVivaTransaction(details, ((Sale) sales.get(saleIndex)).getFindoc());

        // Advancing before processNextSale moves to the next sale, or ends the run once every sale
        // is paid.
        saleIndex++;
        processNextSale();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) binding.contentMain.toolbar;

        // Set up Action Bar
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // The toolbar must be the support action bar before the drawer toggle is attached to it.
        activity.setSupportActionBar(toolbar);

        // Setup Navigation Drawer Toggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(requireActivity(), (DrawerLayout) binding.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) binding.drawerLayout).addDrawerListener(toggle);
        // syncState makes the toggle icon match whether the drawer is open or closed.
        toggle.syncState();

        // Set listener for Navigation Drawer items
        ((NavigationView) binding.navigationView).setNavigationItemSelectedListener(this);

        // Each value defaults to 0 when the activity was started without extras, and all four are
        // passed on to the pager adapter.
        int orientation = 0, findoc = 0, findocType = 0, busDistribution = 0;

        Bundle bundle = requireActivity().getIntent().getExtras();
        if (bundle != null) {
            orientation = bundle.getInt("orientation", 0);
            findoc = bundle.getInt("findoc", 0);
            findocType = bundle.getInt("findocType", 0);
            busDistribution = bundle.getInt("busDistribution", 0);
        }


        // Initialize ViewModel
        jobsViewModel = new ViewModelProvider(requireActivity()).get(JobsViewModel.class);

        // Needs jobsViewModel first because the controller is built for its initialIndex.
        soactionController = new SoactionController(requireActivity(), jobsViewModel.initialIndex);

        // Handle customer name visibility
        SettingsManager settings = new SettingsManager();
        // Shows the branch name for branch actions and the customer name otherwise.
        if (!settings.isShowCustomerNameAtSalesReceiptsScreens()) {
            ((TextView) binding.contentMain.customerNameText).setVisibility(View.GONE);
        } else {
            ((TextView) binding.contentMain.customerNameText).setVisibility(View.VISIBLE);

            String customerName = soactionController.isTrdbranch()
                    ? soactionController.getCustomer().getTrdbranch().getName()
                    : soactionController.getCustomer().getTrdr().getName();

            ((TextView) binding.contentMain.customerNameText).setText(customerName);
        }

        // Manage chronometer visibility
        if (jobsViewModel.mode == 4 || jobsViewModel.mode == 5 || jobsViewModel.mode == 8) {
            ((Chronometer) binding.contentMain.chronometer).setVisibility(View.INVISIBLE);
        } else {
            // Activity-scoped, so elapsedMilis survives this view being recreated. With
            // elapsedMilis 90000 the base is 90 seconds back and the display starts at 01:30.
            ChronometerViewModel chronometerViewModel = new ViewModelProvider(requireActivity()).get(ChronometerViewModel.class);
            ((Chronometer) binding.contentMain.chronometer).setBase(SystemClock.elapsedRealtime() - chronometerViewModel.elapsedMilis);
            ((Chronometer) binding.contentMain.chronometer).start();
        }

        // Initialize and set up ViewPager
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), jobsViewModel.mode, orientation, jobsViewModel.initialIndex, findoc, findocType, busDistribution);
        ((ViewPager) binding.contentMain.viewPager).setAdapter(pagerAdapter);
        ((ViewPager) binding.contentMain.viewPager).setSaveEnabled(true);
        ((ViewPager) binding.contentMain.viewPager).setOffscreenPageLimit(pagerAdapter.pages.size() - 1);

        // Set up Page Indicator
        UnderlinePageIndicator indicator = view.findViewById(R.id.indicator);
        // The indicator line stays visible between swipes instead of fading out.
        indicator.setFades(false);
        indicator.setFocusableInTouchMode(false);
        indicator.setViewPager((ViewPager) binding.contentMain.viewPager);

        // Setup Navigation Menu Titles
        ((NavigationView) binding.navigationView).getMenu().findItem(R.id.nav_movement_type).setTitle((CharSequence) ApiConfig.movementTypes.get(soactionController.getCustomer() != null ? soactionController.getCustomer().getTrdr().getSodtype() : 0));

        // Listen for page changes
        ViewPager viewPager = (ViewPager) binding.contentMain.viewPager;
        // Page changes go to CalendarPageListener action 0, which receives this fragment.
        CalendarPageListener pageListener = new CalendarPageListener(this, 0);
        viewPager.addOnPageChangeListener(pageListener);

        // Observe ViewModel state changes
        jobsViewModel.errorState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 0));
        // One observer class serves all these states, told apart by the action index passed with
        // the view model.
        jobsViewModel.successState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 1));
        jobsViewModel.saveEnabledState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 2));
        jobsViewModel.panelState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 3));
        jobsViewModel.screenChangeState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 4));
        jobsViewModel.refreshState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 5));
        jobsViewModel.errorDialogState.observe(getViewLifecycleOwner(), new MainLiveDataObserver(this, jobsViewModel, 6));

        // Each enabled state number maps to one observer index that shows or hides a drawer menu
        // item; the pairs are not in the same order.
        jobsViewModel.getEnabledState(7).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 0));
        jobsViewModel.getEnabledState(8).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 1));
        jobsViewModel.getEnabledState(6).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 2));
        jobsViewModel.getEnabledState(4).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 3));
        jobsViewModel.getEnabledState(5).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 4));
        jobsViewModel.getEnabledState(2).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 5));
        jobsViewModel.getEnabledState(1).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 6));
        jobsViewModel.getEnabledState(3).observe(getViewLifecycleOwner(), new MenuItemVisibilityObserver(this, 7));

        // Initialize payment handler for Viva transactions
        vivaHelper = new VivaPaymentLauncher(getContext(), 1);
    }

    /**
     * Sets the title for pages 0 to 2 only; on any other page the previous title stays.
     */
    public void updateTitle() {
        if (((ViewPager) binding.contentMain.viewPager).getCurrentItem() == 0) {
            ((TextView) binding.contentMain.titleText).setText("Στοιχεία πελάτη");
        } else if (((ViewPager) binding.contentMain.viewPager).getCurrentItem() == 1) {
            // Movement types above 11 may get a cash suffix, and lower ones use the plain title
            // from movementTypes.
            int movementType = soactionController.getCustomer().getTrdr().getSodtype();
            String title = (String) ApiConfig.movementTypes.get(movementType);

            if (movementType > 11) {
                StringBuilder titleBuilder = new StringBuilder(title);
                String paymentId = jobsViewModel.getPaymentId();
                String code = jobsViewModel.emptySalesInfo.getAllCodes();
                String[] arrayOfValues = code.split(",");

                // With codes "3,7" and paymentId "7" the suffix is added. Codes of "" or "0" skip
                // the check, and values are trimmed before they are compared.
                if (!code.equals("") && !code.equals("0") && arrayOfValues.length > 0) {
                    boolean isMeter = false;
                    for (String value : arrayOfValues) {
                        if (value.trim().equals(paymentId)) {
                            isMeter = true;
                            break;
                        }
                    }
                    titleBuilder.append(isMeter ? " (Μετρητοίς)" : "");
                }

                title = titleBuilder.toString();
            }

            ((TextView) binding.contentMain.titleText).setText(title);
        } else if (((ViewPager) binding.contentMain.viewPager).getCurrentItem() == 2) {
            ((TextView) binding.contentMain.titleText).setText("Είσπραξη");
        }
    }

    public void processNextSale() {
        // Once the index passes the last sale the run ends and the checkout starts again, which
        // queries again and so finds only sales that still have no Viva transaction.
        if (saleIndex >= sales.size()) {
            sales = null;
            saleIndex = 0;
            startSalesCheckout();
        } else {
            Sale sale = (Sale) sales.get(saleIndex);
            FragmentTaskRunnable task = new FragmentTaskRunnable(this, sale, 1);
            // Each payment starts one second after the previous callback, through the handler on
            // the fragment's looper.
            handler.postDelayed(task, 1000L);
        }
    }
}
