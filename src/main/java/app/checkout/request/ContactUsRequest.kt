/*
 * Mutable contact-form data, including a recaptcha response; each property starts null until it is
 * assigned.
 */
package app.checkout.request

class ContactUsRequest {
    var userName: String? = null
    var userEmail: String? = null
    var userMobileNo: String? = null
    var mobileService: String? = null
    var subject: String? = null
    var message: String? = null
    var recaptchaResponse: String? = null
}
