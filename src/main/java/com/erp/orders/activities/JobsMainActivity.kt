/*
 * Hosts the jobs screens of a visit. onCreate reads the launch extras, derives a mode for the
 * shared JobsViewModel, and then either restores a saved Crm or sets up a new one through the view
 * model's SoactionController. It then wires the dialog and state LiveData to observers. Back
 * presses are routed by the current navigation destination, and activity results become
 * successState bundles, GPS callbacks or a Crm restart. The view model holds the state shared with
 * the fragments: the activity writes its LiveData and observers react.
 */
package com.erp.orders.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.entity.Crm
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.ScreenQuery
import com.erp.orders.fragments.ItemGroupFragment
import com.erp.orders.fragments.ItemListFragment
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.misc.SavedObjectsSupplier
import com.erp.orders.misc.WmsGeneralFunctions
import com.erp.orders.viewmodels.ItemViewModel
import com.erp.orders.viewmodels.JobsViewModel
import com.erp.orders.viewmodels.MyDialogViewModel
import java.util.concurrent.CompletableFuture

class JobsMainActivity : AppCompatActivity() {
    lateinit var jobsViewModel: JobsViewModel
    /**
     * A second SoactionController, built in onCreate with this activity and transloadHandler. GPS
     * results and the Crm restart in onActivityResult go through it, while the view model keeps
     * its own instance.
     */
    lateinit var soactionController: SoactionController
    /**
     * Created when the activity is constructed, with the activity itself, and handed to the
     * activity's own SoactionController in onCreate.
     */
    val transloadHandler: TransloadViewHandler = TransloadViewHandler(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jobs_activity)
        // Each int extra falls back to DEFAULT_VALUE (0), except flag, which falls back to 2 when
        // absent or when there are no extras at all.
        var findoc = DEFAULT_VALUE
        var findocType = DEFAULT_VALUE
        var flag = 2
        var trdr = DEFAULT_VALUE
        var trdbranch = DEFAULT_VALUE
        var dialogChoice = DEFAULT_VALUE
        val b = intent.extras
        if (b != null) {
            dialogChoice = b.getInt("dialogChoice", DEFAULT_VALUE)
            flag = b.getInt("flag", 2)
            trdr = b.getInt("trdr", DEFAULT_VALUE)
            trdbranch = b.getInt("trdbranch", DEFAULT_VALUE)
            findoc = b.getInt("findoc", DEFAULT_VALUE)
            findocType = b.getInt("findocType", DEFAULT_VALUE)
            // findoc is removed before the extras are passed to saveBundleState, so the saved
            // bundle no longer holds it.
            b.remove("findoc")
        }
        OrdersHelper.saveBundleState(this, b)

