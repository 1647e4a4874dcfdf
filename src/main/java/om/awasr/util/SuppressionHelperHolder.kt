/*
 * Holds a single shared SuppressionHelper, created once as an SdkAwareRandomHelper.
 */
package om.awasr.util

import app.random.SdkAwareRandomHelper

public object SuppressionHelperHolder {
  public val helper: SuppressionHelper = SdkAwareRandomHelper()
}
