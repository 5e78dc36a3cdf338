/*
 * Handles the end of a location settings check for a GpsLocator. On success it calls the locator's
 * callback onError. On a resolvable failure it starts the system resolution flow from the
 * locator's activity. On any other failure it shows a toast and calls the callback's onStop.
 */
package app.core

import android.app.Activity

import com.erp.orders.OrdersApplication
import com.erp.orders.misc.GpsLocator
import com.erp.orders.misc.DialogUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the outcome of a location settings check for the GpsLocator held in target: its
 * callback hears onError when the settings are satisfied (services OK) and onStop when they are not.
 */
class RootDetector : OnCompleteListener<LocationSettingsResponse>
{
    /**
     * Held as Any? and cast only in onComplete, so any object can be passed in, but completion
     * needs a GpsLocator.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?)
    {
        this.target = target
    }

    override fun onComplete(task: Task<LocationSettingsResponse>)
    {
        // A target that is null or not a GpsLocator makes this cast throw before any callback
        // runs.
        val requester = target as GpsLocator
        val listener = requester.callback
        try
        {
            // getResult rethrows a failed task's ApiException, so reaching the next line means the
            // settings check succeeded.
            task.getResult(ApiException::class.java)
            if (listener != null)
            {
                listener.onError()
                return
            }
        }
        catch (exception: ApiException)
        {
            // Status code 6: the settings can be resolved by the user
            if (exception.statusCode == 6)
            {
                // The cast to ResolvableApiException and the launch share this try. A failure in
                // either shows its message as a toast instead of escaping.
                try
                {
                    val activity: Activity = requester.activity
                    (exception as ResolvableApiException).startResolutionForResult(activity, 8888)
                }
                catch (e: Exception)
                {
                    val message = e.message
                    DialogUtils.showToast(0, OrdersApplication.appContext, message)
                }
            }
            else
            {
                DialogUtils.showToast(0, OrdersApplication.appContext,
                    "\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b7\u03bd \u03c4\u03bf\u03c0\u03bf\u03b8\u03b5\u03c3\u03af\u03b1 \u03b1\u03c0\u03cc \u03c4\u03b9\u03c2 \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03b9\u03c2 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ae\u03c2 \u03c3\u03c4\u03b7\u03bd \u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u03c5\u03c8\u03b7\u03bb\u03ae \u03b1\u03ba\u03c1\u03af\u03b2\u03b5\u03b9\u03b1")
                // The listener hears nothing on the resolvable path; only this branch calls
                // onStop.
                if (listener != null)
                {
                    listener.onStop()
                }
            }
        }
    }
}
