package om.awasr.data.model

import com.obsalio.ObsalioUser

/**
 * The customer as the push SDK knows it; with no customer (a language change before login) only
 * the language is set.
 */
class AwasrObsalioUser(customer: Customer?) : ObsalioUser() {
    // The app's language, which the SDK's pushes are written in.
    var language: String? = customer?.appLanguage

    init {
        userId = customer?.uid
        firstName = customer?.firstName
        lastName = customer?.lastName
    }
}
