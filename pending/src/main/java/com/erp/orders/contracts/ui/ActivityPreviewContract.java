package com.erp.orders.contracts.ui;

import listener.SearchFieldBinding;

import dialogs.AlertDialogBuilder;

import app.backpress.BackPressCallback;
import app.backpress.ContractChoiceListener;
import app.backpress.DialogCancelClickListener;
import app.backpress.DialogClickListener;
import app.backpress.PreviewCancelListener;
import app.backpress.PreviewClickListener;
import app.backpress.PreviewResultObserver;

import app.printer.BarcodeFooterBinding;
import app.printer.PrinterViewHolder;

import app.db.DialogUtils;
import app.db.ViewFinder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.erp.orders.R;
import com.erp.orders.contracts.model.dtos.response.ContractResponseDto;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.misc.DeviceIdProvider;
import com.github.barteksc.pdfviewer.PDFView;

import messages.MessageBar;

import widgets.DialogParams;
import widgets.TitleBar;

import java.util.List;
import java.util.Objects;

/**
 * Preview screen for a contract PDF. With intent extras it downloads one contract. Without them it
 * loads the current customer's contracts so one can be picked.
 */
public class ActivityPreviewContract extends AppCompatActivity {

	public static final int DEFAULT_CONTRACT_ID = 0;
	public boolean isSigned;
	public boolean isApproved;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public SearchFieldBinding binding;
	public PrinterViewHolder toolbarBinding;
	public ViewModelPreviewContract viewModel;
	public SoactionController soactionController;
	public DeviceIdProvider sessionHelper;
	public int contractId;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(2131427359, null, false);

