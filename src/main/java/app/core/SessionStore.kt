package app.core

import om.awasr.data.model.Customer
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.response.LoginResponse
import om.awasr.data.model.response.TokenResponse

object SessionStore {
    var customer: Customer? = null
        private set
    var plans: List<FibernetPlanItem>? = null
        private set
    var accessToken: String = ""
    var token: TokenResponse? = null
        set(value) {
            // Setting token also updates accessToken; a null token or null access token leaves it
            // empty.
            accessToken = value?.accessToken.orEmpty()
            field = value
        }
    var displayPrivacyPolicy: Boolean? = null
        private set
    var displayTermsAndConditions: Boolean? = null
        private set

    /**
     * Depends only on customer, not on the token.
     */
    val isLoggedIn get() = customer != null

    fun saveLogin(item: LoginResponse?) {
        customer = item?.user
        plans = item?.plans
        displayPrivacyPolicy = item?.displayPrivacyPolicy
        displayTermsAndConditions = item?.displayTermsAndConditions
    }

    fun clear() {
        // Resets customer, plans and both display flags to null, and the token with its access
        // token, so no later call carries the ended session's credentials.
        saveLogin(null)
        token = null
    }
}
