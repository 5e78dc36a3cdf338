/*
 * Dispatches a view click to one of several behaviours chosen by an integer action code, casting
 * the two stored objects to whatever that branch expects. The order-list branches either toggle a
 * document in the presenter's multi-selection or open it. The WMS branches open transloads, pick a
 * document, run the count dialog, submit, or reset barcode totals. The remaining branches handle a
 * sync-mode tap counter, a cart dialog, an image dialog and a plain intent launch. Both
 * constructors only store their arguments, so the caller must pair each action with a target and
 * arg of the types that branch casts to, or the click throws a ClassCastException.
 */
package app.orders.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import app.tasks.Helpers;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.activities.ActivityWmsFindocList;
import com.erp.orders.activities.DialogActionClick;
import com.erp.orders.activities.DialogDismissListener;
import com.erp.orders.activities.EnterKeyListener2;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.activities.RoutesActivity;
import com.erp.orders.activities.SoftInputFocusListener;
import com.erp.orders.activities.WmsClickHandler;
import com.erp.orders.activities.WmsDismissListener;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.Transload;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.fragments.OrdersCartFragment;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.CameraConfigTask;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.SocketWriteThread;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.TransloadType;
import com.erp.orders.presenter.FindocsListPresenter;
import io.sentry.android.core.SentryLogcatAdapter;
import listener.DeferredTask;

import java.util.ArrayList;

