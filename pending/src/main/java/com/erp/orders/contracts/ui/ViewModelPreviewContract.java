package com.erp.orders.contracts.ui;

import holders.ViewModelHolder;

import api.ServiceFactory;

import app.contracts.callbacks.FetchContractsCallback;
import app.contracts.callbacks.SendContractCallback;

import app.backpress.ContractRequestCallback;
import app.backpress.RetryCallbackImpl;
import app.backpress.RetryableAction;

import androidx.lifecycle.A_2;

import com.erp.orders.contracts.data.service.ContractService;
import com.erp.orders.contracts.model.dtos.request.EmailContractRequestDto;
import com.erp.orders.controller.SessionController;

/**
 * Backs the preview screen: the customer's contract list, the single download and sending by
 * email.
 */
public class ViewModelPreviewContract extends ViewModelContractBase {

	public final A_2 downloadState2 = new A_2();
	public final A_2 emailState = new A_2();
	public final SessionController sessionProvider = new SessionController();

	public final void loadCustomerContracts(int trdr, String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		// trdr is both the request key and the value handed to the action and callback. The list
		// results therefore belong to that customer.
		RetryableAction primaryAction = new RetryableAction(this, trdr, deviceId, 4);

		ViewModelHolder callback = new ViewModelHolder(this, fromFallback, deviceId, trdr, 3);

		((ContractService) ServiceFactory.create(ContractService.class, token)).getCustomersContracts(trdr)
				.enqueue(new FetchContractsCallback(contractRepository, callback, primaryAction, trdr));
	}

	public final void sendContractByEmail(int contractId, String userEmail,
																	String deviceId, boolean fromFallback) {
		final String token = SessionController.getToken();

		RetryCallbackImpl primaryAction =
				new RetryCallbackImpl(this, contractId, userEmail, deviceId, 0);

		ContractRequestCallback callback =
				new ContractRequestCallback(this, fromFallback, deviceId, contractId, userEmail, 0);

		// The address is sent exactly as typed. No format check is made here.
		EmailContractRequestDto requestBody = new EmailContractRequestDto(userEmail);

		((ContractService) ServiceFactory.create(ContractService.class, token)).sendContract(contractId, requestBody)
				.enqueue(new SendContractCallback(contractRepository, callback, primaryAction));
	}
}
