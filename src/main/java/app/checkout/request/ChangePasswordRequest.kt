/*
 * Holds the old and new passwords as private immutable values, either of which may be null.
 */
package app.checkout.request

class ChangePasswordRequest(
    private val oldPassword: String?,
    private val newPassword: String?
)
