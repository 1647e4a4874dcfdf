/*
 * Sends each OkHttp logging-interceptor line to the SDK logger at info level and reports whether
 * that logger is enabled.
 */
package com.obsalio

import okhttp3.logging.HttpLoggingInterceptor

internal class NMHttpLogger : HttpLoggingInterceptor.Logger {
  private val logger: ObsalioLogger = NMSDKModule.logger

  override fun log(message: String) {
    logger.i(message)
  }

  fun isLoggingEnabled() : Boolean {
    return logger.loggingEnabled()
  }
}
