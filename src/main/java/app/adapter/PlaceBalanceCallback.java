/*
 * Handles the Retrofit result of loading stock balances for one place. A transport failure is
 * logged with the place id and reported as a 500 error. A non-2xx status or an empty body is
 * reported with the server's code and message. Both carry a PlaceBalanceRetry for the same place.
 * On success each returned element is passed to MtrlInsertAction while a database handle is open,
 * then the collected list is handed to context.
 */
package app.adapter;

import app.checks.MtrlInsertAction;

import com.erp.orders.restsync.model.AsyncError;

import database.OrdersDatabase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;
import java.util.stream.Collectors;

import java.util.function.Consumer;

import repository.InventoryRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlaceBalanceCallback implements Callback {
    public final InventoryRepository api;
    public final Consumer context;
    public final Consumer<AsyncError> onError;
    public final int placeId;

    public PlaceBalanceCallback(InventoryRepository api, Consumer context, Consumer<AsyncError> onError, int placeId) {
        this.api = api;
        this.context = context;
        this.onError = onError;
        this.placeId = placeId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SentryLogcatAdapter.e("MTRL_PLACE_BALANCE", "Unable to fetch balance for mtrplace " + this.placeId + ". Error: " + t.getMessage());
        // Origin 1 marks the transport-failure path; origin 0 below marks an unsuccessful
        // response.
        onError.accept(new AsyncError(500,
                "Αδυναμία ανάκτησης αποθεμάτων θέσης. Προσπαθήστε ξανά",
                new PlaceBalanceRetry(this, this.placeId, this.context, this.onError, 1)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful() || response.body() == null) {
            onError.accept(new AsyncError(response.code(),
                    response.message(),
                    new PlaceBalanceRetry(this, this.placeId, this.context, this.onError, 0)));
            return;
        }

        final List data;
        // The database handle is closed when this block ends, so every insert must finish inside
        // it.
        try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
            // peek is lazy, so collect must run inside the try. Without it, MtrlInsertAction would
            // run after the database is closed, or not at all. The collected list keeps the body's
            // order.
            data = (List) ((List) response.body()).stream()
                    .peek(new MtrlInsertAction(db, 3))
                    .collect(Collectors.toList());
        }

        // context receives the list only after the database handle has been closed.
        context.accept(data);
    }
}
