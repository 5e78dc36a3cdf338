/*
 * Shows one page of document lists in a RecyclerView and keeps its selection, receivables filter
 * and progress dialog. The values packed by newInstance are read back in onCreateView, which
 * builds the binding by hand, creates the OrdersListAdapter and shows the filter bar that fits the
 * list type. They are read again in onViewCreated, which shows a blocking progress dialog and
 * observes the activity-scoped FindocListViewModel. The host, held as listener between onAttach
 * and onDetach, is asked to load page data on every resume. The selection helpers do nothing until
 * onCreateView has created the adapter.
 */
package com.erp.orders.fragments;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import app.orders.ui.OrdersListAdapter;
import androidx.lifecycle.ViewModelProvider;
import com.erp.orders.databinding.FindocFragmentBinding;
import listeners.FindocsListener;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.WmsClickHandler;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;
import com.erp.orders.pojos.FindocSectionPojo;
import com.erp.orders.viewmodels.FindocListViewModel;

import java.util.ArrayList;
import java.util.List;

public class FindocListFragment extends Fragment {

    public FindocFragmentBinding binding;
    /**
     * Host context cast in onAttach. It is null when the host does not implement FindocsListener
     * and again after onDetach, so each use in the shown code checks it first.
     */
    public FindocsListener listener;
    public OrdersListAdapter adapter;
    public FindocListViewModel viewModel;
    public AlertDialog dialog;
    /**
     * Current receivables filter code. It is set to the first code for list type 2001 and replaced
     * by OptionDialogListener type 0 when another one is picked; for other list types the shown
     * code never sets it.
     */
    public String filter;
    /**
     * Read from the "flag" argument (default 0) and passed to loadPageData on resume and after a
     * filter pick.
     */
    public int flag;
    public boolean loaded = false;

    /**
     * Flattens the items of every section and keeps those that are instances of clazz, in section
     * order and then item order. Every element of findocs must be a FindocSectionPojo or the cast
     * throws. Example: sections [[a1, b1], [a2]], with clazz the type of a1 and a2, give [a1, a2];
     * an empty findocs gives an empty list.
     */
    public static ArrayList itemsOfType(List findocs, Class clazz) {
        ArrayList list = new ArrayList<>();
        for (Object findoc : findocs) {
            for (Object filteredItem : ((FindocSectionPojo) findoc).getItems()) {
                if (clazz.isInstance(filteredItem)) {
                    list.add(clazz.cast(filteredItem));
                }
            }
        }
        return list;
    }

