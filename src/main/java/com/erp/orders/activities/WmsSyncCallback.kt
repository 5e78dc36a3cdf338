/*
 * Chains two syncs: when the item sync succeeds it shows a toast and starts a second SyncTask for
 * mtrsubstitute, whose own callback rebuilds the mtrlot table, runs the ON_AFTER_MTRL_REFRESH
 * script in a thread and reports completion.
 */
package com.erp.orders.activities

import android.os.AsyncTask
import com.erp.orders.interfaces.SyncInterface
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.misc.WmsGeneralFunctions
import com.erp.orders.model.SyncResult
import com.erp.orders.network.SyncTask

class WmsSyncCallback(private val activity: ActivityWms) :
    SyncInterface {

    override fun onAsyncSuccess(result: SyncResult) {
        DialogUtils.showToast(0, this.activity, "Η ενημέρωση των ειδών ολοκληρώθηκε.")

        val syncCallback = object : SyncInterface {
            override fun onAsyncSuccess(result: SyncResult) {
                WmsGeneralFunctions.rebuildMtrlotTable(activity.licenseType)

                OrdersHelper.evaluateScriptInThread("ON_AFTER_MTRL_REFRESH")

                DialogUtils.showToast(0, activity, "Η ενημέρωση των εναλλακτικών κωδικών ολοκληρώθηκε.")
            }

            override fun onAsyncCancel(result: SyncResult) {
                DialogUtils.showToast(0, activity, "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των εναλλακτικών κωδικών.")
            }
        }

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in parallel rather than
        // wait behind other AsyncTasks on the default serial executor.
        val syncTask = SyncTask(activity, "mtrsubstitute", false, false, true, syncCallback, null)
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onAsyncCancel(result: SyncResult) {
        DialogUtils.showToast(0, this.activity, "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των ειδών.")
    }
}
