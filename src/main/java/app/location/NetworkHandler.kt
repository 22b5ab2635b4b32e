/*
 * Reads the deprecated active-network info; the answer has three values, so callers must treat
 * null separately from false.
 */
package app.location

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers from the device's connectivity; null when there is no active network to ask.
 */
class NetworkHandler(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected
    }
}
