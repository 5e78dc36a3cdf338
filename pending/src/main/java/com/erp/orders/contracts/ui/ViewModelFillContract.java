package com.erp.orders.contracts.ui;

import api.ServiceFactory;

import app.contracts.callbacks.ContractTypesCallback;
import app.contracts.callbacks.EditContractCallback;
import app.contracts.callbacks.GsisClient;
import app.contracts.callbacks.GsisCustomerCallback;
import app.contracts.callbacks.SaveContractCallback;

import app.backpress.FillContractCallback;
import app.backpress.RetryFillContract;
import app.backpress.RetryFillSave;
import app.backpress.RetryableAction;

import app.tasks.SurfaceProvider;

import app.util.DelegateWrapper;

import holders.ViewModelHolder;

import http.MimeType;
import http.RequestBodies;

import httpbody.MimeTypes;
import httpbody.RequestContent;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.A_2;

import com.bumptech.glide.manager.q_2;
import com.erp.orders.contracts.data.service.ContractService;
import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.SoapRequestGenerator;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.controller.SessionController;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Backs the fill-contract form: contract types, details, tax-id lookup, save and update.
 */
public class ViewModelFillContract extends ViewModelContractBase {

	public final A_2 contractTypesState = new A_2();
	public final A_2 contractDetailsState = new A_2();
	public final A_2 saveState = new A_2();
	public final A_2 taxIdLookupState = new A_2();
	public final A_2 updateState = new A_2();

	public final GsisClient taxIdRepository = new GsisClient();

	public final SessionController sessionProvider = new SessionController();

	/**
	 * Splits the entered amount evenly over the installments. An empty field counts as 0.
	 */
	public static void distributeAmount(ContractWithFieldsDto contract, EditText paymentAmountField, LinearLayout contractLayout) {
		double amount = 0;
		if (!TextUtils.isEmpty(paymentAmountField.getText().toString())) {
			amount = Double.parseDouble(paymentAmountField.getText().toString());
		}

		// Every layout child beyond the first four is counted as one installment. For example, 7
		// children and 100 entered give 3 installments of 33.333…
		int installments = contractLayout.getChildCount() - 4;
		double installmentAmount = amount / installments;

		for (int i = 0; i < contractLayout.getChildCount(); i++) {
			View child = contractLayout.getChildAt(i);
			if (child instanceof CardView) {
				CardView childCardView = ((CardView) child);
				LinearLayout linLayout = (LinearLayout) childCardView.getChildAt(0);
				EditText childPaymentAmount = (EditText) linLayout.getChildAt(1);

				// The fields show the share rounded to two decimals, so 33.333… shows as "33.33".
				// Locale.US keeps the dot separator that Double.parseDouble reads back.
				childPaymentAmount.setText(String.format(Locale.US, "%.2f", installmentAmount));
			}
		}
		for (ContractInstallment i : contract.getInstallments()) {
			// The model receives the unrounded share, not the two-decimal text shown in the
			// fields.
			i.setPaymentAmount(BigDecimal.valueOf(installmentAmount));
		}
	}

	/**
	 * A non-empty override name replaces the title and never gets the mandatory '*'. Null or empty
	 * falls back to the title, plus '*' when the field is mandatory.
	 */
	public static String getFieldLabel(ContractField contractField, String fieldIdFieldName) {
		StringBuilder builder = new StringBuilder();
		if (TextUtils.isEmpty(fieldIdFieldName)) {
			builder.append(contractField.getTitle());
			if (contractField.isMandatory()) {
				builder.append('*');
			}
		} else {
			builder.append(fieldIdFieldName);
		}
		return builder.toString();
	}

	public final void loadContractTypes(String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		RetryFillContract primaryAction = new RetryFillContract(this, fromFallback, deviceId);
		q_2 fallbackContract = new q_2(this, fromFallback, deviceId);

		((ContractService) ServiceFactory.create(ContractService.class, token)).getContractTypes()
				.enqueue(new ContractTypesCallback(fallbackContract, primaryAction));
	}

	public final void loadContractDetails(int contractId, String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		RetryableAction primaryAction = new RetryableAction(this, contractId, deviceId, 2);
		ViewModelHolder callback = new ViewModelHolder(this, fromFallback, deviceId, contractId, 2);

		((ContractService) ServiceFactory.create(ContractService.class, token)).getContractDetails(contractId)
				.enqueue(new EditContractCallback(contractRepository, callback, primaryAction));
	}

	/**
	 * The same tax-id value is used to build the SOAP request and is passed to both callbacks.
	 */
	public final void findByTaxId(String taxIdEncoded) {
		SurfaceProvider loggedCallback = new SurfaceProvider(this, 4, taxIdEncoded);
		DelegateWrapper safeCallback =
				new DelegateWrapper(this, 11);

		String requestXml = SoapRequestGenerator.generateFindByTaxIdRequest(taxIdEncoded);
		MimeType mediaType = null;
		try {
			mediaType = MimeTypes.parse("application/soap+xml; charset=utf-8");
		} catch (IllegalArgumentException e) {
			// An unparseable type leaves the request without a media type
		}
		RequestContent requestBody = RequestBodies.create(requestXml, mediaType);

		taxIdRepository.service.getUserDetailFromTaxId(requestBody)
				.enqueue(new GsisCustomerCallback(taxIdRepository, safeCallback, taxIdEncoded, loggedCallback));
	}

	public final void saveContract2(ContractWithFieldsDto dto, String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		// The trailing variant numbers here are the reverse of updateContract2's. They are what
		// tells save apart from update in the shared classes.
		RetryFillSave primaryAction = new RetryFillSave(this, dto, deviceId, 1);

		FillContractCallback callback =
				new FillContractCallback(this, fromFallback, deviceId, dto, 0);

		((ContractService) ServiceFactory.create(ContractService.class, token)).saveContract(dto)
				.enqueue(new SaveContractCallback(contractRepository, callback, primaryAction));
	}

	public final void updateContract2(ContractWithFieldsDto dto, String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		RetryFillSave primaryAction = new RetryFillSave(this, dto, deviceId, 0);

		FillContractCallback callback =
				new FillContractCallback(this, fromFallback, deviceId, dto, 1);

		((ContractService) ServiceFactory.create(ContractService.class, token)).updateContract(dto.getContractId(), dto)
				.enqueue(new SaveContractCallback(contractRepository, callback, primaryAction));
	}
}
