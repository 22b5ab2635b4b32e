/*
 * Failure callback for the location settings check: a resolvable failure opens the system
 * resolution, whose result comes back under request code 2, and any other failure is ignored.
 */
package app.location

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * The location settings are not met: starts the resolution dialog when the failure has one.
 */
class LocationFailureListener(private val activity: Activity) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            try {
                exception.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
            } catch (ex: IntentSender.SendIntentException) {
                // A resolution that can no longer be sent is only logged.
                ex.printStackTrace()
            }
        }
    }

    companion object {
        const val REQUEST_CHECK_SETTINGS = 2
    }
}