		// Tracks the view that is looked up, for the error message if it is missing
		int missingId = 2131230849;
		// Each lookup sets missingId first, so the exception names the first view that is absent.
		// Later views are not checked once one is missing.
		Button button = (Button) ViewFinder.findChildViewById(view, 2131230849);
		if (button != null) {
			missingId = 2131230911;
			Button button1 = (Button) ViewFinder.findChildViewById(view, 2131230911);
			if (button1 != null) {
				missingId = 2131231024;
				ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131231024);
				if (layout != null) {
					missingId = 2131231045;
					View toolbarView = ViewFinder.findChildViewById(view, 2131231045);
					if (toolbarView != null) {
						PrinterViewHolder toolbarHolder = PrinterViewHolder.bind(toolbarView);
						missingId = 2131231682;
						PDFView pdfView = (PDFView) ViewFinder.findChildViewById(view, 2131231682);
						if (pdfView != null) {
							missingId = 2131231913;
							// The ScrollView is required to exist, but it is not kept in the
							// binding.
							if ((ScrollView) ViewFinder.findChildViewById(view, 2131231913) != null) {
								ConstraintLayout root = (ConstraintLayout) view;
								// The casts on binding.secondView, thirdView and sixthView below
								// depend on how SearchFieldBinding stores these arguments for
								// variant 5. Reordering them makes those casts fail with
								// ClassCastException.
								binding = new SearchFieldBinding(root, button, button1, layout, toolbarHolder, pdfView, 5);
								setContentView(root);

								// The view model must exist before the observers and the requests
								// below use it.
								viewModel = new BarcodeFooterBinding(this).get(ViewModelPreviewContract.class);
								soactionController = new SoactionController(this);
								sessionHelper = new DeviceIdProvider(this);

								toolbarBinding = (PrinterViewHolder) binding.sixthView;
								setSupportActionBar(toolbarBinding.toolbar);

								// The observers are registered before either request is started,
								// so the first result is not missed.
								viewModel.loadingState.e(this, new PreviewResultObserver(this, 0));
								viewModel.downloadState2.e(this, new PreviewResultObserver(this, 1));
								viewModel.downloadState.e(this, new PreviewResultObserver(this, 2));
								viewModel.emailState.e(this, new PreviewResultObserver(this, 3));

								((Button) binding.thirdView).setOnClickListener(new PreviewClickListener(this, 1));

								OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
								dispatcher.addCallback(this, new BackPressCallback(this, 1));

								Bundle extras = getIntent().getExtras();
								TitleBar supportActionBar = getSupportActionBar();
								// Fails fast if the theme supplies no action bar, even though one
								// was just set from the toolbar.
								Objects.requireNonNull(supportActionBar);
								supportActionBar.setTitle(getString(R.string.preview_contract_title));

								// Missing keys read as 0 and false. A contractId of 0 therefore
								// matches DEFAULT_CONTRACT_ID.
								if (extras != null) {
									contractId = extras.getInt("contractId");
									isSigned = extras.getBoolean("isSigned");
									isApproved = extras.getBoolean("isApproved");

									DialogUtils.show(this, getString(R.string.loading_contract));
									viewModel.downloadContract2(contractId, sessionHelper.getDeviceId(), false);
									return;
								}
								DialogUtils.show(this, getString(R.string.loading_contracts));
								// The trdr of the current customer decides whose contract list is
								// requested.
								int trdr = soactionController.getCustomer().getTrdr().getTrdr();
								viewModel.loadCustomerContracts(trdr, sessionHelper.getDeviceId(), false);
								return;
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null, because every complete path returns above.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Builds one label per contract, such as "<title> <contract> (Signed)". Each label's position
	 * matches its index in contracts, so the choice listener can map a tapped row back to the
	 * list.
	 */
	public final void showContractChooser(List<ContractResponseDto> contracts) {
		String[] items = new String[contracts.size()];
		int index = 0;

		for (ContractResponseDto c : contracts) {
			String status = c.isSigned() ? "(Signed)" : "(Draft)";
			items[index++] = c.getTitle() + " " + c.getContract() + " " + status;
		}

		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		DialogParams params = (DialogParams) dialog.params;
		params.cancelable = true;
		params.title = this.getString(R.string.select_contract_title);

		ContractChoiceListener choiceListener = new ContractChoiceListener(this, contracts, 1);
		params.items = items;
		params.itemClickListener = choiceListener;
		// -1 leaves no row preselected in the single-choice list.
		params.checkedItem = -1;
		params.singleChoice = true;

		// The dialog is cancelable, and cancelling is handled with the same contract list.
		params.cancelListener = new PreviewCancelListener(this, contracts);
		dialog.show();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_preview_contract, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Drops every pending runnable on the main handler, so none runs against this destroyed
		// activity.
		mainHandler.removeCallbacksAndMessages(null);
		// Releases the views. Any callback that still reads binding afterwards sees null.
		binding = null;
		toolbarBinding = null;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int stringId = item.getItemId();

		if (stringId == R.id.menu_email) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			DialogParams dp = (DialogParams) builder.params;

			dp.title = this.getString(R.string.send_email_prompt);

			// Input field setup
			TextView input = new EditText(this);
			input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			dp.view = input;

			DialogClickListener positiveListener = new DialogClickListener(this, input, 1);
			builder.setPositiveButton(this.getString(R.string.dialog_button_send), positiveListener);

			DialogCancelClickListener negativeListener = new DialogCancelClickListener(0);
			builder.setNegativeButton(this.getString(2131820640), negativeListener);

			builder.show();
			return true;
		}
		else if (stringId == R.id.menu_edit) {
			// Signed contracts cannot be edited. The message bar is shown on the PDF view.
			if (isSigned) {
				PDFView root = (PDFView) binding.secondView;
				MessageBar.make(root, this.getString(R.string.contract_already_signed), 0).show();
				return true;
			}

			Bundle extras = new Bundle(1);
			// newContract false together with contractId opens the fill screen on this existing
			// contract.
			extras.putBoolean("newContract", false);
			extras.putInt("contractId", contractId);
			Intent fillContractIntent = new Intent(this, ActivityFillContract.class);
			fillContractIntent.putExtras(extras);
			startActivity(fillContractIntent);
			// Finishing here means going back from the fill screen does not return to this
			// preview.
			finish();
			return true;

		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
