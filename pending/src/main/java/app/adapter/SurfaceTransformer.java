/*
 * Packs a target, a source, an int and two further arguments, so one object can either replay a
 * customer license fetch or link a new output to a camera surface provider. apply reads target as
 * the CameraOwner, source as the SurfaceProvider, and first and second as size specs. It acquires
 * the provider, builds a SurfaceOutput at the owner's output resolution, and records it as the
 * provider's single linked output, returning an already completed future. retry instead reads
 * target as a CustomerLicenseCallback and source as a String, and asks its api to fetch the
 * license again.
 */
package app.adapter;

import listener.ValueWriter;

import android.util.Size;
import android.view.Surface;

import app.db.CallbackExecutors;
import app.task.ErrorResult;
import app.task.FutureFunction;
import app.task.FutureHelper;

import com.erp.orders.restsync.model.AsyncError;

import executor.CallbackExecutor;

import camera.CameraOwner;
import camera.SurfaceCallback;
import camera.SurfaceOutput;
import camera.SurfaceProvider;

import consumer.LicenseErrorConsumer;
import dorvolin.LiveDataPoster;

import future.ListenableFuture;

import util.Checks;

import config.SizeSpec;

// Serves both as the customer license retry and as the surface output transformation
public final class SurfaceTransformer implements AsyncError.RetryCallback, FutureFunction {

    public final int     kind;

    public final Object  target;

    public final Object  source;

    /**
     * In apply this is passed to the SurfaceOutput constructor, and in retry it is the second
     * argument of fetchCustomerLicense.
     */
    public final int     number;

    public final Object  first;

    public final Object  second;

    public SurfaceTransformer(Object target,
                              Object source,
                              int    number,
                              Object first,
                              Object second,
                              int    kind) {
        this.kind   = kind;
        this.target = target;
        this.source = source;
        this.number = number;
        this.first  = first;
        this.second = second;
    }

    /**
     * Links a surface output for the given surface to the provider.
     *
     * @param input the surface
     * @return a future holding the surface output, or a failed one if the provider refused it
     */
    @Override
    public ListenableFuture apply(Object input) {
        CameraOwner owner = (CameraOwner) target;
        SurfaceProvider provider = (SurfaceProvider) source;
        SizeSpec firstSpec = (SizeSpec) first;
        SizeSpec secondSpec = (SizeSpec) second;
        Surface surface = (Surface) input;
        try {
            // If acquiring throws ValueWriter, the failure comes back as an ErrorResult future
            // instead of being thrown, so no output is built or linked.
            provider.acquire();
        } catch (ValueWriter exception) {
            return new ErrorResult(exception, 1);
        }
        Size size = owner.outputSpec.resolution;
        SurfaceOutput output = new SurfaceOutput(surface, number, size, firstSpec, secondSpec);
        SurfaceCallback callback = new SurfaceCallback(provider, 1);
        CallbackExecutor executor = CallbackExecutors.get();
        // The callback wraps the provider and runs on the shared callback executor once the
        // output's close-state future completes.
        output.closeState.future.addListener(executor, callback);
        // A provider takes only one output. If linkedOutput is already set, this check fails with
        // that message, but only after the new output and its listener already exist.
        Checks.checkState("Consumer can only be linked once.", provider.linkedOutput == null);
        provider.linkedOutput = output;
        return FutureHelper.immediateFuture(output);
    }

    @Override
    public void retry() {
        switch (kind) {
            case 0: {
                CustomerLicenseCallback callback = (CustomerLicenseCallback) target;
                callback.api.fetchCustomerLicense((String) source, number,
                        (LiveDataPoster) first, (LicenseErrorConsumer) second);
                return;
            }
            default: {
                CustomerLicenseCallback callback = (CustomerLicenseCallback) target;
                callback.api.fetchCustomerLicense((String) source, number,
                        (LiveDataPoster) first, (LicenseErrorConsumer) second);
                return;
            }
        }
    }
}
