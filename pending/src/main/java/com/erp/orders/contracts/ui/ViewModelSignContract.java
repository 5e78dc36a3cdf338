package com.erp.orders.contracts.ui;

import http.FileRequestBody;
import http.MimeType;
import http.RequestBodies;

import httpbody.MimeTypes;

import app.contracts.callbacks.SignContractCallback;

import app.backpress.ContractRequestCallback;
import app.backpress.RetryCallbackImpl;

import api.ServiceFactory;

import androidx.lifecycle.A_2;

import com.erp.orders.contracts.data.service.ContractService;
import com.erp.orders.controller.SessionController;

import java.io.File;

/**
 * Uploads the drawn signature for one contract.
 */
public class ViewModelSignContract extends ViewModelContractBase {

	public final A_2 signState = new A_2();
	public final SessionController sessionProvider = new SessionController();

	public final void uploadSignature(int contractId, File signature, String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		// The action, the callback and the request body all hold the same File. It must stay in
		// place until the upload and any repeat have finished.
		RetryCallbackImpl primaryAction =
				new RetryCallbackImpl(this, contractId, signature, deviceId, 2);

		ContractRequestCallback callback =
				new ContractRequestCallback(this, fromFallback, deviceId, contractId, signature, 1);

		ContractService service = (ContractService) ServiceFactory.create(ContractService.class, token);
		MimeType mediaType = null;
		try {
			mediaType = MimeTypes.parse("image/png");
		} catch (IllegalArgumentException e) {
			// An unparseable type leaves the upload without a media type
		}
		FileRequestBody signatureBody = new FileRequestBody(mediaType, signature, 0);

		// Sends the file as a form part named "signature", under the file's own name, typed
		// image/png when that type parses.
		service.signContract(contractId, RequestBodies.createFormPart("signature", signature.getName(), signatureBody))
				.enqueue(new SignContractCallback(contractRepository, callback, primaryAction));
	}
}
