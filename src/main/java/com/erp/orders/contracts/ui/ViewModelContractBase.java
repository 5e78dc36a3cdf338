package com.erp.orders.contracts.ui;

import androidx.lifecycle.MutableLiveData;

import app.backpress.ErrorReporter;

import com.erp.orders.contracts.data.repository.AsyncResponseCallback;
import com.erp.orders.contracts.data.repository.ContractRepository;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.viewmodels.AuthViewModel;

/**
 * Shared base for the contract view models. It provides the repository and the download state
 * used by every subclass. Errors go to loadingState.
 */
public class ViewModelContractBase extends AuthViewModel {
	public final ContractRepository contractRepository = new ContractRepository();
	public final MutableLiveData downloadState = new MutableLiveData();

	/**
	 * Posts a result to state. A 401 on a first attempt refreshes the device token once and runs
	 * again (which repeats the request with fromFallback true); any other error goes to
	 * loadingState.
	 */
	final <T> AsyncResponseCallback<T> postTo(MutableLiveData state, boolean fromFallback, String deviceId, ErrorReporter again) {
		return new AsyncResponseCallback<T>() {
			@Override
			public void onSuccess(T response) {
				state.postValue(response);
			}

			@Override
			public void onFailure(AsyncError error) {
				if (error.getStatusCode() == 401 && !fromFallback) {
					requestAuthToken(deviceId, again);
				} else {
					loadingState.postValue(error);
				}
			}
		};
	}

	public final void downloadContract2(int contractId, String deviceId, boolean fromFallback) {
		// The token is read on every call, so each request uses the session current at that
		// moment.
		contractRepository.downloadContract(SettingsManager.getAuthToken(), contractId,
				() -> downloadContract2(contractId, deviceId, false),
				postTo(downloadState, fromFallback, deviceId, () -> downloadContract2(contractId, deviceId, true)));
	}
}
