/*
 * Hosts a signature pad for one contract, with the contract id taken from intent extras. One
 * listener class serves the cancel, sign and clear buttons, told apart by index. The view model's
 * sign and loading streams are observed the same way. onDestroy clears queued main-thread work and
 * drops the binding.
 */
package com.erp.orders.contracts.ui;

import app.backpress.BackPressCallback;
import app.backpress.SignClickListener;
import app.backpress.SignResultObserver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.databinding.ActivitySignContractBinding;
import com.erp.orders.misc.DeviceIdProvider;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.util.Objects;

public class ActivitySignContract extends AppCompatActivity {

	public static final int DEFAULT_CONTRACT_ID = 0;
	/**
	 * Main-looper handler; its queued callbacks and messages are all removed in onDestroy.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ActivitySignContractBinding binding;
	public ViewModelSignContract viewModel;
	public SignaturePad signaturePad;
	public int contractId;
	public DeviceIdProvider sessionHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivitySignContractBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		viewModel = new ViewModelProvider(this).get(ViewModelSignContract.class);
		sessionHelper = new DeviceIdProvider(this);

		setSupportActionBar(binding.contractToolbar.toolbar);

		// Bind views
		signaturePad = binding.contractSignaturePad;

		// Both streams share one observer class and differ only by index.
		viewModel.signState.observe(this, new SignResultObserver(this, 0));
		viewModel.loadingState.observe(this, new SignResultObserver(this, 1));

		// The same listener class handles all three buttons; the second argument selects the
		// action.
		binding.btCancelContract.setOnClickListener(new SignClickListener(this, 0));
		binding.btSignContract.setOnClickListener(new SignClickListener(this, 1));
		binding.btClear.setOnClickListener(new SignClickListener(this, 2));

		OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
		// Bound to this activity's lifecycle, so the dispatcher removes it on destroy.
		dispatcher.addCallback(this, new BackPressCallback(this, 2));

		Bundle extras = getIntent().getExtras();
		ActionBar supportActionBar = getSupportActionBar();
		Objects.requireNonNull(supportActionBar);
		supportActionBar.setTitle("\u03a5\u03c0\u03bf\u03b3\u03c1\u03b1\u03c6\u03ae \u03a3\u03c5\u03bc\u03b2\u03bf\u03bb\u03b1\u03af\u03bf\u03c5");

		if (extras != null) {
			// A missing key yields 0, and with no extras at all contractId keeps its default of 0.
			contractId = extras.getInt("contractId");
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		mainHandler.removeCallbacksAndMessages(null);
		// Only the binding is cleared; signaturePad still refers to its view after this.
		binding = null;
	}
}
