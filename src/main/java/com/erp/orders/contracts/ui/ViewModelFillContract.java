/*
 * Supports the contract-filling screen. It loads contract types and existing contract details,
 * saves and updates contracts, and looks up a customer by tax id through a SOAP request. Each
 * repository call reads the auth token at call time, so a repeat after a token refresh sends the
 * new token. Results go to the matching LiveData through the base postTo. Two static helpers work
 * on views directly: one spreads a total amount over installment cards and the DTO, and one builds
 * field labels.
 */
package com.erp.orders.contracts.ui;

import app.contracts.callbacks.GsisClient;
import app.contracts.callbacks.GsisCustomerCallback;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.SoapRequestGenerator;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.controller.SettingsManager;

import java.math.BigDecimal;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ViewModelFillContract extends ViewModelContractBase {

	public final MutableLiveData contractTypesState = new MutableLiveData();
	public final MutableLiveData saveResult = new MutableLiveData();
	public final MutableLiveData customerState = new MutableLiveData();
	public final MutableLiveData contractDetailsState = new MutableLiveData();
	public final MutableLiveData updateResult = new MutableLiveData();

	public final GsisClient taxIdRepository = new GsisClient();

	/**
	 * Splits the typed total evenly across installments, writing the rounded share into each card
	 * and the unrounded share into every DTO installment.
	 */
	public static void distributeAmount(ContractWithFieldsDto contract, EditText paymentAmountField, LinearLayout contractLayout) {
		double amount = 0;
		// An empty field counts as 0; non-numeric text makes parseDouble throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(paymentAmountField.getText().toString())) {
			amount = Double.parseDouble(paymentAmountField.getText().toString());
		}

		// The layout is taken to hold four children besides the installment cards; 7 children
		// means 3 installments.
		int installments = contractLayout.getChildCount() - 4;
		double installmentAmount = amount / installments;

		// Only CardView children are touched, so the four other children are skipped here.
		for (int i = 0; i < contractLayout.getChildCount(); i++) {
			View child = contractLayout.getChildAt(i);
			if (child instanceof CardView) {
				CardView childCardView = ((CardView) child);
				LinearLayout linLayout = (LinearLayout) childCardView.getChildAt(0);
				// Each card must wrap a LinearLayout whose second child is the amount EditText, or
				// the casts throw.
				EditText childPaymentAmount = (EditText) linLayout.getChildAt(1);

				// With 100 over 3 installments each card shows "33.33"; Locale.US keeps a dot as
				// the decimal mark.
				childPaymentAmount.setText(String.format(Locale.US, "%.2f", installmentAmount));
			}
		}
		for (ContractInstallment i : contract.getInstallments()) {
			// DTOs get the full double, so 100/3 stores 33.333…, not the 33.33 shown.
			i.setPaymentAmount(BigDecimal.valueOf(installmentAmount));
		}
	}

	/**
	 * A non-empty override label is returned as given; otherwise the title is used. A mandatory
	 * field titled Name gives "Name*". TextUtils.isEmpty also treats null as empty.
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
		contractRepository.getActiveContractTypes(SettingsManager.getAuthToken(),
				() -> loadContractTypes(deviceId, false),
				postTo(contractTypesState, fromFallback, deviceId, () -> loadContractTypes(deviceId, true)));
	}

	public final void loadContractDetails(int contractId, String deviceId, boolean fromFallback) {
		contractRepository.getContractDetails(SettingsManager.getAuthToken(), contractId,
				() -> loadContractDetails(contractId, deviceId, false),
				postTo(contractDetailsState, fromFallback, deviceId, () -> loadContractDetails(contractId, deviceId, true)));
	}

	/**
	 * The same tax-id value is used to build the SOAP request and is passed to the callback.
	 */
	public final void findByTaxId(String taxIdEncoded) {
		String requestXml = SoapRequestGenerator.generateFindByTaxIdRequest(taxIdEncoded);
		MediaType mediaType = null;
		try {
			// MediaType.get throws IllegalArgumentException on a malformed string, leaving
			// mediaType null.
			mediaType = MediaType.get("application/soap+xml; charset=utf-8");
		} catch (IllegalArgumentException e) {
			// An unparseable type leaves the request without a media type
		}
		// With a null media type the body is sent with no content type set.
		RequestBody requestBody = RequestBody.create(requestXml, mediaType);

		// The callback gets this view model, the tax id and a lambda that reissues the same
		// lookup.
		taxIdRepository.service.getUserDetailFromTaxId(requestBody)
				.enqueue(new GsisCustomerCallback(this, taxIdEncoded, () -> findByTaxId(taxIdEncoded)));
	}

	public final void saveContract2(ContractWithFieldsDto dto, String deviceId, boolean fromFallback) {
		contractRepository.saveContract(SettingsManager.getAuthToken(), dto,
				() -> saveContract2(dto, deviceId, false),
				postTo(saveResult, fromFallback, deviceId, () -> saveContract2(dto, deviceId, true)));
	}

	public final void updateContract2(ContractWithFieldsDto dto, String deviceId, boolean fromFallback) {
		contractRepository.updateContract(SettingsManager.getAuthToken(), dto,
				() -> updateContract2(dto, deviceId, false),
				postTo(updateResult, fromFallback, deviceId, () -> updateContract2(dto, deviceId, true)));
	}
}
