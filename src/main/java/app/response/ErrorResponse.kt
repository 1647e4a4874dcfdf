/*
 * Holds a read-only, initially null list of possibly-null error status messages.
 */
package app.response

import app.checkout.model.StatusMessage

class ErrorResponse {
    val errors: List<StatusMessage?>? = null
}
