/*
 * Wraps one nullable user id, which has no default and must be passed.
 */
package app.checkout.request

class UserIdRequest(
    private val userId: String?
)
