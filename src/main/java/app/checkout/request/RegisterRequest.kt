/*
 * Data class carrying registration fields, all nullable with null defaults, so named arguments can
 * set any subset; equals and copy cover every constructor field, including the private formatted
 * birth date.
 */
package app.checkout.request

data class RegisterRequest(
    var titleCode: String? = null,
    var login: String? = null,
    var password: String? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var birthDate: String? = null,
    private var birthDateFormatted: String? = null,

    var phoneNumber: String? = null,
    var nationality: String? = null,

    var phoneNumber2: String? = null
)
