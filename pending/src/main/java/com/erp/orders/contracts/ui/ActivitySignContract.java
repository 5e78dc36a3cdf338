package com.erp.orders.contracts.ui;

import listener.SearchFieldBinding;

import app.backpress.BackPressCallback;
import app.backpress.SignClickListener;
import app.backpress.SignResultObserver;

import app.printer.BarcodeFooterBinding;
import app.printer.PrinterViewHolder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.erp.orders.misc.DeviceIdProvider;
import com.github.gcacace.signaturepad.views.SignaturePad;

import widgets.TitleBar;

import java.util.Objects;

import app.db.ViewFinder;

/**
 * Signature screen. It holds the contract id from the intent, and the SignaturePad whose drawing
 * is uploaded through ViewModelSignContract.
 */
public class ActivitySignContract extends AppCompatActivity {

	public static final int DEFAULT_CONTRACT_ID = 0;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public SearchFieldBinding binding;
	public ViewModelSignContract viewModel;
	public SignaturePad signaturePad;
	public int contractId;
	public DeviceIdProvider sessionHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(2131427362, null, false);

		// Tracks the view that is looked up, for the error message if it is missing
		int missingId = 2131230849;
		Button button = (Button) ViewFinder.findChildViewById(view, 2131230849);
		if (button != null) {
			// Each lookup sets missingId first, so the exception names the first absent view.
			missingId = 2131230852;
			Button button1 = (Button) ViewFinder.findChildViewById(view, 2131230852);
			if (button1 != null) {
				missingId = 2131230911;
				Button button2 = (Button) ViewFinder.findChildViewById(view, 2131230911);
				if (button2 != null) {
					missingId = 2131231023;
					if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131231023) != null) {
						missingId = 2131231044;
						SignaturePad pad = (SignaturePad) ViewFinder.findChildViewById(view, 2131231044);
						if (pad != null) {
							missingId = 2131231045;
							View toolbarView = ViewFinder.findChildViewById(view, 2131231045);
							if (toolbarView != null) {
								PrinterViewHolder toolbarHolder = PrinterViewHolder.bind(toolbarView);
								ConstraintLayout root = (ConstraintLayout) view;
								// Variant 6 places the toolbar holder in secondView and the pad in
								// sixthView. The casts below depend on that order.
								binding = new SearchFieldBinding(root, button, button1, button2, pad, toolbarHolder, 6);
								setContentView(root);

								viewModel = new BarcodeFooterBinding(this).get(ViewModelSignContract.class);
								sessionHelper = new DeviceIdProvider(this);

								PrinterViewHolder toolbarBinding = (PrinterViewHolder) binding.secondView;
								setSupportActionBar(toolbarBinding.toolbar);

								// Bind views
								signaturePad = (SignaturePad) binding.sixthView;

								// Sign and loading results are observed before any button can
								// start an upload.
								viewModel.signState.e(this, new SignResultObserver(this, 0));
								viewModel.loadingState.e(this, new SignResultObserver(this, 1));

								((Button) binding.thirdView).setOnClickListener(new SignClickListener(this, 0));
								((Button) binding.fifthView).setOnClickListener(new SignClickListener(this, 1));
								((Button) binding.fourthView).setOnClickListener(new SignClickListener(this, 2));

								OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
								dispatcher.addCallback(this, new BackPressCallback(this, 2));

								Bundle extras = getIntent().getExtras();
								TitleBar supportActionBar = getSupportActionBar();
								Objects.requireNonNull(supportActionBar);
								supportActionBar.setTitle("\u03a5\u03c0\u03bf\u03b3\u03c1\u03b1\u03c6\u03ae \u03a3\u03c5\u03bc\u03b2\u03bf\u03bb\u03b1\u03af\u03bf\u03c5");

								// Without extras, contractId stays at its default of 0
								// (DEFAULT_CONTRACT_ID). No request is started here in either
								// case.
								if (extras != null) {
									contractId = extras.getInt("contractId");
								}
								return;
							}
						}
					}
				}
			}
		}
		// Reached only when one of the six required views is missing.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears queued main-thread work so nothing touches the views after destroy.
		mainHandler.removeCallbacksAndMessages(null);
		binding = null;
	}
}
