/*
 * Turns a back press into screen-specific handling chosen by kind, casting target to the matching
 * activity type, so a mismatch throws ClassCastException. Kinds 0 to 2 reuse a contract screen's
 * cancel button. Kind 5 asks for confirmation on the inventory screen. Any other kind applies the
 * exit rules of the route container scan. The generic constructor starts the callback disabled, so
 * it handles nothing until it is enabled.
 */
package app.backpress

import androidx.appcompat.app.AlertDialog
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.erp.orders.R
import com.erp.orders.activities.ActivityWmsInventory
import com.erp.orders.activities.DialogButtonClickListener
import com.erp.orders.activities.RoutesContainersScan
import com.erp.orders.activities.RoutesScanBackListener
import com.erp.orders.contracts.ui.ActivityFillContract
import com.erp.orders.contracts.ui.ActivityPreviewContract
import com.erp.orders.contracts.ui.ActivitySignContract
import com.erp.orders.entity.RouteCustomer
import com.erp.orders.misc.DialogUtils
/**
 * Back-press callback whose behaviour is chosen by [kind] and applied to [target].
 */
class BackPressCallback private constructor(
    val kind: Int,
    val target: Any,
    enabled: Boolean
) :
    OnBackPressedCallback(enabled) {
    /**
     * Starts enabled, so it takes back presses as soon as it is added to a dispatcher.
     */
    constructor(activity: AppCompatActivity, kind: Int) : this(kind, activity, true)

    constructor(target: Any, kind: Int) : this(kind, target, false)

    /**
     * Handles a back event for this callback.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            // Clicking the cancel button makes back behave exactly like cancel; binding must
            // already be set or !! throws.
            0 -> ((target as ActivityFillContract).binding!!.btCancelContract).performClick()
            1 -> ((target as ActivityPreviewContract).binding!!.btCancelContract).performClick()
            2 -> ((target as ActivitySignContract).binding!!.btCancelContract).performClick()
            5 -> {
                val activity = target as ActivityWmsInventory
                // The answer is handled by a DialogButtonClickListener built from this callback
                // and code 1.
                DialogUtils.showConfirmDialog(
                    activity,
                    activity.getString(R.string.tick_any_order_mark_space),
                    DialogButtonClickListener(this, 1),
                    null
                )
            }
            else -> {
                val scan = target as RoutesContainersScan
                // A confirmed exit or an empty customer list closes at once, with no prompts.
                if (scan.exitConfirmed || scan.routeCustomers.isEmpty()) {
                    scan.finish()
                    return
                }
                // Only the first route customer is checked. In this mode a scanStatus of 0 shows a
                // long toast and keeps the screen open, while any other status shows the scan
                // error dialog.
                if (scan.isAllCustomersMode) {
                    if ((scan.routeCustomers[0] as RouteCustomer).scanStatus == 0)
                        DialogUtils.showToast(Toast.LENGTH_LONG, scan, "Υπάρχει ανοιχτός πελάτης. " +
                                "Θα πρέπει να σκανάρετε όλα τα κιβώτιά του.")
                    else RoutesContainersScan.showErrorDialog(scan)
                }
                else {
                    // Outside that mode, status 0 opens a non-cancelable dialog. Its positive
                    // button passes control to RoutesScanBackListener with code 1, and its
                    // negative button only dismisses it.
                    if ((scan.routeCustomers[0] as RouteCustomer).scanStatus == 0) {
                        val builder = AlertDialog.Builder(scan)
                        builder.setTitle("Είστε σίγουρος;")
                        builder.setMessage("Υπάρχουν κιβώτια τα οποία δεν έχουν σκαναριστεί ως παραδομένα. " +
                                "Μετά την έξοδο θα προχωρήσετε στον επόμενο πελάτη.")
                        builder.setCancelable(false)
                        builder.setPositiveButton(R.string.out, RoutesScanBackListener(scan, 1))
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.show()
                    }
                    else RoutesContainersScan.showErrorDialog(scan)
                }
            }
        }
    }
}
