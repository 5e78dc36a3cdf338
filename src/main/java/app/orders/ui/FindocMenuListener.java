/*
 * Handles a tap on one row of the action list shown in the document-list screen. The int given at
 * construction picks one of three behaviours: navigate to the row's stored coordinates, open the
 * row customer's document list narrowed to the row's date, or toggle the row's action id in the
 * presenter's selection. Every branch first turns away rows with no customer by showing a toast.
 * The other two branches cast the adapter's listHelper listener to ActivityFindocsList and change
 * its fields and presenter directly. navigate is static, and it picks the maps app from the
 * navigate setting.
 */
package app.orders.ui;

import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.presenter.FindocsListPresenter;

import java.util.ArrayList;

public final class FindocMenuListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs
    public final int action;
    public final OrdersListAdapter host;
    public final ListSoaction item;

    /**
     * The constructor's argument order (adapter, row, action) differs from the field order; the
     * int is the action code.
     */
    public FindocMenuListener(OrdersListAdapter adapter, ListSoaction listSoaction, int i) {
        this.action = i;
        host = adapter;
        item = listSoaction;
    }

    /**
     * Starts navigation to the point with the app the navigate setting names: Sygic, else Google Maps.
     */
    public static void navigate(Activity activity, String latitude, String longitude) {
        // The check ignores case, so "Sygic" also matches, and any other setting value, empty
        // included, falls to Google Maps. The Sygic URI puts longitude first, while the maps URL
        // takes latitude then longitude: latitude 37.9 and longitude 23.7 give
        // "coordinate|23.7|37.9|drive" and "daddr=37.9,23.7".
        if (new SettingsManager().getNavigate().equalsIgnoreCase("sygic")) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|drive")));
        } else {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "&mode=driving")));
        }
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        boolean selected = true;
        OrdersListAdapter adapter = this.host;
        ListSoaction listSoaction = this.item;
        // Action 0 navigates and 1 opens the customer's document list; every other value, 2
        // included, toggles the selection.
        switch (i) {
            case 0:
                // A trader id of "0" or "" means the row has no customer. The same guard opens
                // each branch, and getTrdr must not return null here.
                if (listSoaction.getTrdr().equals("0") || listSoaction.getTrdr().equals("")) {
                    DialogUtils.showToast(1, adapter.context, "Δεν μπορεί να γίνει άνοιγμα. Ο πελάτης δεν βρέθηκε");
                } else {
                    ActivityFindocsList activityFindocsList = (ActivityFindocsList) adapter.listHelper.listener;
                    activityFindocsList.getClass();
                    // Only the exact string "0" counts as no stored point; a value such as "0.0"
                    // goes on to navigation.
                    if (listSoaction.getLatitude().equals("0") || listSoaction.getLongitude().equals("0")) {
                        activityFindocsList.showMessage("Δεν έχει καταχωρηθεί σημείο για την ενέργεια!");
                    } else {
                        // Any failure to start the intent, such as no app handling the URI, is
                        // shown to the user as a message.
                        try {
                            activityFindocsList.presenter.getClass();
                            navigate(activityFindocsList, listSoaction.getLatitude(), listSoaction.getLongitude());
                        } catch (Exception unused) {
                            activityFindocsList.showMessage("Δεν βρέθηκε εφαρμογή πλοήγησης.");
                        }
                    }
                }
                return;
            case 1:
                if (listSoaction.getTrdr().equals("0") || listSoaction.getTrdr().equals("")) {
                    DialogUtils.showToast(1, adapter.context, "Δεν μπορεί να γίνει άνοιγμα. Ο πελάτης δεν βρέθηκε");
                } else {
                    ActivityFindocsList findocsActivity = (ActivityFindocsList) adapter.listHelper.listener;
                    // 8 and 0 are View.GONE and View.VISIBLE, so the paging button is hidden and
                    // the delete button is shown.
                    findocsActivity.pageButton.setVisibility(8);
                    findocsActivity.findocViewModel.orientationLocked = true;
                    findocsActivity.deleteButton.setVisibility(0);
                    // Integer.parseInt throws NumberFormatException if the trader or branch string
                    // is not a plain integer; the "" case was ruled out above.
                    findocsActivity.soactionController.initCustomer(Integer.parseInt(listSoaction.getTrdr()), Integer.parseInt(listSoaction.getTrdbranch()));
                    // The presenter is replaced by one bound to this row's customer, branch and
                    // action, with list type 2003. The same 2003 goes to the fragment and into
                    // listType, so the three stay in agreement.
                    FindocsListPresenter findocsListPresenter = new FindocsListPresenter(findocsActivity, findocsActivity, Integer.parseInt(listSoaction.getTrdr()), Integer.parseInt(listSoaction.getTrdbranch()), Integer.parseInt(listSoaction.getSoaction()), 2003);
                    findocsActivity.presenter = findocsListPresenter;
                    FindocListFragment newInstance = FindocListFragment.newInstance(false, 1, 2003, findocsActivity.traderId, findocsActivity.branchId);
                    findocsActivity.listType = 2003;
                    // The search key is the first ten characters of the action date, which is the
                    // date part for a "yyyy-MM-dd HH:mm" string. substring throws if the string is
                    // shorter than ten characters.
                    findocsActivity.searchKey = listSoaction.getSoactionDate().substring(0, 10);
                    FragmentManager supportFragmentManager = findocsActivity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.findocs_fragment_container, newInstance, "openedFindoc");
                    // commitNow runs the replace at once, so the "openedFindoc" fragment is in the
                    // container when onClick returns.
                    transaction.commitNow();
                }
                return;
            default:
                if (listSoaction.getTrdr().equals("0") || listSoaction.getTrdr().equals("")) {
                    DialogUtils.showToast(1, adapter.context, "Δεν μπορεί να γίνει άνοιγμα. Ο πελάτης δεν βρέθηκε");
                } else {
                    ActivityFindocsList selectingActivity = (ActivityFindocsList) adapter.listHelper.listener;
                    // The selection is toggled only while the bottom sheet is expanded; with the
                    // sheet collapsed, this action does nothing.
                    if (selectingActivity.sheetExpanded) {
                        FindocsListPresenter selectingPresenter = selectingActivity.presenter;
                        selectingPresenter.getClass();
                        // A non-negative index means the action id is already selected, so it is
                        // removed; a negative index adds a new one-entry row holding just the
                        // action id.
                        int indexOfFindoc = selectingPresenter.indexOfFindoc(listSoaction.getSoaction());
                        if (indexOfFindoc >= 0) {
                            selectingPresenter.selectedFindocs.remove(indexOfFindoc);
                            selected = false;
                        } else {
                            ArrayList row = new ArrayList();
                            row.add(listSoaction.getSoaction());
                            selectingPresenter.selectedFindocs.add(row);
                        }
                        // applyFilter gets the id together with its new state: false after a
                        // removal, true after an add.
                        selectingPresenter.activity.applyFilter(listSoaction.getSoaction(), selected);
                    }
                }
                return;
        }
    }
}
