/*
 * Observes LiveData for ItemListFragment, with kind deciding how each value is read: kind 0 takes
 * the item list for the adapter, kind 1 takes a label mode, and kind 2 and any other kind take
 * Boolean signals. The two signal cases act only on TRUE and then write FALSE to a flag in
 * ItemViewModel. When that flag is the observed source, this keeps a redelivered TRUE from
 * repeating the action. Every case reads views through the fragment's binding, so it must run
 * while the view exists.
 */
package com.erp.orders.fragments;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.orders.ui.MtrlAdapter;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;

public final class ItemListObserver implements Observer {

    public final int kind;
    public final ItemListFragment fragment;

    public ItemListObserver(ItemListFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                List items = (List) data;
                ItemListFragment fragment = this.fragment;
                // Logs the page number and list size at error level through the Sentry logcat
                // adapter on every update.
                io.sentry.android.core.SentryLogcatAdapter.e("AAAA====>","view model page loaded " + fragment.pageNum + " size = " + items.size());
                MtrlAdapter adapter = fragment.adapter;
                // The adapter's list is replaced, not merged, and then fully redrawn.
                adapter.items = items;
                adapter.notifyDataSetChanged();

                // A page with no entry in screenLoaded counts as not loaded. Focus and keyboard are
                // set up only in that case.
                boolean isPageLoaded = Boolean.TRUE.equals(fragment.viewModel.screenLoaded.get(fragment.pageNum));
                if (!isPageLoaded) {
                    if (fragment.alwaysShownKeyboard) {
                        EditText editText = (EditText) fragment.binding.searchField;
                        editText.requestFocus();
                        fragment.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } else {
                        EditText editText = (EditText) fragment.binding.searchField;
                        editText.clearFocus();
                        fragment.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    // Screen type 3 also posts ItemListKeyboardRunnable 10 ms later, with kind 0
                    // when the keyboard stays shown and kind 1 otherwise. Posting it runs the
                    // runnable on a later pass of the main loop instead of inside this callback.
                    if (fragment.screenType == 3) {
                        if (fragment.alwaysShownKeyboard) {
                            new Handler().postDelayed(new ItemListKeyboardRunnable(fragment, 0), 10L);
                        } else {
                            new Handler().postDelayed(new ItemListKeyboardRunnable(fragment, 1), 10L);
                        }
                    }
                }
                break;
            }
            case 1: {
                Integer newMode = (Integer) data;
                MtrlAdapter adapter = this.fragment.adapter;
                int mode = newMode;
                // Equal modes are ignored, so repeated values do not redraw the whole list.
                if (mode != adapter.labelMode) {
                    // store the new mode and refresh the list
                    adapter.labelMode = mode;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                ItemListFragment fragment = this.fragment;
                Boolean toggle = (Boolean) data;
                if (Boolean.TRUE.equals(toggle)) {
                    try {
                        EditText editText = (EditText) fragment.binding.searchField;
                        int inputType = editText.getInputType();
                        // Input type 3 is InputType.TYPE_CLASS_PHONE, and 4097 is TYPE_CLASS_TEXT
                        // with TYPE_TEXT_FLAG_CAP_SENTENCES. Each TRUE flips between them, and any
                        // type other than 3 becomes 3.
                        if (inputType == 3) {
                            editText.setInputType(4097);
                        } else {
                            editText.setInputType(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reset targets the flag at the view model's selectedScreen, not at this
                    // fragment's pageNum.
                    ItemViewModel viewModel = fragment.viewModel;
                    ((MutableLiveData) viewModel.screenLoadingFlags.get(viewModel.selectedScreen)).setValue(Boolean.FALSE);
                }
                break;
            }
            default: {
                Boolean isItemAdded = (Boolean) data;
                if (Boolean.TRUE.equals(isItemAdded)) {
                    ItemListFragment fragment = this.fragment;
                    // There are three outcomes. With remembered items and an always-shown
                    // keyboard, the text is kept and selected for overwriting. With remembered
                    // items and no always-shown keyboard, the field is left untouched. Otherwise,
                    // a non-empty field is cleared.
                    if (fragment.rememberItemActivity && fragment.alwaysShownKeyboard) {
                        EditText editText = (EditText) fragment.binding.searchField;
                        editText.selectAll();
                    } else if (!fragment.rememberItemActivity) {
                        EditText editText = (EditText) fragment.binding.searchField;
                        // Skipping setText on a field that is already empty avoids firing its text
                        // watchers for no change.
                        if (!editText.getText().toString().isEmpty()) {
                            editText = (EditText) fragment.binding.searchField;
                            editText.setText("");
                        }
                    }
                    ItemViewModel viewModel = fragment.viewModel;
                    // The reset uses this fragment's pageNum, so each page clears only its own
                    // added flag.
                    int page = fragment.pageNum;
                    ((MutableLiveData) viewModel.addedFlags.get(page)).setValue(Boolean.FALSE);
                }
            }
        }
    }
}
