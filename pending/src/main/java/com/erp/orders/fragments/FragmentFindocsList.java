/*
 * Shows one scrolling list whose rows the hosting activity pushes in through the fill methods:
 * sales, receipts, soaction entries or customer answers. The listType argument picks which header
 * row is visible, and for receipts it adds a clickable type filter whose choice is kept in
 * trdtypes and read back by the host through getTrdtypes. Each resume and each filter change asks
 * the activity to refill the list, passing this fragment's flag so the activity can tell instances
 * apart. Item clicks from the adapter are forwarded to the activity unchanged.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.adapters.FindocsListRecyclerViewAdapter;
import com.erp.orders.databinding.FragmentFindocsListBinding;
import com.erp.orders.interfaces.FragmentFindocsListToActivityInterface;
import com.erp.orders.misc.RecyclerViewDivider;
import com.erp.orders.model.ListCustomerAnswer;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;

import java.util.List;

public class FragmentFindocsList extends Fragment {
    /**
     * Sent to the host in fillFragmentList to identify this instance; it is 0 when there are no
     * arguments.
     */
    private int flag;
    private FindocsListRecyclerViewAdapter adapter;
    private FragmentFindocsListToActivityInterface activityInterface;
    private FragmentFindocsListBinding binding;
    /**
     * Assigned only when listType is 2001; for other list types it stays null.
     */
    private String trdtypes;

    /**
     * The showQty1 parameter is stored under the "showQty2" key, which is the key onCreateView
     * reads back.
     */
    public static FragmentFindocsList newInstance(int flag, boolean showQty1, int listType) {
        final FragmentFindocsList fragment = new FragmentFindocsList();
        Bundle args = new Bundle(3);
        args.putInt("flag", flag);
        args.putBoolean("showQty2", showQty1);
        args.putInt("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFindocsListBinding.inflate(inflater, container, false);

        // These defaults apply when arguments are missing: no qty2 column, list type 2000 and flag
        // 0.
        boolean showQty2 = false;
        int listType = 2000;
        Bundle args = getArguments();
        if (args != null) {
            flag = args.getInt("flag", 0);
            showQty2 = args.getBoolean("showQty2", false);
            listType = args.getInt("listType", 2000);
        } else
            flag = 0;

        initialize(binding, showQty2, listType);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be the activity itself; if it does not implement the interface, the
            // field stays null and refill requests are skipped.
            activityInterface = (FragmentFindocsListToActivityInterface) context;
        } catch (ClassCastException e) {
            activityInterface = null;
        }
    }

    @Override
    public void onDetach() {
        activityInterface = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refilled on every resume rather than once, so returning from another screen
        // shows current rows.
        if (activityInterface != null)
            activityInterface.fillFragmentList(flag);
    }

    private void initialize(FragmentFindocsListBinding binding, boolean showQty2, int listType) {
        RecyclerView recyclerView = binding.recyclerView;

        // A new adapter is created with each view, so earlier rows are gone until the host fills
        // the list again.
        adapter = new FindocsListRecyclerViewAdapter(requireContext(), showQty2, listType);
        adapter.setOnItemClickListener(new FindocsListRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onSalesItemClick(SalesList item) {
                activityInterface.onSalesItemClick(item);
            }

            @Override
            public void onReceiptsItemClick(ReceiptsList item) {
                activityInterface.onReceiptsItemClick(item);
            }

            @Override
            public void onSoactionItemClick(ListSoaction item) {
                activityInterface.onSoactionItemClick(item);
            }

            @Override
            public void onSoactionOpenMap(ListSoaction item) {
                activityInterface.onSoactionOpenMap(item);
            }

            @Override
            public void onSoactionOpenPrjc(ListSoaction item) {
                activityInterface.onSoactionOpenPrjc(item);
            }

            @Override
            public void onPrjcClick(String prjc) {
                activityInterface.onPrjcClick(prjc);
            }
        });

        // Hides the qty2 column header when the quantity column is off.
        if (!showQty2)
            binding.qty2.setVisibility(View.GONE);


        // Check if phone is in portrait mode
        int displayMode = requireActivity().getResources().getConfiguration().orientation;
        // The fincode header is hidden in portrait orientation and shown otherwise.
        binding.tvFincode.setVisibility(displayMode == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);

        // 2000 shows the main header, 2001 shows the receipts header with its filter, and any
        // other value hides both headers.
        if (listType == 2000) {
            binding.lTitles.setVisibility(View.VISIBLE);
            binding.lReceiptsTitles.setVisibility(View.GONE);
        } else if (listType == 2001) {
            binding.lTitles.setVisibility(View.GONE);
            binding.lReceiptsTitles.setVisibility(View.VISIBLE);

            final String[] types = new String[]{"Όλα", "Μετρητά", "Όψεως"};
            // Entries line up by index with types, and entry 0 is the starting filter.
            final String[] trdtypesArray = new String[]{"-1, 2, 1, 5", "-1, 2, 1", "-1, 2, 5"};

            trdtypes = trdtypesArray[0];

            final TextView tvCashText = binding.tvCashText;
            tvCashText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Τύπος")
                            .setNegativeButton("Άκυρο", null)
                            .setItems(types, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The filter is stored before the refill request, so a host
                                    // that calls getTrdtypes during the refill sees the new
                                    // choice. Choosing index 0 shows a label different from its
                                    // menu entry.
                                    trdtypes = trdtypesArray[which];
                                    if (which == 0)
                                        tvCashText.setText("Λοιπά");
                                    else
                                        tvCashText.setText(types[which]);

                                    if (activityInterface != null)
                                        activityInterface.fillFragmentList(flag);
                                }
                            })
                            .show();
                }
            });
        } else {
            binding.lTitles.setVisibility(View.GONE);
            binding.lReceiptsTitles.setVisibility(View.GONE);
        }

        // A vertical linear layout with a divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerViewDivider((requireContext()), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows or hides the main header based only on whether the list is empty, whatever listType
     * set at creation.
     */
    public void fillSalesList(List<SalesList> list) {
        if (list.isEmpty()) {
            binding.lTitles.setVisibility(View.GONE);
        } else {
            binding.lTitles.setVisibility(View.VISIBLE);
        }

        adapter.swapSalesData(list);
    }

    /**
     * Always makes the receipts header visible, even if initialize hid it.
     */
    public void fillReceiptsList(List<ReceiptsList> list, List<ReceiptsList> sums) {
        binding.lReceiptsTitles.setVisibility(View.VISIBLE);
        adapter.swapReceiptsData(list, sums);
    }

    public void fillSoactionsList(List<ListSoaction> list) {
        adapter.swapSoactionsData(list);
    }

    public void fillAnswersList(List<ListCustomerAnswer> list) {
        adapter.swapCustomerAnswersdata(list);
    }

    /**
     * The adapter check covers calls made before onCreateView has run.
     */
    public void toggleFindocSelection(String fincode, boolean selected) {
        if (adapter != null)
            adapter.toggleFindocSelection(fincode, selected);
    }

    public void clearSelectedFindocs() {
        if (adapter != null)
            adapter.clearSelectedFindocs();
    }

    /**
     * Returns null unless the list was created with listType 2001.
     */
    public String getTrdtypes() {
        return trdtypes;
    }
}
