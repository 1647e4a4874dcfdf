/*
 * Holds five non-null credential values, all private and fixed at construction, with no defaults.
 */
package app.checkout.request

class TokenRequest(
    private val uid: String,
    private val password: String,
    private val client_id: String,
    private val grant_type: String,
    private val client_secret: String
)
