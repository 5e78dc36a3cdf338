/*
 * Adds the customer contract list and emailing of a contract to the base download. Both reuse
 * postTo, so the list goes to downloadState2, the email result to emailState, and errors to
 * loadingState.
 */
package com.erp.orders.contracts.ui;

import androidx.lifecycle.MutableLiveData;

import com.erp.orders.controller.SettingsManager;

public class ViewModelPreviewContract extends ViewModelContractBase {

	public final MutableLiveData downloadState2 = new MutableLiveData();
	public final MutableLiveData emailState = new MutableLiveData();

	public final void loadCustomerContracts(int trdr, String deviceId, boolean fromFallback) {
		// trdr is the request key, so the list results belong to that customer.
		contractRepository.getCustomersContracts(SettingsManager.getAuthToken(), trdr,
				() -> loadCustomerContracts(trdr, deviceId, false),
				postTo(downloadState2, fromFallback, deviceId, () -> loadCustomerContracts(trdr, deviceId, true)));
	}

	/**
	 * The address is passed through unchanged, and each repeat sends the same contract id and
	 * address.
	 */
	public final void sendContractByEmail(int contractId, String userEmail, String deviceId, boolean fromFallback) {
		contractRepository.sendContract(SettingsManager.getAuthToken(), contractId, userEmail,
				() -> sendContractByEmail(contractId, userEmail, deviceId, false),
				postTo(emailState, fromFallback, deviceId, () -> sendContractByEmail(contractId, userEmail, deviceId, true)));
	}
}
