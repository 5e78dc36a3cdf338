/*
 * Shows one customer contract and offers email and edit actions from its menu. When the starting
 * intent carries extras, onCreate downloads the contract with that id. With no extras, it loads
 * every contract of the current customer into the view model instead. Four view-model LiveData
 * streams feed the screen through observers. showContractChooser builds a single-choice dialog
 * from a contract list. onDestroy clears pending main-thread work and drops the view bindings.
 */
package com.erp.orders.contracts.ui;

import app.backpress.BackPressCallback;
import app.backpress.ContractChoiceListener;
import app.backpress.DialogCancelClickListener;
import app.backpress.DialogClickListener;
import app.backpress.PreviewCancelListener;
import app.backpress.PreviewClickListener;
import app.backpress.PreviewResultObserver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.R;
import com.erp.orders.contracts.model.dtos.response.ContractResponseDto;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.databinding.ActivityPreviewContractBinding;
import com.erp.orders.databinding.ToolbarBinding;
import com.erp.orders.misc.DeviceIdProvider;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

public class ActivityPreviewContract extends AppCompatActivity {

	public static final int DEFAULT_CONTRACT_ID = 0;
	/**
	 * Set only from intent extras, so it stays false when the screen opens without extras; when
	 * true, the edit menu item is refused.
	 */
	public boolean isSigned;
	public boolean isApproved;
	/**
	 * Tied to the main looper, so posted work runs on the UI thread; onDestroy removes everything
	 * queued on it.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ActivityPreviewContractBinding binding;
	public ToolbarBinding toolbarBinding;
	public ViewModelPreviewContract viewModel;
	public SoactionController soactionController;
	public DeviceIdProvider sessionHelper;
	public int contractId;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityPreviewContractBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		viewModel = new ViewModelProvider(this).get(ViewModelPreviewContract.class);
		soactionController = new SoactionController(this);
		sessionHelper = new DeviceIdProvider(this);

		toolbarBinding = binding.contractToolbar;
		setSupportActionBar(toolbarBinding.toolbar);

		// One observer class serves all four streams, told apart by the index argument.
		viewModel.loadingState.observe(this, new PreviewResultObserver(this, 0));
		viewModel.downloadState2.observe(this, new PreviewResultObserver(this, 1));
		viewModel.downloadState.observe(this, new PreviewResultObserver(this, 2));
		viewModel.emailState.observe(this, new PreviewResultObserver(this, 3));

		binding.btCancelContract.setOnClickListener(new PreviewClickListener(this, 1));

		OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
		// Registered with the activity as lifecycle owner, so the dispatcher drops the callback
		// when the activity is destroyed.
		dispatcher.addCallback(this, new BackPressCallback(this, 1));

		Bundle extras = getIntent().getExtras();
		ActionBar supportActionBar = getSupportActionBar();
		// Throws if no action bar exists; setSupportActionBar above normally supplies one from the
		// toolbar.
		Objects.requireNonNull(supportActionBar);
		supportActionBar.setTitle(getString(R.string.preview_contract_title));

		if (extras != null) {
			// Bundle.getInt returns 0 for a missing key and getBoolean returns false, so partial
			// extras still proceed, with id 0.
			contractId = extras.getInt("contractId");
			isSigned = extras.getBoolean("isSigned");
			isApproved = extras.getBoolean("isApproved");

			ContractsCommonUi.showLoadingDialog(getString(R.string.loading_contract), this);
			// First attempt, so fromFallback is false and a 401 may trigger one token refresh.
			viewModel.downloadContract2(contractId, sessionHelper.getDeviceId(), false);
			// Returning here keeps the customer-list request below from also running.
			return;
		}
		ContractsCommonUi.showLoadingDialog(getString(R.string.loading_contracts), this);
		// Every getter in the chain must return non-null, or this throws before any request is
		// sent.
		int trdr = soactionController.getCustomer().getTrdr().getTrdr();
		viewModel.loadCustomerContracts(trdr, sessionHelper.getDeviceId(), false);
	}

	public final void showContractChooser(List<ContractResponseDto> contracts) {
		// The labels keep the same positions as contracts, so a chosen index matches the list
		// given to the listener.
		String[] items = new String[contracts.size()];
		int index = 0;

		for (ContractResponseDto c : contracts) {
			String status = c.isSigned() ? "(Signed)" : "(Draft)";
			// A signed contract titled Lease with contract value 12 gives "Lease 12 (Signed)"; an
			// unsigned one ends in "(Draft)".
			items[index++] = c.getTitle() + " " + c.getContract() + " " + status;
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(true);
		dialog.setTitle(this.getString(R.string.select_contract_title));

		ContractChoiceListener choiceListener = new ContractChoiceListener(this, contracts, 1);
		// -1 leaves no item preselected.
		dialog.setSingleChoiceItems(items, -1, choiceListener);

		// Because the dialog is cancelable, back or an outside tap reaches this listener, which
		// receives the same list.
		dialog.setOnCancelListener(new PreviewCancelListener(this, contracts));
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
		// A null token removes every pending callback and message, not just one kind.
		mainHandler.removeCallbacksAndMessages(null);
		binding = null;
		toolbarBinding = null;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int stringId = item.getItemId();

		if (stringId == R.id.menu_email) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(this.getString(R.string.send_email_prompt));

			// Input field setup
			TextView input = new EditText(this);
			// Combining the text class with the email variation selects an email-address keyboard.
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			builder.setView(input);

			// The listener keeps the input view so it can read the typed address when Send is
			// pressed.
			DialogClickListener positiveListener = new DialogClickListener(this, input, 1);
			builder.setPositiveButton(this.getString(R.string.dialog_button_send), positiveListener);

			DialogCancelClickListener negativeListener = new DialogCancelClickListener(0);
			builder.setNegativeButton(this.getString(R.string.cancel), negativeListener);

			builder.show();
			return true;
		}
		else if (stringId == R.id.menu_edit) {
			if (isSigned) {
				// Duration 0 is Snackbar.LENGTH_LONG; returning true consumes the click without
				// leaving the screen.
				Snackbar.make(binding.pdfView, this.getString(R.string.contract_already_signed), 0).show();
				return true;
			}

			// The capacity is only a hint; the bundle grows to hold both entries.
			Bundle extras = new Bundle(1);
			extras.putBoolean("newContract", false);
			extras.putInt("contractId", contractId);
			Intent fillContractIntent = new Intent(this, ActivityFillContract.class);
			fillContractIntent.putExtras(extras);
			startActivity(fillContractIntent);
			// Finishing after the start keeps the preview out of the back stack behind the fill
			// screen.
			finish();
			return true;

		} else {
			// Items other than email and edit, such as the home button, get the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
}
