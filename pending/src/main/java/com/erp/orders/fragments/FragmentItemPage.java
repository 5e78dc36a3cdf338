/*
 * Shows one page of a product list, with a search field and list settings that come from fragment
 * arguments and stored preferences. The list, the search results and several one-shot flags all
 * come from an activity-scoped ItemViewModel, and each is keyed by pageNum. Typed text, Enter
 * presses and clicks on rows or images are passed back to that view model. The view model must be
 * obtained before initialize() builds the adapter, because the observers registered afterwards
 * push data straight into that adapter. The page also decides whether the soft keyboard is shown
 * and whether the search field has focus, following the stored keyboard preferences.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.erp.orders.R;
import com.erp.orders.adapters.ItemListAdapter;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.databinding.ItemListBinding;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.misc.RecyclerViewDivider;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;
import java.util.Map;

public class FragmentItemPage extends Fragment {

    /**
     * Any value above 0 forces a single-column list, removes the divider and hides the search-type
     * button. The value is also passed to the adapter.
     */
    private int quickInsertMode;
    private boolean hasCompStockQty;

    private ItemListBinding binding;
    private int pageNum;
    private int screenType;
    private int imageviewType;
    private ItemViewModel itemViewModel;
    private boolean rememberItemActivity;
    private boolean alwaysShownKeyboard;
    private boolean arithmeticKeyboard;
    private ItemListAdapter adapter;
    /**
     * This field is static, so it is shared by every instance. Each call to newInstance replaces
     * it, and every adapter created after that call receives the latest map.
     */
    private static Map<Integer, List<Mtrl>> quickInsertedMtrlsBackUp;

    public static FragmentItemPage newInstance(int pageNum, int imageviewType, int screenType, int quickInsertMode, boolean hasCompStockQty, Map<Integer, List<Mtrl>> quickInsertedMtrlsBackUp) {
        FragmentItemPage fragment = new FragmentItemPage();
        // The five primitive settings go into the arguments bundle, but the map goes only into the
        // static field. After the fragment is recreated, the map therefore holds whatever the most
        // recent newInstance call stored.
        Bundle args = new Bundle(5);
        args.putInt("pageNum", pageNum);
        args.putInt("imageviewType", imageviewType);
        args.putInt("screenType", screenType);
        args.putInt("quickInsertMode", quickInsertMode);
        args.putBoolean("hasCompStockQty", hasCompStockQty);
        FragmentItemPage.quickInsertedMtrlsBackUp = quickInsertedMtrlsBackUp;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ItemListBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            pageNum = getArguments().getInt("pageNum");
            imageviewType = getArguments().getInt("imageviewType");
            screenType = getArguments().getInt("screenType");
            quickInsertMode = getArguments().getInt("quickInsertMode");
            hasCompStockQty = getArguments().getBoolean("hasCompStockQty");
        } else {
            pageNum = 0;
            imageviewType = 1;
            screenType = 0;
            quickInsertMode = 0;
            hasCompStockQty = false;
        }

        // Each preference is a string, and only the exact value "true" turns a feature on. Any
        // other value, including an empty string, counts as off.
        SharedPref sharedPref = new SharedPref();
        arithmeticKeyboard = sharedPref.getNumericKeyb().equals("true");
        rememberItemActivity = sharedPref.getRememberItemActivity().equals("true");
        alwaysShownKeyboard = sharedPref.getAlwaysShownKeyboard().equals("true");

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so every page and sibling fragment shares one
        // instance. It is assigned before initialize() because the adapter listeners and
        // loadSearchTypeButtonIcon read it.
        itemViewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
        setListeners();
        initialize();
        // Every new list for this page replaces the adapter data and then resets the keyboard
        // state, unless a search is marked open for this page. In that case the method returns
        // early so the user's typing is not interrupted.
        itemViewModel.getViewMtrls(pageNum).observe(getViewLifecycleOwner(), mtrls -> {
            Log.e("AAAA====>", "view model page loaded " + pageNum + " size = " + mtrls.size());
            adapter.swapData(mtrls);
            if (Boolean.TRUE.equals(itemViewModel.hasOpenMtrlSearch.get(pageNum))) return;
            if (alwaysShownKeyboard) {
                binding.etItemSearch.requestFocus();
                requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                binding.etItemSearch.clearFocus();
                requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            // Only screenType 3 also shows or hides the IME explicitly, through the delayed
            // helpers. Every other screen type relies only on the window's soft input mode set
            // just above.
            if (screenType == 3) {
                if (alwaysShownKeyboard) openKeyboard();
                else hideKeyboard();
            }

        });
        itemViewModel.getSelectedItemOption(pageNum).observe(getViewLifecycleOwner(), option -> adapter.setItemShowType(option));
        // The flag is reset to false once it has been handled. Without that reset, the same true
        // value would toggle the layout again when it is delivered a second time.
        itemViewModel.getChangeKeyboardType(pageNum).observe(getViewLifecycleOwner(), value -> {
            if (Boolean.TRUE.equals(value)) {
                toggleKeyboardLayout();
                itemViewModel.setChangeKeyboardType(false);
            }
        });
        // If both remember and always-shown are on, the text is selected so the next keystroke
        // replaces it. If remember is off, non-empty text is cleared, which makes afterTextChanged
        // run a search with "". If remember is on but the keyboard is not always shown, the text
        // is left as it is.
        itemViewModel.getClearSerchText(pageNum).observe(getViewLifecycleOwner(), value -> {
            if (Boolean.TRUE.equals(value)) {
                if (rememberItemActivity && alwaysShownKeyboard) binding.etItemSearch.selectAll();
                else if (!rememberItemActivity && !binding.etItemSearch.getText().toString().isEmpty())
                    binding.etItemSearch.setText("");
                itemViewModel.setClearSearchText(pageNum, false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The phone class gives a numeric keypad. Otherwise the field uses plain text with
            // every letter in capitals.
            binding.etItemSearch.setInputType(arithmeticKeyboard ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } catch (Exception e) {
        }
        loadSearchTypeButtonIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view observers stop with the view lifecycle, so binding and adapter are cleared here
        // and rebuilt in the next onCreateView and initialize.
        binding = null;
        adapter = null;
    }

    private void initialize() {
        // Examples: imageviewType 0, or any quick insert mode, gives a vertical list;
        // imageviewType 2 gives a grid with one span; imageviewType 1 or 3 gives a grid with two
        // spans.
        if ((quickInsertMode > 0) || imageviewType == 0)
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        else {
            int spanCount = (imageviewType == 2) ? 1 : 2;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }
        // Row dividers are added only to the plain list. A list that is linear only because of
        // quick insert mode gets no divider.
        if (quickInsertMode == 0 && imageviewType == 0) {
            binding.recyclerView.addItemDecoration(new RecyclerViewDivider(binding.recyclerView.getContext(), 1));
        }

        adapter = new ItemListAdapter(getContext(), imageviewType, quickInsertMode, hasCompStockQty, quickInsertedMtrlsBackUp, pageNum);
        adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Mtrl mtrl) {
                // Item clicks and image clicks share one lastClickTime. For example, an image tap
                // 400 ms after an item tap is ignored because 400 is below 1000.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < CLICK_TIME_THRESHOLD) return;
                lastClickTime = currentTime;
                itemViewModel.itemClick(pageNum, mtrl);
            }

            @Override
            public void onImageClick(Mtrl mtrl) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < CLICK_TIME_THRESHOLD) return;
                lastClickTime = currentTime;
                if (mtrl == null || !mtrl.hasImages()) {
                    MyDialog.showToast(getContext(), "Δεν υπάρχει διαθέσιμη εικόνα.", 0);
                } else {
                    GeneralFunctions.showItemImage(getActivity(), mtrl);
                }
            }

            @Override
            public void onItemLongClick(Mtrl mtrl) {
                // Long clicks do not use the click debounce and do not update lastClickTime.
                itemViewModel.setExtraDataShowMtrl(mtrl);
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.btClearSearch.setVisibility(View.GONE);

        binding.etItemSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length is checked against the whole field text. With 3 or more characters, a
                // text search runs only when searchType is 0. At length 1 the clear button
                // appears, and at length 0 the full list is requested again and the button is
                // hidden. At length 2 nothing happens, so the button keeps its previous
                // visibility.
                if (binding.etItemSearch.getText().toString().length() > 2) {
                    if (itemViewModel.searchType == 0) {
                        itemViewModel.search(pageNum, editable.toString(), adapter.getQuickInsertedMtrls());
                    }
                } else {
                    if (binding.etItemSearch.getText().toString().length() == 1) {
                        binding.btClearSearch.setVisibility(View.VISIBLE);
                    } else {
                        if (binding.etItemSearch.getText().toString().isEmpty()) {
                            itemViewModel.search(pageNum, "", adapter.getQuickInsertedMtrls());
                            binding.btClearSearch.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        binding.etItemSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down is always consumed, so it never reaches the default handling.
                // A barcode search runs only when searchType is 1. Every other key, and the key-up
                // of Enter, returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (itemViewModel.searchType == 1/*barcode search*/) {
                        itemViewModel.barcodeSearch(getActivity(), binding.etItemSearch.getEditableText(), pageNum);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setListeners() {
        binding.btClearSearch.setOnClickListener(v -> binding.etItemSearch.setText(""));
        binding.btSearchType.setOnClickListener(v -> {
            // Flips between text search (0) and barcode search (1) on the shared view model, so
            // the change applies to every page. The icon is then refreshed to match.
            itemViewModel.searchType = (itemViewModel.searchType == 0) ? 1 : 0;
            loadSearchTypeButtonIcon();
        });
    }

    private void hideKeyboard() {
        // The 10 ms delay runs the work on a later pass of the main looper, after the current
        // focus and layout changes. The keyboard is hidden using the search field's window token.
        new Handler().postDelayed(() -> {
            binding.etItemSearch.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binding.etItemSearch.getWindowToken(), 0);
        }, 10);
    }

    private void openKeyboard() {
        new Handler().postDelayed(() -> {
            binding.etItemSearch.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }, 10);
    }

    public void toggleKeyboardLayout() {
        try {
            // The field counts as numeric only when its input type is exactly TYPE_CLASS_PHONE.
            // Any other type is switched to the numeric keypad.
            if (binding.etItemSearch.getInputType() == InputType.TYPE_CLASS_PHONE) {
                binding.etItemSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            } else {
                binding.etItemSearch.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSearchTypeButtonIcon() {
        // The button is made invisible rather than gone, so it still takes up its space. It
        // disappears when there are no barcode rules or when quick insert mode is active.
        // Otherwise its icon shows the current search type.
        if (itemViewModel.barcodeRules.size() == 0 || quickInsertMode > 0) {
            binding.btSearchType.setVisibility(View.INVISIBLE);
        } else {
            binding.btSearchType.setVisibility(View.VISIBLE);
            binding.btSearchType.setBackgroundResource((itemViewModel.searchType == 0) ? R.drawable.ic_alphabetical_black : R.drawable.ic_barcode_scan_black);
        }
    }

    // prevent spam clicking
    private long lastClickTime = 0;
    /**
     * Clicks closer together than 1000 milliseconds are dropped, measured from the last click that
     * was accepted.
     */
    private static final long CLICK_TIME_THRESHOLD = 1000;
}
