/*
 * Shows one page of the item picker, identified by pageNum, as a list or grid backed by
 * MtrlAdapter. newInstance packs the page settings into arguments, and onCreateView reads them
 * along with three user settings. onViewCreated then wires the buttons, the search field listeners
 * and four observers. The ItemViewModel comes from the host activity, so every page shares it and
 * its per-page LiveData. Adapter picks return through onMtrlSelected.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.viewmodels.ItemViewModel;
import app.orders.ui.MtrlSelectionListener;
import com.erp.orders.databinding.FragmentItemListBinding;
import app.orders.ui.MtrlAdapter;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public class ItemListFragment extends Fragment implements MtrlSelectionListener {

    /**
     * Static, so one map is shared by all pages: each newInstance call overwrites it, and every
     * adapter built afterwards gets the latest map.
     */
    public static Map sharedPageData;
    public FragmentItemListBinding binding;
    public int imageViewType;
    public boolean hasCompStockQty;
    public int pageNum;
    public ItemViewModel viewModel;
    public MtrlAdapter adapter;
    public int screenType;
    public boolean numericKeyboard;
    public int quickInsertMode;
    public boolean rememberItemActivity;
    public boolean alwaysShownKeyboard;
    public long lastClickTime = 0L;

    public ItemListFragment() {
    }

    public static ItemListFragment newInstance(int pageNum, int imageViewType, int screenType, int quickInsertMode, boolean hasCompStockQty, Map sharedPageDataInput) {
        ItemListFragment fragment = new ItemListFragment();

        // These keys, including the spelling "imageviewType", must match the reads in
        // onCreateView.
        Bundle args = new Bundle(5);
        args.putInt("pageNum", pageNum);
        args.putInt("imageviewType", imageViewType);
        args.putInt("screenType", screenType);
        args.putInt("quickInsertMode", quickInsertMode);
        args.putBoolean("hasCompStockQty", hasCompStockQty);
        sharedPageData = sharedPageDataInput;

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hidden but still taking its space while there are no temp items or quick insert is on.
     * Otherwise it shows the plain confirm icon at offset 0 and the "more" icon at any other
     * offset. It needs binding and viewModel, which onViewCreated sets before onResume calls this.
     */
    public final void updateConfirmButton() {
        // Check if there are no temporary items or if quickInsertMode is greater than 0
        if (viewModel.tempItems.size() == 0 || quickInsertMode > 0) {
            // Hide the secondButton
            Button button = binding.secondButton;
            button.setVisibility(View.INVISIBLE);
        } else {
            // Show the secondButton and set the background resource based on the condition
            Button button = binding.secondButton;
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource(viewModel.offset == 0 ? R.drawable.ic_confirm_items : R.drawable.ic_confirm_items_more);

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentItemListBinding.inflate(inflater, container, false);

        if (this.getArguments() != null) {
            pageNum = this.getArguments().getInt("pageNum");
            imageViewType = this.getArguments().getInt("imageviewType");
            screenType = this.getArguments().getInt("screenType");
            quickInsertMode = this.getArguments().getInt("quickInsertMode");
            hasCompStockQty = this.getArguments().getBoolean("hasCompStockQty");
        } else {
            pageNum = 0;
            imageViewType = 1;
            screenType = 0;
            quickInsertMode = 0;
            hasCompStockQty = false;
        }

        SettingsManager settingsManager = new SettingsManager();

        // Settings come back as strings, and only the exact text "true" turns an option on.
        numericKeyboard = settingsManager.getNumericKeyb().equals("true");
        rememberItemActivity = settingsManager.getRememberItemActivity().equals("true");
        alwaysShownKeyboard = settingsManager.getAlwaysShownKeyboard().equals("true");
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Binding and adapter are dropped with the view. The observers stop on their own, since
        // they are tied to the view lifecycle owner.
        binding =null;
        adapter = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Any failure setting the input type is ignored so the confirm button still updates. The
        // numeric option gives the phone keypad; otherwise the field takes text in capitals.
        try {
            binding.searchField.setInputType(numericKeyboard ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } catch (Exception exception) { }

        updateConfirmButton();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so all item pages see the same view model and its temp items.
        viewModel = (ItemViewModel) new ViewModelProvider(activity).get(ItemViewModel.class);


        binding.firstButton.setOnClickListener(new FragmentClickListener(this, 0));
        binding.secondButton.setOnClickListener(new FragmentClickListener(this, 1));

        int spanCount;
        // A grid is used only when quick insert is 0 or below and imageViewType is not 0. Type 2
        // gives one column and any other type two, so type 1 shows two columns. Otherwise the page
        // is a plain vertical list.
        if (quickInsertMode <= 0 && imageViewType != 0) {
            spanCount = imageViewType == 2 ? 1 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // Dividers are added only for the plain list, when both values are exactly 0.
        if (quickInsertMode == 0 && imageViewType == 0) {
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.addItemDecoration(new ListDividerDecoration(recyclerView.getContext()));
        }

        Context context = getContext();

        adapter = new MtrlAdapter(context, imageViewType, quickInsertMode, hasCompStockQty, sharedPageData, pageNum);
        adapter.mtrlSelections = this;
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        // The first button gets a listener above but stays hidden here.
        binding.firstButton.setVisibility(View.GONE);
        binding.searchField.addTextChangedListener(new ConfigurableTextWatcher(this, 1));
        binding.searchField.setOnKeyListener(new BarcodeKeyListener(this));


        // Each map must already hold a LiveData for this pageNum, or observe cannot be called.
        // ItemListObserver kinds 0 to 3 tell the results, page number, loading and added-flag
        // streams apart.
        LiveData resultsLiveData = viewModel.getScreenResults(pageNum);
        Observer priceListObserver = new ItemListObserver(this, 0);
        resultsLiveData.observe(getViewLifecycleOwner(), priceListObserver);

        LiveData pagesLiveData = (LiveData) viewModel.pageNumbers.get(pageNum);
        Observer pagesObserver = new ItemListObserver(this, 1);
        pagesLiveData.observe(getViewLifecycleOwner(), pagesObserver);

        LiveData loadingLiveData = (LiveData) viewModel.screenLoadingFlags.get(pageNum);
        Observer loadingObserver = new ItemListObserver(this, 2);
        loadingLiveData.observe(getViewLifecycleOwner(), loadingObserver);

        LiveData addedFlagsLiveData = (LiveData) viewModel.addedFlags.get(pageNum);
        Observer addedFlagsObserver = new ItemListObserver(this, 3);
        addedFlagsLiveData.observe(getViewLifecycleOwner(), addedFlagsObserver);
    }

    // A picked row goes to the cart of this page's screen (the line dialog follows through cartState).
    @Override
    public final void onMtrlSelected(Mtrl mtrl) {
        viewModel.addToCart(pageNum, mtrl);
    }
}
