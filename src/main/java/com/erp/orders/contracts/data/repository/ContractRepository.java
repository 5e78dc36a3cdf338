/*
 * Wraps the contract endpoints of ContractService (types, save, update, details, customer list,
 * download, email, signature) as callback-based asynchronous calls. Each public method builds a
 * service with the caller's auth token, enqueues one Retrofit call and later reports through
 * AsyncResponseCallback, attaching the caller's RetryCallback to every AsyncError it creates.
 * Error bodies are parsed with the shared Gson instance: most calls go through
 * handleGeneralErrorResponse and GeneralErrorMessageDto, while save and update share
 * handleContractSaving and SaveContractErrorDto. Transport failures become code 500 with the
 * throwable's message. The methods keep no per-call state, so they can be called in any order.
 */
package com.erp.orders.contracts.data.repository;

import android.util.Log;

import androidx.annotation.NonNull;

import com.erp.orders.contracts.data.service.ContractService;
import com.erp.orders.restsync.ApiClient;
import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.AsyncError.RetryCallback;
import com.erp.orders.contracts.model.ContractType;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.model.dtos.request.EmailContractRequestDto;
import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.contracts.model.dtos.response.ContractEmailedResponseDto;
import com.erp.orders.contracts.model.dtos.response.ContractIdResponseDto;
import com.erp.orders.contracts.model.dtos.response.ContractResponseDto;
import com.erp.orders.contracts.model.dtos.response.GeneralErrorMessageDto;
import com.erp.orders.contracts.model.dtos.response.SaveContractErrorDto;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractRepository {
    /**
     * Used only to parse error bodies; the success bodies are converted by whatever converter
     * ApiClient configures.
     */
    private final Gson gson = new Gson();

    /**
     * Any non-null body counts as success. Retrofit only fills body() for 2xx responses, so the
     * fallback reports the HTTP reason phrase instead of parsing an error body as the later fetch
     * methods do.
     */
    public void getActiveContractTypes(String authToken, AsyncError.RetryCallback retryCallback,
            AsyncResponseCallback<List<ContractType>> callback) {
        ContractService contractService = ApiClient.createService(ContractService.class, authToken);
        contractService.getContractTypes().enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<List<ContractType>> call, Response<List<ContractType>> response) {
                List<ContractType> contractTypes = response.body();
                if (contractTypes != null) {
                    callback.onSuccess(contractTypes);
                } else {
                    callback.onFailure(new AsyncError(response.code(), response.message(), retryCallback));
                }
            }

            @Override
            public void onFailure(Call<List<ContractType>> call, Throwable t) {
                Log.e("FETCH_CONTRACT_TYPES", "Failed to fetch active contract types. Error: " + t.getMessage());
                // Reported as 500 because no HTTP response exists.
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }

    /**
     * Posts the whole DTO; handleContractSaving delivers the contract id from the server's reply.
     */
    public void saveContract(String authToken, ContractWithFieldsDto contract, RetryCallback retryCallback,
            AsyncResponseCallback<Integer> callback) {
        var service = ApiClient.createService(ContractService.class, authToken);
        var requestCall = service.saveContract(contract);
        handleContractSaving(retryCallback, callback, requestCall);
    }

    /**
     * Delivers the raw response bytes in one array, read fully into memory before onSuccess runs.
     */
    public void downloadContract(String authToken, int contractId, RetryCallback retryCallback,
            AsyncResponseCallback<byte[]> callback) {
        ContractService contractService = ApiClient.createService(ContractService.class, authToken);
        contractService.downloadContract(contractId).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both bodies are closed on every path, including when an exception is thrown;
                // resources that are null are skipped by try-with-resources.
                try (ResponseBody body = response.body(); ResponseBody errorBody = response.errorBody(); ) {
                    if (body != null) {
                        if (response.isSuccessful()) {
                            // bytes() reads the whole stream; an IOException here is caught below
                            // and reported as 500.
                            byte[] data = body.bytes();
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(new AsyncError(response.code(), response.message(), retryCallback));
                        }
                    } else if (errorBody != null) {
                        // Gson returns null for an empty error body, which the null check turns
                        // into an IOException and so into the catch branch.
                        GeneralErrorMessageDto error = gson.fromJson(errorBody.string(), GeneralErrorMessageDto.class);
                        if (error == null) {
                            // Thrown only to reach the shared catch below, which logs it and
                            // reports 500.
                            throw new IOException("Unable to parse error message");
                        }
                        callback.onFailure(new AsyncError(response.code(), error.getMessage(), retryCallback));
                    } else {
                        // Neither body is present, so a fixed generic message with code 500 is
                        // reported.
                        callback.onFailure(new AsyncError(500,
                                "Παρουσιάστηκε γενικό σφάλμα κατά τη λήψη του συμβολαίου. Προσπαθήστε ξανά",
                                retryCallback));
                    }
                } catch (JsonSyntaxException | IOException ex) {
                    Log.e("DOWNLOAD_CONTRACT", "Failed to download contract. Error: " + ex.getMessage());
                    // Parse and read failures report 500, not the response's status, with the
                    // exception message as text.
                    callback.onFailure(new AsyncError(500, ex.getMessage(), retryCallback));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("DOWNLOAD_CONTRACT", "Failed to download contract. Error: " + t.getMessage());
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }

    /**
     * Fetches the contracts of the customer identified by trdr; trdr also appears in the failure
     * log.
     */
    public void getCustomersContracts(String authToken, int trdr, AsyncError.RetryCallback retryCallback,
            AsyncResponseCallback<List<ContractResponseDto>> callback) {
        ContractService contractService = ApiClient.createService(ContractService.class, authToken);

        contractService.getCustomersContracts(trdr).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<List<ContractResponseDto>> call,
                    Response<List<ContractResponseDto>> response) {
                List<ContractResponseDto> contracts = response.body();
                if (contracts != null) {
                    callback.onSuccess(contracts);
                } else {
                    // The tag only labels log output for this call.
                    handleGeneralErrorResponse(response, callback, retryCallback, "FETCH_CONTRACTS");
                }
            }

            @Override
            public void onFailure(Call<List<ContractResponseDto>> call, Throwable t) {
                Log.e("FETCH_CONTRACTS",
                        "Failed to fetch contracts of customer with trdr " + trdr + ". Error: " + t.getMessage());
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }

    /**
     * The address is wrapped in EmailContractRequestDto; on success the caller gets the server's
     * message text, not a flag.
     */
    public void sendContract(String authToken, int contractId, String customerEmail, RetryCallback retryCallback,
            AsyncResponseCallback<String> callback) {
        EmailContractRequestDto requestDto = new EmailContractRequestDto(customerEmail);
        ContractService contractService = ApiClient.createService(ContractService.class, authToken);

        contractService.sendContract(contractId, requestDto).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ContractEmailedResponseDto> call,
                    Response<ContractEmailedResponseDto> response) {
                ContractEmailedResponseDto responseDto = response.body();
                if (responseDto != null) {
                    callback.onSuccess(responseDto.getMessage());
                } else {
                    handleGeneralErrorResponse(response, callback, retryCallback, "SEND_CONTRACT");
                }
            }

            @Override
            public void onFailure(Call<ContractEmailedResponseDto> call, Throwable t) {
                Log.e("SEND_CONTRACT", "Failed to send contract. Error: " + t.getMessage());
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }

    public void signContract(String authToken, int contractId, File file, RetryCallback retryCallback,
            AsyncResponseCallback<Integer> callback) {
        ContractService contractService = ApiClient.createService(ContractService.class, authToken);

        // RequestBody.create(File, ...) reads the file only when the request is written, so the
        // file must still exist when the enqueued upload runs.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
        // Sent as multipart form field "signature", keeping the file's own name as the filename;
        // the content type is always image/png whatever the file holds.
        MultipartBody.Part part = MultipartBody.Part.createFormData("signature", file.getName(), requestBody);

        contractService.signContract(contractId, part).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ContractIdResponseDto> call, Response<ContractIdResponseDto> response) {
                ContractIdResponseDto responseDto = response.body();
                if (responseDto != null) {
                    // Success delivers the contract id from the response body.
                    callback.onSuccess(responseDto.getContract());
                } else {
                    handleGeneralErrorResponse(response, callback, retryCallback, "SIGN_CONTRACT");
                }
            }

            @Override
            public void onFailure(Call<ContractIdResponseDto> call, Throwable t) {
                Log.e("SIGN_CONTRACT", "Failed to sign contract. Error: " + t.getMessage());
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }

    /**
     * Unwraps ApiResponseWrapper and passes whatever getData() returns, which can be null,
     * straight to onSuccess.
     */
    public void getContractDetails(String authToken, int contractId, RetryCallback retryCallback,
            AsyncResponseCallback<ContractWithFieldsDto> callback) {
        ContractService contractService = ApiClient.createService(ContractService.class, authToken);
        contractService.getContractDetails(contractId).enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponseWrapper<ContractWithFieldsDto>> call,
                    @NonNull Response<ApiResponseWrapper<ContractWithFieldsDto>> response) {
                ApiResponseWrapper<ContractWithFieldsDto> responseWrapper = response.body();
                if (responseWrapper != null) {
                    callback.onSuccess(responseWrapper.getData());
                } else {
                    handleGeneralErrorResponse(response, callback, retryCallback, "EDIT_CONTRACT");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponseWrapper<ContractWithFieldsDto>> call,
                    @NonNull Throwable t) {
                Log.e("EDIT_CONTRACT", "Failed to edit contract. Error: " + t.getMessage());
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }

    /**
     * The contract's own id goes into the request path and the same object is the body, so it must
     * carry the id of an existing contract.
     */
    public void updateContract(String authToken, @NonNull ContractWithFieldsDto contract, RetryCallback retryCallback,
            AsyncResponseCallback<Integer> callback) {
        var service = ApiClient.createService(ContractService.class, authToken);
        var requestCall = service.updateContract(contract.getContractId(), contract);
        // Shares its reply handling with saveContract, so both report the contract id the same
        // way.
        handleContractSaving(retryCallback, callback, requestCall);
    }

    /**
     * Turns a response without a usable body into an AsyncError, keeping the HTTP status and
     * taking the text from the server's GeneralErrorMessageDto when it parses. For example, a 403
     * with an empty error body makes Gson return null, the IOException is caught, and the caller
     * gets 403 with the generic message.
     */
    private void handleGeneralErrorResponse(Response<?> response, AsyncResponseCallback<?> callback,
            RetryCallback retryCallback, String tag) {
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody == null) {
                // Thrown so that a missing body follows the same fallback path as an unparsable
                // one.
                throw new IOException("Unable to parse error message");
            }
            var error = gson.fromJson(errorBody.string(), GeneralErrorMessageDto.class);
            if (error == null) {
                throw new IOException("Unable to parse error message");
            }
            callback.onFailure(new AsyncError(response.code(), error.getMessage(), retryCallback));
        } catch (JsonSyntaxException | IOException ex) {
            Log.e(tag, "Error: " + ex.getMessage());
            // Unlike downloadContract, the fallback keeps the response's status code rather than
            // 500.
            callback.onFailure(new AsyncError(response.code(),
                    "Παρουσιάστηκε γενικό σφάλμα. Προσπαθήστε ξανά",
                    retryCallback));
        }
    }

    /**
     * Branches on the HTTP status, unlike the other handlers that branch on body presence. A 2xx
     * reply with a body yields getData().getContract(); a 2xx reply without a body (for example
     * 204) yields a failure with the reason phrase; a non-2xx reply is parsed as
     * SaveContractErrorDto.
     */
    private void handleContractSaving(RetryCallback retryCallback, AsyncResponseCallback<Integer> callback,
            Call<ApiResponseWrapper<ContractIdResponseDto>> requestCall) {
        requestCall.enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ApiResponseWrapper<ContractIdResponseDto>> call,
                    Response<ApiResponseWrapper<ContractIdResponseDto>> response) {
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    if (responseBody != null) {
                        callback.onSuccess(responseBody.getData().getContract());
                    } else {
                        callback.onFailure(new AsyncError(response.code(), response.message(), retryCallback));
                    }
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody == null) {
                            throw new IOException("Unable to parse error");
                        }
                        // Save errors use their own DTO shape, separate from
                        // GeneralErrorMessageDto.
                        SaveContractErrorDto error = gson.fromJson(errorBody.string(), SaveContractErrorDto.class);
                        if (error == null) {
                            throw new IOException("Unable to parse error");
                        }
                        // The text shown to the caller is SaveContractErrorDto's toString(), so
                        // that method's formatting decides what the caller receives.
                        callback.onFailure(new AsyncError(response.code(), error.toString(), retryCallback));
                    } catch (JsonSyntaxException | IOException e1) {
                        // Missing, empty or malformed error bodies fall back to a fixed save-error
                        // message and keep the response's status code.
                        callback.onFailure(new AsyncError(response.code(),
                                "Γενικό σφάλμα αποθήκευσης, προσπαθήστε αργότερα", retryCallback));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseWrapper<ContractIdResponseDto>> call, Throwable t) {
                // The same log tag is used for both saveContract and updateContract, since both go
                // through this handler.
                Log.e("SAVE_CONTRACT", "Failed to save contract. Error: " + t.getMessage());
                callback.onFailure(new AsyncError(500, t.getMessage(), retryCallback));
            }
        });
    }
}
