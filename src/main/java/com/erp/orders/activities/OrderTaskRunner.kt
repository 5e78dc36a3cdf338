/*
 * Runs one of two background jobs on an AsyncTask, chosen by mode, and hands the results back to
 * the UI on the main thread. In mode 0 the target is a Pair of the NewCustomer activity and its
 * progress dialog. doInBackground posts a SOAP envelope holding the stored credentials and the tax
 * number passed to execute, parses the reply into a GsisCustomer, and onPostExecute copies its
 * values into matching form fields. In other modes the target is a JobsViewModel: each sale line
 * is repriced from the database, then a progress update runs a script and refreshes items. The
 * caller must pass the matching target type, since every callback casts it unchecked.
 */
package com.erp.orders.activities

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.erp.orders.controller.SoactionController
import database.OrdersDatabase
import com.erp.orders.entity.GsisCustomer
import com.erp.orders.misc.MyFormatter
import com.erp.orders.misc.WmsGeneralFunctions
import com.erp.orders.R
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.viewmodels.JobsViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Optional
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

// Background task with several modes: 0 looks up a tax number at the GSIS service,
// any other value re-applies price rules to the sale lines.
   class OrderTaskRunner(val target: Any?, val mode: Int) : AsyncTask<Any?, Any?, Any?>() {
	   /**
	    * Two-argument form always selects mode 0, the tax-number lookup, for the new customer form
	    * and its progress dialog.
	    */
	   constructor(activity: NewCustomer, dialog: AlertDialog) : this(Pair(activity, dialog), 0)

	   override fun doInBackground(vararg params: Any?): Any? {
		   when (mode) {
			   0 -> {
				   // The tax number must be the first argument given to execute; a missing or
				   // non-String argument throws here, on the worker thread.
				   val afm = params[0] as String
				   // Credentials and the tax number are HTML-encoded so that characters such as <
				   // or & cannot break the envelope; a missing preference is sent as an empty
				   // element.
				   val xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><env:Envelope" +
					   " xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\"" +
					   " xmlns:ns1=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\"" +
					   " xmlns:ns2=\"http://rgwspublic2/RgWsPublic2Service\"" +
					   " xmlns:ns3=\"http://rgwspublic2/RgWsPublic2\">" +
					   "<env:Header><ns1:Security><ns1:UsernameToken><ns1:Username>" +
					   TextUtils.htmlEncode(Optional.ofNullable(WmsGeneralFunctions.encryptedPrefs.getString("gsis_username", null)).orElse("")) +
					   "</ns1:Username><ns1:Password>" +
					   TextUtils.htmlEncode(Optional.ofNullable(WmsGeneralFunctions.encryptedPrefs.getString("gsis_password", null)).orElse("")) +
					   "</ns1:Password></ns1:UsernameToken>" +
					   "</ns1:Security></env:Header><env:Body><ns2:rgWsPublic2AfmMethod><ns2:INPUT_REC>" +
					   "<ns3:afm_called_by>000000000</ns3:afm_called_by><ns3:afm_called_for>" + TextUtils.htmlEncode(afm) +
					   "</ns3:afm_called_for></ns2:INPUT_REC>" +
					   "</ns2:rgWsPublic2AfmMethod></env:Body></env:Envelope>"
				   // connect timeout 15 s, read timeout 180 s (values in milliseconds)
				   val clientBuilder = OkHttpClient.Builder()
				   clientBuilder.connectTimeout(15000L, TimeUnit.MILLISECONDS)
				   clientBuilder.readTimeout(180000L, TimeUnit.MILLISECONDS)
				   val baseClient = clientBuilder.build()
				   var mType: MediaType? = null
				   try {
					   // If parsing the media type fails, mType stays null and the body is sent
					   // without a content type.
					   mType = "application/soap+xml; charset=utf-8".toMediaType()
				   } catch (e: IllegalArgumentException) {
				   }
				   val reqBody = xml.toRequestBody(mType)
				   val requestBuilder = Request.Builder()
				   requestBuilder.url("https://www1.gsis.gr/wsaade/RgWsPublic2/RgWsPublic2")
				   requestBuilder.method("POST", reqBody)
				   val request = requestBuilder.build()
				   var customer: GsisCustomer? = null
				   try {
					   // newBuilder().build() derives a client that shares the timeouts set above.
					   val client = baseClient.newBuilder().build()
					   val response = client.newCall(request).execute()
					   // A missing body throws here, and a reply that does not map onto
					   // GsisCustomer throws at read; both are caught below, so the task returns
					   // null and onPostExecute shows the generic error toast.
					   val responseString = response.body!!.string()
					   val serializer: Serializer = Persister()
					   customer = serializer.read(GsisCustomer::class.java, responseString)
				   } catch (e: Exception) {
					   e.printStackTrace()
				   }
				   return customer
			   }

			   else -> {
				   // The database instance is awaited on the worker thread and closed at the end,
				   // after the loop, even if a cancellation breaks it early.
				   val odb = OrdersDatabase.getInstance().awaitInstance()
				   val model = target as JobsViewModel
				   val ssc: SoactionController = model.soactionController
				   val fmt = MyFormatter()
				   // isCancelled is checked before and after each line, so a cancel stops at a
				   // line boundary rather than leaving one line half updated.
				   for (line in ssc.sale.mtrlines) {
					   if (isCancelled()) break
					   val m = line.mtrl
					   // The branch argument is 0 when the controller has no branch mode. The
					   // price, discounts and rule data below are read back from the mtrl after
					   // the rules run.
					   odb.applyPriceRules(
						   m, model.soactionController.customer.trdr,
						   (if (model.soactionController.isTrdbranch) model.soactionController.customer.trdbranch.trdbranch else 0), line.qty.toFloat(),
						   model.soactionController.sale.orderSeries.prcpolicymode,
						   model.soactionController.sale.payment.payment,
						   false, false
					   )
					   line.mtrl = m
					   line.discount = line.mtrl.prcDiscount1.toDouble()
					   line.discount2 = line.mtrl.prcDiscount2.toDouble()
					   line.discount3 = line.mtrl.prcDiscount3.toDouble()
					   line.value = line.mtrl.getFinalPriceAfterRules()
					   line.prcruleData = line.mtrl.getPrcruleData()
					   line.value2 = fmt.findUnit(line.value, line.mtrl.ratio.toFloat(), 101)
					   // Discounts cascade, each applied to the amount left by the previous one.
					   // Example: qty 2, value 10, discounts 10, 5, 0 gives 20, then 18, then
					   // 17.1, then 17.1; netDiscount is subtracted before rounding.
					   var netlineval = line.qty.toDouble() * line.value
					   var dbl = netlineval - line.discount * netlineval / 100
					   dbl -= line.discount2 * dbl / 100
					   val value2 = dbl - line.discount3 * dbl / 100
					   line.lineval = fmt.round(value2 - line.netDiscount, "value", 0)
						   .toDouble()
					   line.netlineval = fmt.round(line.lineval, "value", 0)
						   .toDouble()
					   val efkval = line.qty.toDouble()
					   line.efkVal = line.mtrl.expval * efkval
					   if (isCancelled()) break
				   }
				   OrdersDatabase.getInstance().close()
				   // Triggers onProgressUpdate on the main thread, where mode 2 runs the
				   // after-refresh script and refreshes the items.
				   publishProgress(0)
				   return 0
			   }
		   }
	   }

	   override fun onPreExecute() {
		   when (mode) {
			   0 -> {
				   super.onPreExecute()
			   }
			   // Only mode 2 posts the "updating price policies" warning; other non-zero modes
			   // reprice silently, yet onPostExecute still clears the warning.
			   2 -> {
				   super.onPreExecute()
				   (target as JobsViewModel).warningState
					   .setValue("Γίνεται ενημέρωση των τιμολογιακών πολιτικών.")
			   }
			   else -> {
				   super.onPreExecute()
			   }
		   }
	   }

	   override fun onProgressUpdate(vararg values: Any?) {
		   when (mode) {
			   2 -> {
				   super.onProgressUpdate(*values)
				   OrdersHelper.evaluateScriptInThread("ON_AFTER_PRCRULE_REFRESH")
				   (target as JobsViewModel).refreshItems()
			   }
			   else -> {
				   super.onProgressUpdate(*values)
			   }
		   }
	   }

	   override fun onPostExecute(result: Any?) {
		   when (mode) {
			   0 -> {
				   val gsisCustomer = result as GsisCustomer?
				   val broadcast = target as Pair<*, *>
				   super.onPostExecute(gsisCustomer)
				   if (gsisCustomer == null) {
					   (broadcast.second as AlertDialog).dismiss()
					   DialogUtils.showToast(0, broadcast.first as NewCustomer, "Παρουσιάστηκε κάποιο πρόβλημα.")
				   } else {
					   val activity = broadcast.first as NewCustomer
					   // An empty result means success. That happens only when there is no error
					   // description, the tax number is present, deactivation_flag equals 1 and
					   // jobtypetrd is non-empty; any other case yields a message.
					   val errdescr = when {
						   !TextUtils.isEmpty(gsisCustomer.error_descr) -> gsisCustomer.error_descr
						   TextUtils.isEmpty(gsisCustomer.afm) -> "O Α.Φ.Μ. που δώσατε δεν βρέθηκε."
						   (gsisCustomer.deactivation_flag != 1).not()
							   && !TextUtils.isEmpty(gsisCustomer.jobtypetrd) -> ""
						   else -> "O Α.Φ.Μ. που δώσατε δεν είναι ενεργός."
					   }
					   (broadcast.second as AlertDialog).dismiss()
					   if (!TextUtils.isEmpty(errdescr)) {
						   DialogUtils.showToast(1, activity, errdescr)
					   } else {
						   val controller = activity.controller
						   val l = controller.getFields()
						   // Counts fields with non-empty mapped text. The count rises even when
						   // no view carries that tag, because the safe call skips setText without
						   // throwing.
						   var freca = 0
						   for (j in l.indices) {
							   val tag = l[j].s1name
							   val text = when (tag) {
								   "address" -> gsisCustomer.address
								   "afm" -> gsisCustomer.afm
								   "zip" -> gsisCustomer.zip
								   "city" -> gsisCustomer.city
								   "name" -> gsisCustomer.name
								   "jobtypetrd" -> gsisCustomer.jobtypetrd
								   "irsdata" -> gsisCustomer.getIrsdata()
								   else -> ""
							   }
							   if (!TextUtils.isEmpty(text)) {
								   // A tagged view that is not an EditText throws
								   // ClassCastException, which is swallowed, so that field is
								   // neither filled nor counted.
								   try {
									   (activity.fieldsContainer.findViewWithTag<View>(tag) as EditText?)?.setText(text)
									   freca++
								   } catch (e: Exception) {
								   }
							   }
						   }
						   // When nothing mapped, the search button stays visible so the user can
						   // retry. Otherwise it is hidden and the save button is shown.
						   if (freca == 0) {
							   DialogUtils.showToast(
								   1,
								   activity,
								   "Δεν βρέθηκε αντιστοίχηση των δεδομένων του Γ.Γ.Π.Σ. με τa διαθέσιμα πεδία της παραμετροποίησης του νέου πελάτη στην εφαρμογή."
							   )
						   } else {
							   activity.findViewById<FloatingActionButton>(R.id.fabSearchWithAfm)!!.setVisibility(View.GONE)
							   activity.findViewById<FloatingActionButton>(R.id.fabSaveCustomer)!!.setVisibility(
								   View.VISIBLE
							   )
						   }
					   }
				   }
			   }
			   else -> {
				   // The completion message and the cleared warning are posted even if the loop
				   // stopped early through cancellation.
				   val model = target as JobsViewModel
				   model.messageHolder.setValue("Ο υπολογισμός ολοκληρώθηκε.")
				   model.warningState.setValue("")
			   }
		   }
	   }

	   /**
	    * AsyncTask's default onCancelled(result) calls onCancelled(). In mode 0 super is not
	    * called, so the dialog is dismissed and the toast shown only once. Other modes fall
	    * through to the no-argument form.
	    */
	   override fun onCancelled(result: Any?) {
		   when (mode) {
			   0 -> {
				   val broadcast = target as Pair<*, *>
				   (broadcast.second as AlertDialog).dismiss()
				   DialogUtils.showToast(0, broadcast.first as NewCustomer, "Παρουσιάστηκε κάποιο πρόβλημα.")
			   }
			   else -> {
				   super.onCancelled(result)
			   }
		   }
	   }

	   override fun onCancelled() {
		   when (mode) {
			   0 -> {
				   super.onCancelled()
				   val broadcast = target as Pair<*, *>
				   (broadcast.second as AlertDialog).dismiss()
				   DialogUtils.showToast(0, broadcast.first as NewCustomer, "Παρουσιάστηκε κάποιο πρόβλημα.")
			   }
			   else -> {
				   super.onCancelled()
			   }
		   }
	   }
   }
