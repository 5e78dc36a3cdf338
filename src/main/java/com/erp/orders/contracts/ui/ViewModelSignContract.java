package com.erp.orders.contracts.ui;

import androidx.lifecycle.MutableLiveData;

import com.erp.orders.controller.SettingsManager;

import java.io.File;

/**
 * Uploads the drawn signature for one contract.
 */
public class ViewModelSignContract extends ViewModelContractBase {

	public final MutableLiveData signState = new MutableLiveData();

	public final void uploadSignature(int contractId, File signature, String deviceId, boolean fromFallback) {
		// The file must stay in place until the upload and any repeat have finished.
		contractRepository.signContract(SettingsManager.getAuthToken(), contractId, signature,
				() -> uploadSignature(contractId, signature, deviceId, false),
				postTo(signState, fromFallback, deviceId, () -> uploadSignature(contractId, signature, deviceId, true)));
	}
}