public final class OrderClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick. Values 0 to 3 and 5 to 11 have their own cases; any other
    * value, 4 included, reaches the default intent launch.
    */
   public final int action;
   /**
    * Per-action payload: a receipt, a findoc id string, a transload, a view holder, a WMS line, a
    * StringBuilder, a dialog, an int array counter, a Mtrl or a Context.
    */
   public final Object arg;
   /**
    * Usually the adapter, activity or fragment the click acts on. In action 11 it is the Mtrl, and
    * in the default branch it is the Intent to start.
    */
   public final Object target;

   /**
    * Puts the context into arg, which matches action 11 and the default branch: they read the
    * context from arg and the payload from target.
    */
   public OrderClickListener(Context context, Object target, int action) {
      this.action = action;
      this.arg = context;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      // activityFlag starts at 4 and is used only when action 0 opens JobsMainActivity.
      // addedWithAmount tells applyFilter whether the tap added a document to the selection (true)
      // or removed one (false).
      int activityFlag = 4;
      boolean addedWithAmount = false;
      switch(this.action) {
         case 0: {
            OrdersListAdapter adapter = (OrdersListAdapter)this.target;
            ReceiptsList receiptItem = (ReceiptsList)this.arg;
            // A receipt without a positive trader id is never opened or selected; only a toast is
            // shown.
            if (receiptItem.getTrdr() > 0) {
               ActivityFindocsList activity = (ActivityFindocsList)adapter.listHelper.listener;
               // While the bottom sheet is expanded, a tap toggles the document in the selection
               // instead of opening it.
               if (activity.sheetExpanded) {
                  FindocsListPresenter presenter = activity.presenter;
                  // A non-negative result is used as the position of the already selected entry,
                  // so the tap removes that entry.
                  int isSelected = presenter.indexOfFindoc(String.valueOf(receiptItem.getFindoc()));
                  if (isSelected >= 0) {
                     presenter.selectedFindocs.remove(isSelected);
                  } else {
                     // The fourteen values are stored by position, so anything reading
                     // selectedFindocs depends on this order. Action 1 adds entries that hold only
                     // the id, so entries can have one or fourteen elements.
                     ArrayList<String> findocData = new ArrayList<>();
                     findocData.add(String.valueOf(receiptItem.getFindoc()));
                     findocData.add(String.valueOf(presenter.receiptForm));
                     findocData.add(receiptItem.getFincode());
                     findocData.add(String.valueOf(receiptItem.isSended()));
                     findocData.add(receiptItem.getCustomerName());
                     findocData.add(receiptItem.getBranchName());
                     findocData.add(receiptItem.getCustomerAddress());
                     findocData.add(receiptItem.getBranchAddress());
                     findocData.add(String.valueOf(receiptItem.getMetrita()));
                     findocData.add(String.valueOf(receiptItem.getAksiografa()));
                     findocData.add(String.valueOf(receiptItem.getTrdbranch()));
                     findocData.add(String.valueOf(receiptItem.getCreditCards()));
                     findocData.add(String.valueOf(receiptItem.getTrdtype()));
                     findocData.add(receiptItem.getEmail());
                     presenter.selectedFindocs.add(findocData);
                     addedWithAmount = true;
                  }

                  presenter.activity.applyFilter(String.valueOf(receiptItem.getFindoc()), addedWithAmount);
               } else {
                  // Outside selection mode, a non-empty error summary blocks opening. The summary
                  // is shown through a DeferredTask posted to the main-thread handler.
                  String errorSummary = OrdersHelper.buildErrorSummary(activity);
                  if (!TextUtils.isEmpty(errorSummary)) {
                     String title = activity.getString(R.string.new_findoc_error);
                     DialogUtils.mainHandler.post(new DeferredTask(activity, title, errorSummary, 9));
                  } else {
                     // 8 is View.GONE.
                     activity.pageButton.setVisibility(8);
                     // A findoc id of 0 shows a message instead of opening anything.
                     if (receiptItem.getFindoc() == 0) {
                        activity.showMessage("\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ad\u03c7\u03b5\u03b9 \u03c0\u03c1\u03bf\u03ad\u03bb\u03b8\u03b5\u03b9 \u03b1\u03c0\u03cc \u03b5\u03be\u03cc\u03c6\u03bb\u03b7\u03c3\u03b7 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03c0\u03ce\u03bb\u03b7\u03c3\u03b7\u03c2 \u03c4\u03b7\u03c2 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03bf\u03af\u03c2!");
                     } else if (activity.getCallingActivity() == null) {
                        // With CRM, the customer is initialised from the receipt's trader and
                        // branch before showReceipt.
                        if (activity.soactionController.hasCrm()) {
                           activity.soactionController.initCustomer(receiptItem.getTrdr(), receiptItem.getTrdbranch());
                           activity.showReceipt(receiptItem);
                        } else {
                           int orientation;
                           // Opened from routes, the flag stays 4 and the current orientation is
                           // passed on. Otherwise the flag becomes 3 and the orientation 0.
                           if (activity.fromRoutes) {
                              orientation = activity.getOrientationMode();
                           } else {
                              activityFlag = 3;
                              orientation = 0;
                           }

                           Bundle extras = new Bundle();
                           extras.putInt("flag", activityFlag);
                           extras.putInt("orientation", orientation);
                           extras.putInt("dialogChoice", 0);
                           extras.putInt("trdr", receiptItem.getTrdr());
                           extras.putInt("trdbranch", receiptItem.getTrdbranch());
                           extras.putInt("findoc", receiptItem.getFindoc());
                           extras.putInt("findocType", 3);
                           Intent intent = new Intent(activity, JobsMainActivity.class);
                           intent.putExtras(extras);
                           activity.startActivity(intent);
                        }
                     } else if (activity.soactionChoice == 0 && activity.traderId == receiptItem.getTrdr() && activity.branchId == receiptItem.getTrdbranch()) {
                        Intent intent = new Intent();
                        intent.putExtra("findocForOpen", receiptItem.getFindoc());
                        intent.putExtra("type", "receipts");
                        intent.putExtra("flag", 0);
                        activity.setResult(-1, intent);
                        activity.finish();
                     } else {
                        // A caller with a different trader, branch or choice gets the receipt
                        // shown in place instead of a result.
                        activity.showReceipt(receiptItem);
                     }
                  }
               }
            } else {
               DialogUtils.showToast(1, adapter.context, "\u0394\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03ac\u03bd\u03bf\u03b9\u03b3\u03bc\u03b1. \u039f \u03c0\u03b5\u03bb\u03ac\u03c4\u03b7\u03c2 \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5");
            }
            return;
         }
         case 1: {
            // A null listHelper, or a collapsed sheet, makes this tap do nothing.
            FindocListFragment listHelper = ((OrdersListAdapter)this.target).listHelper;
            if (listHelper != null) {
               String findocId = (String)this.arg;
               ActivityFindocsList activity = (ActivityFindocsList)listHelper.listener;
               if (activity.sheetExpanded) {
                  FindocsListPresenter presenter = activity.presenter;
                  int isSelected = presenter.indexOfFindoc(findocId);
                  if (isSelected >= 0) {
                     presenter.selectedFindocs.remove(isSelected);
                  } else {
                     ArrayList<String> findocData = new ArrayList<>();
                     findocData.add(findocId);
                     presenter.selectedFindocs.add(findocData);
                     addedWithAmount = true;
                  }

                  presenter.activity.applyFilter(findocId, addedWithAmount);
               }
            }
            return;
         }
         case 2: {
            ActivityWmsFindocList balanceDialogBuilder = ((DocumentAdapter)this.target).balanceDialogBuilder;
            if (balanceDialogBuilder != null) {
               Transload entity = (Transload)this.arg;
               ActivityWmsFindocList findocList = balanceDialogBuilder;
               // The transload opens only when the material has units; otherwise an error toast is
               // shown and nothing opens.
               if (!WmsGeneralFunctions.hasUnits(entity.getMtrl())) {
                  DialogUtils.showToast(1, findocList, "\u03a0\u03b1\u03c1\u03bf\u03c5\u03c3\u03b9\u03ac\u03c3\u03c4\u03b7\u03ba\u03b5 \u03ba\u03ac\u03c0\u03bf\u03b9\u03bf \u03c0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03bf \u03b5\u03af\u03b4\u03bf\u03c2 \u03c4\u03b7\u03c2 \u03b1\u03bd\u03b1\u03c4\u03c1\u03bf\u03c6\u03bf\u03b4\u03bf\u03c3\u03af\u03b1\u03c2");
               } else {
                  ActivityWmsFindocList.openTransload(findocList, entity, TransloadType.TRANSLOAD);
               }
            }
            return;
         }
         case 3: {
            DocumentAdapter documentAdapter = (DocumentAdapter)this.target;
            ActivityWmsFindocList balanceDialogBuilder = documentAdapter.balanceDialogBuilder;
            // The position is read at click time. RecyclerView.NO_POSITION, for example after the
            // item was removed, skips the branch so no stale index is used.
            int position = ((SearchPanelViewHolder)this.arg).getBindingAdapterPosition();
            if (balanceDialogBuilder != null && position != RecyclerView.NO_POSITION) {
               WmsFindoc findoc = (WmsFindoc)documentAdapter.findocs.get(position);
               ActivityWmsFindocList findocList = balanceDialogBuilder;
               // Action 2100 opens the document in the WMS screen; otherwise the id is returned to the caller
               if (balanceDialogBuilder.listType == 2100) {
                  // The chosen findoc reaches ActivityWms through the CRM object, not through the
                  // extras, which carry only newFindoc=false. Finishing drops the list from the
                  // back stack.
                  new SoactionController(findocList).getCrm().setWmsFindoc(findoc);
                  Bundle extras = new Bundle(1);
                  extras.putBoolean("newFindoc", false);
                  Intent intent = new Intent(findocList, ActivityWms.class);
                  intent.putExtras(extras);
                  findocList.startActivity(intent);
                  findocList.finish();
               } else {
                  // The caller receives the findoc id as a string with RESULT_OK.
                  String findocId = String.valueOf(findoc.getFindoc());
                  Intent intent = new Intent();
                  intent.putExtra("findocId", findocId);
                  findocList.setResult(-1, intent);
                  findocList.finish();
               }
            }
            return;
         }
         case 5: {
            ActivityWms activity2 = (ActivityWms)this.target;
            Mtrl mtrl = ((WmsLine)this.arg).getMtrl();
            // The dialog is not cancelable, so only its buttons or the dismiss paths close it.
            View qtyView = View.inflate(activity2, R.layout.wms_count_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
            builder.setView(qtyView);
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            // The dialog is shown before any findViewById call because AlertDialog installs its
            // layout when first shown; earlier lookups could return null.
            alertDialog.show();
            // With the camera enabled, the barcode configuration command is written on a separate
            // SocketWriteThread so the socket work runs off the UI thread.
            if (activity2.cameraEnabled) {
               CameraConfigTask configTask = activity2.symbolConfigTask;
               String command = configTask.buildSymbolsCommand();
               (new SocketWriteThread(configTask, "mtrl barcode open", command)).start();
            }

            // scanPending is set while the count dialog is open; the dismiss listener is created
            // with the same activity.
            activity2.scanPending = true;
            alertDialog.setOnDismissListener(new WmsDismissListener(activity2, 1));
            // barcodeInput is kept on the activity because the diff button's action 8 listener,
            // built with this Mtrl, opens the barcode rules dialog against that same field.
            activity2.barcodeInput = (EditText)alertDialog.findViewById(R.id.edit_input_scan_barcode);
            EditText qtyInput = (EditText)alertDialog.findViewById(R.id.edit_input_wms_count);
            // One focus listener instance serves both inputs.
            SoftInputFocusListener focusListener = new SoftInputFocusListener(alertDialog, 2);
            activity2.barcodeInput.setOnFocusChangeListener(focusListener);
            activity2.barcodeInput.setOnKeyListener(new EnterKeyListener2());
            // 3 is InputType.TYPE_CLASS_PHONE.
            qtyInput.setRawInputType(3);
            qtyInput.setOnFocusChangeListener(focusListener);
            qtyInput.setSelectAllOnFocus(true);
            ((Button)alertDialog.findViewById(R.id.button_qty_ok)).setOnClickListener(new WmsClickHandler(activity2, qtyInput, mtrl, alertDialog));
            ((Button)alertDialog.findViewById(R.id.button_qty_cancel)).setOnClickListener(new DialogDismissListener(alertDialog, 1));
            ((TextView)alertDialog.findViewById(R.id.button_diff)).setOnClickListener(new OrderClickListener(activity2, 8, mtrl));
            return;
         }
         case 6: {
            StringBuilder builderMissingQty = (StringBuilder)this.arg;
            ActivityWms wmsActivity = (ActivityWms)this.target;
            // The checks run in order and the first match wins: type restriction, then missing
            // quantities, then picking list, then single submission.
            if (wmsActivity.isRestrictedTfprms()) {
               DialogUtils.showMessage(wmsActivity, "", "\u039f \u03c4\u03cd\u03c0\u03bf\u03c2 \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ad\u03c7\u03b5\u03b9 \u03ba\u03bb\u03b5\u03af\u03b4\u03c9\u03bc\u03b1 \u03c0\u03bf\u03c3\u03bf\u03c4\u03ae\u03c4\u03c9\u03bd \u03c3\u03c4\u03b1 \u03b5\u03af\u03b4\u03b7.");
            } else if (builderMissingQty.length() > 0) {
               // A non-empty builder lists the lines with missing quantities and becomes the
               // dialog body.
               DialogUtils.showMessage(wmsActivity, "\u03a4\u03b1 \u03c0\u03b1\u03c1\u03b1\u03ba\u03ac\u03c4\u03c9 \u03b5\u03af\u03b4\u03b7 \u03ad\u03c7\u03bf\u03c5\u03bd \u03ba\u03bb\u03b5\u03af\u03b4\u03c9\u03bc\u03b1 \u03c0\u03bf\u03c3\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2", builderMissingQty.toString());
            } else if (WmsGeneralFunctions.isPickingList(wmsActivity.controller.getCrm().getWmsFindoc())) {
               wmsActivity.submitGroupedFindocs();
            } else {
               wmsActivity.submitFindoc(wmsActivity.buildWmsFindoc());
            }
            return;
         }
         case 7: {
            ((ActivityWms)this.target).controller.getCrm().getWmsFindoc().setTotalBarcodes(new ArrayList<>());
            // The barcode totals are replaced with an empty list before closing. The isShowing
            // check skips dismiss when the dialog is already gone.
            AlertDialog alertDialog2 = (AlertDialog)this.arg;
            if (alertDialog2.isShowing()) {
               alertDialog2.dismiss();
            }
            return;
         }
         case 8:
            // Reads the barcode rules from the CRM and passes the Mtrl held in arg, using the
            // barcode input set up by action 5.
            WmsGeneralFunctions.showBarcodeRulesDialog(((ActivityWms)this.target), ((ActivityWms)this.target).barcodeInput, ((ActivityWms)this.target).controller.getCrm().getBarcodeRules().getBarcodeRules(), (Mtrl)this.arg);
            return;
         case 9: {
            // Repeated taps count up to a switch between normal and demo sync mode
            RoutesActivity routesActivity = (RoutesActivity)this.target;
            // The counter is a one-element array shared with the caller, so the count persists
            // across clicks. It is never reset here.
            int[] tapCount = (int[])this.arg;
            tapCount[0]++;
            SettingsManager settingsManager = new SettingsManager();
            String syncMode = settingsManager.getSyncMode();
            // titleMessage holds the mode to switch to: "demo" when the current mode is "normal",
            // otherwise "normal".
            String titleMessage = "normal";
            if (syncMode.equals("normal")) {
               titleMessage = "demo";
            }

            // From the fifth tap onward a confirmation dialog appears. For example, the third tap
            // instead shows a toast with 5 - 3 = 2 taps remaining.
            if (tapCount[0] >= 5) {
               AlertDialog.Builder dialog = new AlertDialog.Builder(routesActivity);
               dialog.setCancelable(false);
               dialog.setMessage(Helpers.concatThreeParts("\u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03bc\u03c0\u03b5\u03af\u03c4\u03b5 \u03c3\u03b5 ", titleMessage, " \u03bb\u03b5\u03b9\u03c4\u03bf\u03c5\u03c1\u03b3\u03af\u03b1;"));
               // The positive button hands the settings manager and the target mode to
               // DialogActionClick. The negative button has no listener and only closes the
               // dialog.
               dialog.setPositiveButton(R.string.continue_str, new DialogActionClick(this, settingsManager, titleMessage, 4));
               dialog.setNegativeButton(R.string.no_positive_btn, null);
               dialog.show();
            } else {
               DialogUtils.showToast(0, routesActivity, "\u0391\u03c0\u03bf\u03bc\u03ad\u03bd\u03bf\u03c5\u03bd " + (5 - tapCount[0]) + " \u03c0\u03c1\u03bf\u03c3\u03c0\u03ac\u03b8\u03b5\u03b9\u03b5\u03c2 \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03bc\u03c0\u03b5\u03af\u03c4\u03b5 \u03c3\u03b5 " + titleMessage + " \u03bb\u03b5\u03b9\u03c4\u03bf\u03c5\u03c1\u03b3\u03af\u03b1");
            }
            return;
         }
         // hide() leaves the dialog object intact so it can be shown again, unlike dismiss().
         case 10:
            ((OrdersCartFragment)this.target).enableButtons();
            ((AlertDialog)this.arg).hide();
            return;
         case 11:
            // Here arg holds the activity and target holds the Mtrl, the layout produced by the
            // context-first constructor.
            OrdersHelper.showMtrlImageDialog((FragmentActivity)this.arg, (Mtrl)this.target);
            return;
         default:
            // The default branch starts the Intent in target from the Context in arg.
            // ActivityNotFoundException is logged through the Sentry logcat adapter and the click
            // is otherwise ignored.
            try {
               ((Context)this.arg).startActivity((Intent)this.target);
            } catch (ActivityNotFoundException e) {
               SentryLogcatAdapter.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
            }
            return;
      }
   }

   /**
    * Stores the arguments in target, action, arg order; the count dialog's diff button uses this
    * form for action 8.
    */
   public OrderClickListener(Object target, int action, Object arg) {
      this.action = action;
      this.target = target;
      this.arg = arg;
   }
}
