package com.erp.orders.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.z0_2
import app.db.FilterUtils
import app.db.ListCopier
import app.orders.filter.SelectableTreeFilter
import app.orders.ui.MtrlPredicate
import app.orders.ui.SelectableTreeAdapter
import com.erp.orders.R
import com.erp.orders.viewmodels.ItemViewModel
import com.erp.orders.viewmodels.JobsViewModel
import com.msa.dateedittext.DateEditText
import java.util.Objects

// Text watcher whose reaction depends on the mode it was created with.
class ConfigurableTextWatcher(val target: Any, val watcherName: Int) :
        TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence,
                                   index: Int,
                                   count: Int,
                                   after: Int) {
        // no mode reacts before a change
    }

    override fun onTextChanged(charSequence: CharSequence,
                               index: Int,
                               before: Int,
                               count: Int) {
        // watcherName picks the behaviour, and target is cast to the type that mode expects. A
        // mismatched target throws ClassCastException. Any number outside the constants below
        // treats target as a SearchView.
        when (watcherName) {
            FILTER_ITEM_GROUPS -> {
                val adapter: SelectableTreeAdapter =
                        (target as ItemGroupFragment).adapter
                SelectableTreeFilter(Objects.requireNonNull(adapter))
                        .filter(charSequence)
            }
            // These modes act only after the change.
            FILTER_ITEMS, ORDER_DISCOUNT, RECEIPT_TOTALS -> {
            }
            DATE_INPUT -> {
                val dateEdit = target as DateEditText
                // setText below fires this watcher again. The flag set before it makes that
                // re-entrant call only clear the flag and return instead of reformatting.
                if (dateEdit.d0) {
                    dateEdit.d0 = false
                    return
                }
                val digits = DateEditText.e(dateEdit, DateEditText.b(dateEdit))
                val pendingText = dateEdit.e0
                // Held text is put back only when the change added characters (before < count). It
                // is then dropped so it is used once.
                if (pendingText != null && before < count) {
                    dateEdit.d0 = true
                    dateEdit.setText(pendingText)
                    val restored: CharSequence? = dateEdit.text
                    dateEdit.setSelection(restored?.length ?: 0)
                    dateEdit.e0 = null
                    return
                }
                dateEdit.g(null, null)
                var formatted = DateEditText.c(dateEdit, digits, dateEdit.b0, index, before)
                if (dateEdit.t == 1) {
                    formatted = DateEditText.c(dateEdit, formatted, dateEdit.c0, index, before)
                }
                dateEdit.d0 = true
                dateEdit.setText(formatted)
                val current: CharSequence? = dateEdit.text
                // Cursor goes to the end, or to 0 when there is no text.
                dateEdit.setSelection(current?.length ?: 0)
                DateEditText.d(dateEdit, formatted)
            }
            else -> {
                val searchView = target as SearchView
                searchView.J0 = searchView.b0.text
                val empty = TextUtils.isEmpty(searchView.J0)
                searchView.w(!empty)
                var clearVisibility = View.GONE
                if (searchView.H0 && !searchView.A0 && empty) {
                    searchView.g0.visibility = View.GONE
                    clearVisibility = View.VISIBLE
                }
                searchView.i0.visibility = clearVisibility
                searchView.s()
                searchView.v()
                val listener = searchView.w0
                // The listener hears only text that differs from what was stored after the
                // previous change. The new text is stored afterwards.
                if (listener != null && !TextUtils.equals(charSequence, searchView.I0)) {
                    listener.h(charSequence.toString())
                }
                searchView.I0 = charSequence.toString()
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (watcherName) {
            FILTER_ITEMS -> {
                val fragment = target as ItemListFragment
                // Searching starts at three characters, and only while the view model offset is 0.
                // One character only shows the clear button.
                if ((fragment.binding.headerFilterText as EditText).text.toString().length > 2) {
                    val viewModel: ItemViewModel = fragment.viewModel
                    if (viewModel.offset == 0)
                        viewModel.applySearchFilter(fragment.pageNum, editable.toString(), ListCopier.copy(
                                FilterUtils.filter(
                                        fragment.adapter.items,
                                        MtrlPredicate(0)
                                )
                        ))
                    return
                }
                if ((fragment.binding.headerFilterText as EditText).text.toString().length == 1) {
                    (fragment.binding.headerFilterClear as Button).visibility =
                            View.VISIBLE
                    return
                }
                if (z0_2.x(fragment.binding.headerFilterText as EditText)) {
                    fragment.viewModel.applySearchFilter(fragment.pageNum, "", ListCopier.copy(
                            FilterUtils.filter(
                                    fragment.adapter.items,
                                    MtrlPredicate(0)
                            )
                    ))
                    (fragment.binding.headerFilterClear as Button).visibility =
                            View.GONE
                }
            }
            ORDER_DISCOUNT -> {
                val jobsViewModel: JobsViewModel =
                        (target as OrdersCartFragment).jobsViewModel
                // Non-numeric or empty input gives 0, and anything above 100 is capped at 100. For
                // example, "150" gives 100 and "abc" gives 0. Totals are recalculated after every
                // edit.
                var newValue = 0f
                try {
                    newValue = editable.toString().toFloat()
                } catch (exception: Exception) {
                    // non-numeric input counts as no discount
                }
                if (newValue > 100f) newValue = 100f
                jobsViewModel.soactionController.getSale().setDisc1prc(newValue)
                jobsViewModel.recalculateTotals()
                jobsViewModel.prepareValuesAnalysis()
            }
            RECEIPT_TOTALS -> {
                val featureName = target as ReceiptDetailsFragment
                // Empty fields count as 0, and a comma is read as the decimal point. For example,
                // "10", "2,5" and "" sum to 12.5, shown as "12.5 €" after the label.
                try {
                    val amount: Float = if ((featureName.amountEdit.text.toString()
                                    != "")
                    ) java.lang.Float.valueOf(featureName.amountEdit.text
                            .toString().replace(",", ".")) else 0f
                    val ref: Float = if ((featureName.referenceEdit.text.toString()
                                    != "")
                    ) java.lang.Float.valueOf(featureName.referenceEdit.text
                            .toString().replace(",", ".")) else 0f
                    val description: Float =
                            if (featureName.descriptionEdit.text.toString() != "") java.lang.Float.valueOf(
                                    featureName.descriptionEdit.text
                                            .toString().replace(",", ".")
                            ) else 0f
                    val total = description + ref + amount
                    featureName.totalText.text = (featureName.getString(R.string.label_remaining_balance)
                            + java.lang.Float.toString(total) + " €")
                } catch (exception: Exception) {
                    // An unparsable field is emptied. Clearing fires this watcher again, and the
                    // now-empty field then counts as 0.
                    editable.clear()
                }
            }
        }
    }

    companion object {
        /**
         * Private, so callers elsewhere pass the raw numbers 0–4 as watcherName.
         */
        private const val FILTER_ITEM_GROUPS = 0
        private const val FILTER_ITEMS = 1
        private const val ORDER_DISCOUNT = 2
        private const val RECEIPT_TOTALS = 3
        private const val DATE_INPUT = 4
    }
}