    /**
     * Packs the five values under the keys that onCreateView and onViewCreated read back. Because
     * they are fragment arguments, the system restores them when it recreates the fragment, so the
     * list type and filter bar survive recreation.
     */
    public static FindocListFragment newInstance(boolean showQty2, int flag, int type, int trdr, int trdbranch) {

        FindocListFragment fragment = new FindocListFragment();
        Bundle args = new Bundle(3);
        args.putInt("flag", flag);
        args.putBoolean("showQty2", showQty2);
        args.putInt("listType", type);
        args.putInt("trdr", trdr);
        args.putInt("trdbranch", trdbranch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears all the checkboxes in the list and updates the adapter
     */
    public final void clearSelection() {
        // The adapter's listType picks which backing list is cleared: salesItems for 2000,
        // receiptItems for 2001, soactionItems for 2002, and stringRows for any other value.
        if (adapter != null) {
            ArrayList items = adapter.stringRows;
            ArrayList soActionList = adapter.soactionItems;
            ArrayList receiptsList = adapter.receiptItems;
            ArrayList salesList = adapter.salesItems;
            int listType = adapter.listType;
            if (listType == 2000) {
                for (int i = 0; i < salesList.size(); i++) {
                    ((SalesList) salesList.get(i)).setSelected(false);
                }
            } else if (listType == 2001) {
                for (int i = 0; i < receiptsList.size(); i++) {
                    ((ReceiptsList) receiptsList.get(i)).setSelected(false);
                }
            } else if (listType == 2002) {
                for (int i = 0; i < soActionList.size(); i++) {
                    ((ListSoaction) soActionList.get(i)).setSelected(false);
                }
            } else {
                // Each row of stringRows is a List whose element 0 is the row key and whose
                // element 1 is the selection flag, kept as the string "true" or "false".
                for (int i = 0; i < items.size(); i++) {
                    ((List) items.get(i)).set(1, "false");
                }
            }
            // A single full refresh after the loop redraws every checkbox at once.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be called at any time: it does nothing if no dialog was ever shown or if it is already
     * closed.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Back and outside touches cannot close the dialog, so it stays up until dismissDialog is
     * called. Each call stores a new dialog in the dialog field.
     */
    public final void showProgressDialog(Context context, String s) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.toolbar_header);
        dialog.setView(View.inflate(context, R.layout.progress_dialog, null));
        dialog.show();
        // progress_text is looked up only after show(), because AlertDialog builds its content
        // views when it is first shown; before that, findViewById returns null.
        TextView progressText = dialog.findViewById(R.id.progress_text);
        progressText.setText(s);
    }

    /**
     * Finds the first row whose key equals key, in the list chosen by the adapter's listType, and
     * sets its selection to value. Later duplicates are left alone, and an unknown key changes
     * nothing, though the list is still refreshed. Receipts are compared through String.valueOf,
     * so setItemSelected("42", true) matches a receipt whose getFindoc() gives 42.
     */
    public final void setItemSelected(String key, boolean value) {
        if (adapter != null) {
            ArrayList items = adapter.stringRows;
            ArrayList soActionList = adapter.soactionItems;
            ArrayList receiptsList = adapter.receiptItems;
            ArrayList salesList = adapter.salesItems;
            int listType = adapter.listType;
            if (listType == 2000) {
                for (int i = 0; i < salesList.size(); i++) {
                    String id = ((SalesList) salesList.get(i)).getFindoc();
                    // key.equals is called here, so key must not be null for list types 2000 to
                    // 2002.
                    if (key.equals(id)) {
                        ((SalesList) salesList.get(i)).setSelected(value);
                        break;
                    }
                }
            } else if (listType == 2001) {
                for (int i = 0; i < receiptsList.size(); i++) {
                    String id = String.valueOf(((ReceiptsList) receiptsList.get(i)).getFindoc());
                    if (key.equals(id)) {
                        ((ReceiptsList) receiptsList.get(i)).setSelected(value);
                        break;
                    }
                }
            } else if (listType == 2002) {
                for (int i = 0; i < soActionList.size(); i++) {
                    String id = ((ListSoaction) soActionList.get(i)).getSoaction();
                    if (key.equals(id)) {
                        ((ListSoaction) soActionList.get(i)).setSelected(value);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    String reflnkid = (String) ((List) items.get(i)).get(0);
                    if (reflnkid.equals(key)) {
                        ((List) items.get(i)).set(1, String.valueOf(value));
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails quietly: a host that does not implement FindocsListener leaves
            // listener null, and the fragment runs without callbacks.
            listener = (FindocsListener) context;
        } catch (ClassCastException e) {
            listener = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.findoc_fragment, container, false);
        LinearLayout rootLayout = (LinearLayout) root;
        // missingId always holds the id being looked up next, so when a lookup returns null, the
        // exception after the nested checks names that exact view. For example, a layout without
        // tv_03d2 fails with tv_03d2's resource name.
        int missingId = R.id.ll_02d2;
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_02d2);
        if (firstLayout != null) {
            missingId = R.id.ll_02d5;
            LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_02d5);
            if (secondLayout != null) {
                missingId = R.id.tv_03d2;
                TextView firstText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_03d2);
                if (firstText != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
                    if (listView != null) {
                        missingId = R.id.tv_0519;
                        TextView secondText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_0519);
                        if (secondText != null) {
                            missingId = R.id.tv_053b;
                            TextView thirdText = (TextView) ViewBindings.findChildViewById(root, R.id.tv_053b);
                            if (thirdText != null) {
                                // Reached only when all six child views were found.
                                binding = new FindocFragmentBinding(rootLayout, firstLayout, secondLayout, firstText, listView, secondText, thirdText);

                                // Defaults used when there are no arguments: list type 2000,
                                // showQty2 false and flag 0.
                                int screenType = 2000;
                                boolean showQty2 = false;
                                if (getArguments() != null) {
                                    flag = getArguments().getInt("flag", 0);
                                    showQty2 = getArguments().getBoolean("showQty2", false);
                                    screenType = getArguments().getInt("listType", 2000);
                                } else {
                                    flag = 0;
                                }

                                final RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
                                final LinearLayout receivablesLayout = (LinearLayout) binding.receivablesLayout;
                                final LinearLayout salesLayout = (LinearLayout) binding.salesLayout;

                                // trdr and trdbranch default to 0 and are used only to build the
                                // adapter's OrdersFragment.
                                int trdr = getArguments() != null ? getArguments().getInt("trdr", 0) : 0;
                                int trdbranch = getArguments() != null ? getArguments().getInt("trdbranch", 0) : 0;

                                Context context = requireContext();
                                // The adapter calls back into this fragment through listHelper. It
                                // also holds an OrdersFragment built with the same list type and
                                // the trdr and trdbranch arguments.
                                adapter = new OrdersListAdapter(screenType, context, showQty2);
                                adapter.listHelper = this;
                                adapter.ordersFragment = new OrdersFragment(this, screenType, trdr, trdbranch);

                                if (!showQty2) {
                                    ((TextView) binding.qty2Text).setVisibility(View.GONE);
                                }

                                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. clearCart
                                // is hidden in portrait and otherwise shown (0 is View.VISIBLE).
                                boolean isPortrait = requireActivity().getResources().getConfiguration().orientation == 1;
                                TextView clearCart = (TextView) binding.clearCart;
                                clearCart.setVisibility(isPortrait ? View.GONE : 0);

                                // calculate the visibility and text for the filters
                                // is determined by the screen type
                                if (screenType == 2000) {
                                    salesLayout.setVisibility(View.VISIBLE);
                                    receivablesLayout.setVisibility(View.GONE);
                                } else {
                                    if (screenType == 2001) {
                                        salesLayout.setVisibility(View.GONE);
                                        receivablesLayout.setVisibility(View.VISIBLE);

                                        // filterNames and filterCodes are parallel: index i of one
                                        // pairs with index i of the other. filter starts at the
                                        // first code.
                                        String[] filterNames = new String[]{"Όλα", "Μετρητά", "Όψεως"};
                                        String[] filterCodes = new String[]{"-1, 2, 1, 5", "-1, 2, 1", "-1, 2, 5"};
                                        filter = filterCodes[0];
                                        final TextView summaryText = (TextView) binding.summaryText;
                                        // OptionDialogListener type 0 expects a WmsClickHandler
                                        // whose context is this fragment. It writes the chosen
                                        // code to filter, relabels the text and reloads the page.
                                        summaryText.setOnClickListener(new WmsClickHandler(this, filterNames, filterCodes, summaryText, 2));
                                    } else {
                                        // Any list type other than 2000 and 2001 shows neither
                                        // filter layout.
                                        salesLayout.setVisibility(View.GONE);
                                        receivablesLayout.setVisibility(View.GONE);
                                    }
                                }

                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.addItemDecoration(new ListDividerDecoration(requireContext()));
                                recyclerView.setAdapter(adapter);

                                return ((LinearLayout) binding.root);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child view is absent; the message names that view through
        // getResourceName.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDetach() {
        // Dropping the reference makes later callbacks, such as a filter pick, find null and skip
        // the reload.
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, with the current flag. The listener
        // must be an ActivityFindocsList, because it is cast to that type to call loadPageData.
        FindocsListener listener = this.listener;
        if (listener != null) {
            ((ActivityFindocsList) listener).loadPageData(flag);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the same arguments, with the same defaults, as onCreateView.
        int type = getArguments() != null ? getArguments().getInt("listType", 2000) : 2000;
        flag = getArguments() != null ? getArguments().getInt("flag", 0) : 0;
        // List type 2003 gets no progress dialog, view model or observer.
        if (type == 2003) {
            return;
        }
        String string = getString(R.string.toolbar_special);
        showProgressDialog(requireContext(), string);

        // Scoped to the activity, so every fragment of that activity gets the same
        // FindocListViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(FindocListViewModel.class);

        Handler handler = new Handler(Looper.getMainLooper());
        // Runs FragmentRunnable kind 0 once on the main thread, 180000 ms (three minutes) later,
        // whether or not the data has arrived by then.
        handler.postDelayed(new FragmentRunnable(this, 0), 180000L);

        // Observed with the view's lifecycle owner, so the observation ends when this view is
        // destroyed and a recreated view registers again. Results for this type and flag go to
        // FragmentObserver kind 0.
        viewModel.getResultLiveData(type, flag).observe(getViewLifecycleOwner(), new FragmentObserver(this, 0));
    }
}