        val dialogViewModel = ViewModelProvider(this).get(MyDialogViewModel::class.java)
        jobsViewModel = ViewModelProvider(this).get(JobsViewModel::class.java)
        jobsViewModel.dialogViewModel = dialogViewModel
        val errorDialogState = jobsViewModel.errorDialogState
        jobsViewModel.validated = false
        jobsViewModel.initialIndex = dialogChoice
        // mode is 2 whenever a findoc is given with a findocType other than 1; otherwise it is the
        // flag. Example: findoc 15, findocType 3 gives mode 2 and then findoc 0, while findoc 15,
        // findocType 1 keeps mode equal to flag and findoc 15.
        jobsViewModel.mode = if (findoc > 0 && findocType != 1) 2 else flag
        findoc = if (findocType == 1) findoc else 0
        var cmr: Crm? = null
        // For modes 4, 5 and 8 no saved Crm is read, so cmr stays null.
        if (jobsViewModel.mode != 4 && jobsViewModel.mode != 5 && jobsViewModel.mode != 8) {
            // join blocks the calling thread until the SavedObjectsSupplier result is ready; the
            // result is then cast to Crm.
            cmr = CompletableFuture.supplyAsync(
                SavedObjectsSupplier(
                    applicationContext,
                    1
                )
            ).join() as Crm?
        }
        // Set after the saved Crm has been read; both branches below use this instance.
        jobsViewModel.soactionController =
            SoactionController(application as OrdersApplication, dialogChoice)
        // A complete saved Crm is restored as it is. Otherwise the saved Crm is cleared, the
        // customer, series and defaults are set up from the extras and a started visit is saved.
        if (OrdersHelper.isCrmComplete(cmr)) {
            WmsGeneralFunctions.reportInfo("jobsViewModel", "crm restored")
            jobsViewModel.soactionController.setCrm(cmr)
            jobsViewModel.onScreenChanged(0, "")
            jobsViewModel.saveClickState.value = true
        } else {
            OrdersHelper.saveCrm(application, null)
            if (jobsViewModel.mode != 4 && jobsViewModel.mode != 5 && jobsViewModel.mode != 8) {
                jobsViewModel.soactionController.initCustomer(trdr, trdbranch)
            }
            OrdersHelper.evaluateScriptInThread("ON_TRDR")
            if (jobsViewModel.mode != 4 && jobsViewModel.mode != 5) jobsViewModel.loadOrderSeries()
            if (jobsViewModel.mode != 4 && jobsViewModel.mode != 5 && jobsViewModel.mode != 8) jobsViewModel.creditState.value = 0
            // A findoc kept from findocType 1 opens that document only in modes 0 and 1. Other
            // modes, apart from 4 and 5, load the sale defaults, and modes 4 and 5 set the enabled
            // states to false instead.
            if (findoc > 0 && (jobsViewModel.mode == 0 || jobsViewModel.mode == 1)) jobsViewModel.onScreenChanged(
                findoc,
                JobsMainActivity::class.java.name
            ) else if (jobsViewModel.mode != 4 && jobsViewModel.mode != 5) {
                jobsViewModel.loadSaleDefaults()
            } else {
                jobsViewModel.enabledStates.let { states ->
                    for (i in 1..states.size()) {
                        states[i].value = false
                    }
                }
            }
            // This uses the raw flag, not the derived mode. Flags 0, 1 and 6 set 1, flags 3 and 7
            // set 2, and any other flag leaves errorDialogState unchanged.
            if (flag == 0 || flag == 1 || flag == 6) errorDialogState.value =
                1 else if (flag == 3 || flag == 7) errorDialogState.value =
                2
            // A started visit is saved once its start has run, so that a relaunch after a crash restores it.
            if (jobsViewModel.soactionController.hasCrm()) OrdersHelper.saveCrm(application, jobsViewModel.soactionController.crm)
        }
        // With a started soaction the app is in a visit until finishAction ends it.
        (application as OrdersApplication).inVisit = jobsViewModel.soactionController.hasCrm()
        soactionController = SoactionController(this, transloadHandler, jobsViewModel.initialIndex)
        // The check uses this activity's controller. A missing Crm, customer or trdr counts as 0,
        // so anything below 1 shows the toast and finishes; finish() does not leave onCreate, so
        // the observers below are still registered.
        if (soactionController.getCrm()?.customer?.trdr?.trdr ?: 0 < 1){
            DialogUtils.showToast(
                    0,
                    this,
                    "\u03a0\u03b1\u03c1\u03bf\u03c5\u03c3\u03b9\u03ac\u03c3\u03c4\u03b7\u03ba\u03b5 \u03ba\u03ac\u03c0\u03bf\u03b9\u03bf \u03c0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03b5\u03bb\u03ac\u03c4\u03b7."
            )
            finish()
        }
        // Each DialogMessageObserver gets the same dialog view model and its own index: 0 for
        // messages, 1 for the title and 2 for the items.
        dialogViewModel.messageData.observe(
            this, DialogMessageObserver(
                this, dialogViewModel, 0
            )
        )
        dialogViewModel.titleData.observe(
            this, DialogMessageObserver(
                this, dialogViewModel, 1
            )
        )
        dialogViewModel.itemsData.observe(
            this, DialogMessageObserver(
                this, dialogViewModel, 2
            )
        )
        // ActivityLiveDataObserver gets index 0 for clearScreenState and 1 for creditState.
        jobsViewModel.clearScreenState.observe(
            this, ActivityLiveDataObserver(
                this, jobsViewModel, 0
            )
        )
        jobsViewModel.creditState.observe(
            this, ActivityLiveDataObserver(
                this, jobsViewModel, 1
            )
        )
    }

    override fun onBackPressed() {
        val navController = Navigation.findNavController(this, R.id.my_nav_host_fragment)
        if (navController.currentDestination!!.id == R.id.addLineScreenFragment) {
            val viewModel = ViewModelProvider(this).get(
                ItemViewModel::class.java
            )
            // While the initial load is not done and search text is present, back clears the
            // search in place instead of leaving the screen.
            if (!viewModel.initialLoadDone && !TextUtils.isEmpty(viewModel.searchText.value as CharSequence?)) {
                viewModel.searchInScreen(-1, "")
                return
            }
            super.onBackPressed()
            // A fresh MutableLiveData replaces searchText, so observers of the old instance
            // receive no further values.
            viewModel.searchText = MutableLiveData<Any>()
            val queries = viewModel.queryList.value as List<ScreenQuery>?
            val pageCount = queries?.size ?: 0
            for (i in 0 until pageCount) {
                // Only queries of type 0 among the first 11 are reset. When such a screen is busy
                // and its query has quickInsertMode above 0, its current results are added to
                // pendingItems before the screen is marked idle and its results are set back to
                // its items.
                if (i < 11 && queries!![i].type == 0) {
                    if (viewModel.screenBusy[i] && queries[i].quickInsertMode > 0) viewModel.pendingItems.addAll(
                        viewModel.getScreenResults(i)?.value!! as Collection<Mtrl>
                    )
                    viewModel.screenBusy[i] = false
                    viewModel.setScreenResults(i, viewModel.getScreenItems(i))
                }
            }
            // loadingState is set and the keyboard hidden before the item list and item group
            // fragments are removed in one transaction. An exception there is only printed, and
            // back handling ends either way.
            jobsViewModel.loadingState.value = true
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                val fragments = fm.fragments
                for (fragment in fragments) {
                    if (fragment is ItemListFragment || fragment is ItemGroupFragment) ft.remove(
                        fragment
                    )
                }
                ft.commit() // and commit changes all together!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // On the visit's main screen back does not navigate; it raises errorState, which ends the visit (FragmentJobsMain.startSalesCheckout).
        if (navController.currentDestination!!.id == R.id.fragmentJobsMain) {
            jobsViewModel.errorState.value = true
            return
        }
        if (navController.currentDestination!!.id == R.id.orderDetailsScreenFragment) {
            // When the setting is the string "true", the keyboard is made always visible before
            // navigating back from order details.
            if (SettingsManager().getAlwaysShownKeyboard() == "true") {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            super.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 9900 with RESULT_OK and data posts a bundle to successState holding the request
        // code, findocForOpen (DEFAULT_VALUE if absent) and type.
        if (resultCode == Activity.RESULT_OK && requestCode == 9900 && data != null) {
            val resultBundle = Bundle(4)
            resultBundle.putInt("requestCode", requestCode)
            resultBundle.putInt(
                "findocForOpen",
                data.getIntExtra("findocForOpen", JobsMainActivity.DEFAULT_VALUE)
            )
            resultBundle.putString("type", data.getStringExtra("type"))
            jobsViewModel.successState.value = resultBundle
        } else {
            // Request 9999 with RESULT_OK posts only the request code and also sets loadingState.
            if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
                val resultBundle = Bundle(1)
                resultBundle.putInt("requestCode", requestCode)
                jobsViewModel.successState.value = resultBundle
                jobsViewModel.loadingState.value = true
            } else if (requestCode == 8888) {
                if (resultCode == Activity.RESULT_OK) {
                    soactionController.onGpsOk()
                } else {
                    DialogUtils.showToast(
                        1,
                        this,
                        "\u0397 \u03b5\u03bd\u03ad\u03c1\u03b3\u03b5\u03b9\u03b1 CRM \u03c7\u03c1\u03b5\u03b9\u03ac\u03b6\u03b5\u03c4\u03b1\u03b9 \u03c4\u03bf GPS \u03b3\u03b9\u03b1 \u03c4\u03b7\u03bd \u03b1\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7 \u03c3\u03b7\u03bc\u03b5\u03af\u03bf\u03c5",
                    )
                    if (soactionController.isSoactionStarting())
                        finish()
                }
            } else if (requestCode == 1) {
                // Request 1 acts only when the questionnaire setting is soactionEnd, whatever the
                // resultCode. The saved Crm and bundle state are cleared and the map task runs
                // with null; once initCrm completes, an ActivityActionRunnable with index 2 runs.
                if (SettingsManager().getQuestionnaireShowSelection() == "soactionEnd") {
                    OrdersHelper.saveCrm(
                        application,
                        null
                    )
                    OrdersHelper.saveBundleState(
                        application,
                        null
                    )
                    OrdersHelper.runMapTaskAsync(
                        application,
                        null
                    )
                    soactionController.initCrm().thenRun(
                        ActivityActionRunnable(
                            this,
                            2
                        )
                    )
                }
            }
        }
    }

    override fun onStop() {
        // While stopped, orientation follows the sensor; onResume locks it again through
        // lockOrientationIfNeeded before super.onResume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        super.onStop()
    }

    override fun onResume() {
        OrdersHelper.lockOrientationIfNeeded(this)
        super.onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent. onCreate does not run again
        // here, so its extras are not reread.
        setIntent(intent)
    }

    companion object {
        /**
         * Fallback for missing int extras and for findocForOpen in onActivityResult.
         */
        const val DEFAULT_VALUE = 0
    }
}
