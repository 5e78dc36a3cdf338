/*
 * Handles edits on several screens through one TextWatcher whose integer mode, fixed at
 * construction, picks the fragment that target is cast to and the work that runs. Group filtering
 * runs as the text changes. Item search, the order discount and receipt totals run only after the
 * change and read back from the fragment's fields and view model.
 */
package com.erp.orders.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.orders.filter.SelectableTreeFilter
import app.orders.ui.MtrlPredicate
import app.orders.ui.SelectableTreeAdapter
import com.erp.orders.R
import com.erp.orders.viewmodels.ItemViewModel
import com.erp.orders.viewmodels.JobsViewModel
import com.google.common.collect.Collections2
import com.google.common.collect.Lists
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
        // mismatched target throws ClassCastException.
        when (watcherName) {
            FILTER_ITEM_GROUPS -> {
                val adapter: SelectableTreeAdapter =
                        (target as ItemGroupFragment).adapter
                // Each keystroke wraps the fragment's adapter in a new filter and filters by the
                // full current text; requireNonNull throws NullPointerException if the adapter is
                // null.
                SelectableTreeFilter(Objects.requireNonNull(adapter))
                        .filter(charSequence)
            }
            FILTER_ITEMS, ORDER_DISCOUNT, RECEIPT_TOTALS -> {
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (watcherName) {
            FILTER_ITEMS -> {
                val fragment = target as ItemListFragment
                // The length of the fragment's search field picks the branch. More than two
                // characters searches, exactly one shows firstButton, and empty resets the filter;
                // exactly two characters changes nothing.
                if (fragment.binding.searchField.text.toString().length > 2) {
                    val viewModel: ItemViewModel = fragment.viewModel
                    // A search starts only while the view model's offset is 0, but the branch
                    // returns either way. Only adapter items accepted by MtrlPredicate(0) are
                    // passed, copied into a new list.
                    if (viewModel.offset == 0)
                        viewModel.applySearchFilter(fragment.pageNum, editable.toString(), Lists.newArrayList(
                                Collections2.filter(
                                        fragment.adapter.items!!,
                                        MtrlPredicate(0)
                                )
                        ))
                    return
                }
                if (fragment.binding.searchField.text.toString().length == 1) {
                    fragment.binding.firstButton.visibility =
                            View.VISIBLE
                    return
                }
                // An empty field re-applies the filter with an empty query and hides firstButton
                // again, undoing the one-character state.
                if (fragment.binding.searchField.text.toString().isEmpty()) {
                    fragment.viewModel.applySearchFilter(fragment.pageNum, "", Lists.newArrayList(
                            Collections2.filter(
                                    fragment.adapter.items!!,
                                    MtrlPredicate(0)
                            )
                    ))
                    fragment.binding.firstButton.visibility =
                            View.GONE
                }
            }
            ORDER_DISCOUNT -> {
                val jobsViewModel: JobsViewModel =
                        (target as OrdersCartFragment).jobsViewModel
                var newValue = 0f
                // toFloat accepts "12.5" but throws on "12,5", which then leaves the discount at
                // 0; an entry of "150" is capped to 100 below.
                try {
                    newValue = editable.toString().toFloat()
                } catch (exception: Exception) {
                    // non-numeric input counts as no discount
                }
                if (newValue > 100f) newValue = 100f
                jobsViewModel.soactionController.getSale().setDisc1prc(newValue.toDouble())
                jobsViewModel.recalculateTotals()
                jobsViewModel.prepareValuesAnalysis()
            }
            RECEIPT_TOTALS -> {
                val featureName = target as ReceiptDetailsFragment
                try {
                    // Each of the three fields counts as 0 when empty and otherwise has commas
                    // turned into dots before parsing. For example, 10, "2,5" and an empty field
                    // sum to 12.5.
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
                    // If any field fails to parse, the text being edited is cleared and the total
                    // is not updated. Clearing fires this watcher again, and the now-empty text
                    // counts as 0 in that run.
                    editable.clear()
                }
            }
        }
    }

    companion object {
        /**
         * Private, so callers elsewhere pass the raw numbers 0–3 as watcherName.
         */
        private const val FILTER_ITEM_GROUPS = 0
        private const val FILTER_ITEMS = 1
        private const val ORDER_DISCOUNT = 2
        private const val RECEIPT_TOTALS = 3
    }
}
