/*
 * Reports whether the active network uses Wi-Fi or cellular transport, and whether a string looks
 * like an http or https URL.
 */
package com.obsalio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NMNetworkUtil {
  private val urlRegex = "^https?://(www\\.)?[a-zA-Z0-9@:%.+~#?&/=]{2,256}\\.[a-z]{2,6}(\\b([-a-zA-Z0-9@:%+~#?&/=]*)?)?".toRegex()

  @JvmStatic
  fun isOnline(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 the capabilities of the active network are checked, so other transports such as
    // Ethernet report false. Older versions fall back to NetworkInfo.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
      if (capabilities != null) (capabilities.hasTransport(
          NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
          NetworkCapabilities.TRANSPORT_CELLULAR))
      else false
    } else {
      val activeNetwork = cm.activeNetworkInfo
      activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }
  }

  fun isValidUrl(url: String?): Boolean {
    // A null string gives false, and matches requires the whole string to fit the pattern.
    return url?.matches(urlRegex) ?: false
  }
}
