/*
 * Handles the outcome of uploading a WMS document. With no document it only clears the
 * application's syncInProgress flag. Otherwise status 1007 offers to confirm a pending send or
 * shows the errors, 1008 asks the user to check login details, and any other status removes a
 * picking list's uploaded lines, deletes the local document row, updates findoc when licenseType
 * is 1, closes the database and then runs the callback or finishes the activity. On cancellation
 * only documents with a message_type get a confirmation prompt.
 */
package com.erp.orders.activities

import android.app.Activity
import android.content.ContentValues
import android.text.TextUtils
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.entity.Tpd
import com.erp.orders.entity.WmsFindoc
import com.erp.orders.interfaces.SyncInterface
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.WmsGeneralFunctions
import com.erp.orders.model.SyncResult
import database.OrdersDatabase

class WmsPostSaveSyncCallback(private val activity: ActivityWms, private val wmsFindoc: WmsFindoc?, private val tpd: Tpd?, private val onSuccessCallback: ResultCallback?) : SyncInterface {

    override fun onAsyncSuccess(result: SyncResult) {
        if (wmsFindoc == null) {
            // Any exception from the cast or the setter is swallowed, so a failure here is
            // ignored.
            try { (activity.applicationContext as OrdersApplication).syncInProgress = false } catch (e: java.lang.Exception) { }
        }
        else {
            if(result.status == 1007) {
                // Without a message_type no resend is offered; the error text is shown in a dialog
                // instead.
                if (!TextUtils.isEmpty(wmsFindoc.message_type))
                    ActivityWms.confirmPendingSend(activity, result.message, wmsFindoc, tpd, onSuccessCallback)
                else {
                    DialogUtils(activity).showSnackbarOnContent(1, activity.getString(R.string.text_there_were_errors))
                    DialogUtils.showMessage(activity,"Μυνήματα λάθους", result.message)
                }
            }
            else if(result.status==1008)
                DialogUtils(activity).showSnackbarOnContent(1, activity.getString(R.string.text_check_login_details))
            else {
                DialogUtils.showToast(1, activity, activity.getString(R.string.text_item_successfully_uploaded))
                if (WmsGeneralFunctions.isPickingList(wmsFindoc)) {
                    //αφαίρεση γραμμών από αρχικό πίνακα, εναποθηκευμένων, και ενημέρωση πίνακα
                    activity.lineAdapter!!.data.removeAll(wmsFindoc.getWmsLines())
                    activity.lineAdapter!!.notifyDataSetChanged()
                    activity.updateTotals()
                    activity.updateProgress(1)
                }
                val database : OrdersDatabase = OrdersDatabase.getInstance().awaitInstance()

                // The uid and the findoc used below come from the controller's current document,
                // not from the wmsFindoc given to this callback.
                val whereClause = "uid = '" + activity.controller!!.crm!!.wmsFindoc!!.uid + "'"
                database.deleteRows("wmsFindoc", whereClause)
                if (this.activity.licenseType == 1) {
                    val cv = ContentValues()
                    cv.put("wmsStatus", 2)
                    val whereArgs = "s1Findoc = " + activity.controller!!.crm!!.wmsFindoc!!.findoc
                    database.update(cv, "findoc", whereArgs)
                }

                OrdersDatabase.getInstance().close()    //κλείνουμε τη σύνδεση

                // With a callback the activity stays open; otherwise it returns RESULT_OK to its
                // caller and closes.
                if (onSuccessCallback != null)
                    onSuccessCallback.onResult()
                else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    override fun onAsyncCancel(result: SyncResult) {
        if (wmsFindoc == null) {
            try { (activity.applicationContext as OrdersApplication).syncInProgress = false } catch (e: java.lang.Exception) { }
        }
        else {
            if(!TextUtils.isEmpty(wmsFindoc.message_type)) {
                // Status 1001 gets a no-internet message; any other cancel status gets a generic
                // server-connection message.
                val errorMessage = if (result.status == 1001) "Δεν υπάρχει σύνδεση στο ίντερνετ." else "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server."
                ActivityWms.confirmPendingSend(activity, errorMessage, wmsFindoc, tpd, onSuccessCallback)
            }
        }
    }

}
