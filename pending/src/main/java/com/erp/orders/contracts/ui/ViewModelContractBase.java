package com.erp.orders.contracts.ui;

import api.ServiceFactory;

import app.contracts.callbacks.ContractErrorHelper;
import app.contracts.callbacks.DownloadContractCallback;

import app.backpress.RetryableAction;

import holders.ViewModelHolder;

import androidx.lifecycle.A_2;

import com.erp.orders.contracts.data.service.ContractService;
import com.erp.orders.controller.SessionController;
import com.erp.orders.viewmodels.AuthViewModel;

/**
 * Shared base for the contract view models. It provides the error helper and the download state
 * used by every subclass.
 */
public class ViewModelContractBase extends AuthViewModel {
	public final ContractErrorHelper contractRepository = new ContractErrorHelper();
	public final A_2 downloadState = new A_2();

	public final void downloadContract2(int contractId, String deviceId, boolean fromFallback) {
		// The token is read on every call, so each request uses the session current at that
		// moment.
		final String token = SessionController.getToken();

		// The action, the callback and the request all carry the same contractId and deviceId.
		RetryableAction primaryAction = new RetryableAction(this, contractId, deviceId, 0);

		ViewModelHolder callback =
				new ViewModelHolder(this, fromFallback, deviceId, contractId, 1);

		((ContractService) ServiceFactory.create(ContractService.class, token)).downloadContract(contractId)
				.enqueue(new DownloadContractCallback(contractRepository, callback, primaryAction));
	}
}
