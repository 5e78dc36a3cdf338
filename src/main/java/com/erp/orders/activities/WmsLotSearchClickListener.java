/*
 * Handles a click on a lot field of a warehouse document line in one of two ways, set by the
 * constructor used. Mode 0 stores the typed lot code on the line, looks up the typed place on a
 * worker thread, stores that place too and shows a toast. Mode 1 works out a lot id from the line
 * or from the typed code. It then calls WmsGeneralFunctions to load the places of that item and
 * lot, passing a TransloadViewHandler built from this listener.
 */
package com.erp.orders.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.entity.Mtrlot;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.db.WmsQueries;

/**
 * Argument order picks the mode. line before lotInput gives mode 0, which copies lot and place;
 * lotInput before line gives mode 1, which loads the places of the lot and shows the picked one.
 */
public final class WmsLotSearchClickListener
    implements View.OnClickListener {
    public final int mode;
    public final ActivityWms activity;
    public final EditText lotInput;
    public final EditText placeInput;
    public final WmsLine line;

    public WmsLotSearchClickListener(ActivityWms activity, WmsLine line,
                                      EditText lotInput, EditText placeInput) {
        mode = 0;
        this.activity = activity;
        this.lotInput = lotInput;
        this.placeInput = placeInput;
        this.line = line;
    }

    public WmsLotSearchClickListener(ActivityWms activity, EditText lotInput,
                                      WmsLine line, EditText placeInput) {
        mode = 1;
        this.activity = activity;
        this.lotInput = lotInput;
        this.placeInput = placeInput;
        this.line = line;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Mtrplace mtrplace;
                line.setMtrlotCopy(lotInput.getText().toString());

                // A new single-thread executor runs MtrplaceLoader off the calling thread each
                // time, but result.get() blocks until it ends; finally shuts the executor down in
                // every outcome.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<Mtrplace> result = executor.submit(
                        (Callable<Mtrplace>) new MtrplaceLoader(placeInput.getText().toString()));

                try {
                    mtrplace = result.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    mtrplace = new Mtrplace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    mtrplace = new Mtrplace();
                } finally {
                    executor.shutdown();
                }

                line.setMtrplaceCopy(mtrplace);
                DialogUtils.showToast(0, activity,
                                                                "Ο κωδικός παρτίδας και η θέση αντιγράφηκαν");
                break;
            }

            default: {
                TransloadViewHandler handler = new TransloadViewHandler(this, 0);

                // The item's lot whose code the dialog shows; without one, the document line's lot,
                // or 0 for a line the document does not hold.
                int mtrlot = line.getMtrlId() < 1 ? 0 : line.getMtrlotId();
                // A typed lot code replaces that id with the first matching lot of the item; a
                // code with no match keeps the value taken from the line.
                if (!TextUtils.isEmpty(lotInput.getText().toString())) {
                    ArrayList<Mtrlot> mtrlots = WmsQueries.queryLots(
                                          line.getMtrl().getMtrl(), -1, lotInput.getText().toString());
                    if (mtrlots.size() > 0)
                        mtrlot = mtrlots.get(0).getMtrlot();
                }

                WmsGeneralFunctions.loadMtrPlaces(activity, handler, line.getMtrl().getMtrl(), mtrlot, null);
                break;
            }
        }
    }
}
