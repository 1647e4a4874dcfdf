/*
 * Wraps a single non-null login string, fixed at construction.
 */
package app.checkout.request

class LoginRequest(
    private val login: String
)
