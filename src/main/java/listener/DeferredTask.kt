/*
 * Runnable that carries out one deferred action chosen by kind, casting receiver, argument and
 * extra to suit that kind. Kind 7 passes a settings manager and a device-id provider to a
 * controller's static handler. Kind 8 inflates a weekly receipts dialog, fills in its totals and
 * shows it. Kinds 9 and 10 each show a non-cancelable dialog with a title and a message, but only
 * kind 9 renders its message as HTML. Any other kind does nothing.
 */
package listener

import com.erp.orders.R
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.fragments.FindocListFragment
import com.erp.orders.misc.DeviceIdProvider
import com.erp.orders.pojos.ReceiptsWeekTotals

class DeferredTask(
    val receiver: Any?,
    val argument: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                // SoactionController
                val p1: SettingsManager? = argument as SettingsManager?
                val p2: DeviceIdProvider? = extra as DeviceIdProvider?
                SoactionController.handleAction(receiver as SoactionController, p1, p2)
                // Either value may be null here, since both casts accept null.
                return
            }
            8 -> {
                // FindocListFragment
                val fragment: Fragment = receiver as FindocListFragment
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached by the time this runs.
                val receipts: ReceiptsWeekTotals = argument as ReceiptsWeekTotals
                val dateDesc: String? = extra as String?
                val dialogView: View = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_receipts_week_totals, null)
                // The !! makes a layout lacking any of these ids fail with a NullPointerException.
                val titleTV: TextView = dialogView.findViewById<TextView>(R.id.titleTV)!!
                val cashTV: TextView = dialogView.findViewById<TextView>(R.id.cashTV)!!
                val creditCardsTV: TextView = dialogView.findViewById<TextView>(R.id.creditCardsTV)!!
                val securitiesTV: TextView = dialogView.findViewById<TextView>(R.id.securitiesTV)!!
                val totalsTV: TextView = dialogView.findViewById<TextView>(R.id.totalsTV)!!
                // A null dateDesc is formatted as the text null, so a title of Totals becomes
                // Totals null.
                titleTV.setText(String.format("%s %s", titleTV.text, dateDesc))
                cashTV.setText(String.format(receipts.totalCash()))
                creditCardsTV.setText(String.format(receipts.totalCreditCards()))
                securitiesTV.setText(String.format(receipts.totalSecurities()))
                totalsTV.setText(String.format(receipts.totals()))
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setView(dialogView)
                // A null listener still lets the button dismiss the dialog, because AlertDialog
                // buttons dismiss it on their own.
                builder.setPositiveButton(fragment.getString(R.string.closeSt), null)
                builder.show()
                return
            }
            9 -> {
                // AppCompatActivity
                val context: Context = receiver as AppCompatActivity
                val p1: String? = argument as String?
                val p2: String? = extra as String?
                val builder = AlertDialog.Builder(context)
                builder.setTitle(p1)
                // Markup in p2 is rendered rather than shown as literal text.
                builder.setMessage(Html.fromHtml(p2, 0))
                // Back presses and outside taps won't dismiss the dialog; only the close button
                // does.
                builder.setCancelable(false)
                builder.setNegativeButton(context.getString(R.string.closeSt), null)
                builder.show()
                return
            }
            10 -> {
                // Context
                val context = receiver as Context
                val p1: String? = argument as String?
                val p2: String? = extra as String?
                val builder = AlertDialog.Builder(context)
                builder.setTitle(p1)
                // Unlike kind 9, the message is set as plain text.
                builder.setMessage(p2)
                builder.setCancelable(false)
                builder.setNegativeButton(context.getString(R.string.closeSt), null)
                builder.show()
                return
            }
        }
    }
}
