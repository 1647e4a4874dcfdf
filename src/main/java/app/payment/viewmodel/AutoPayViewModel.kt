/*
 * Backs the automatic-payment screen. It sends requests that change the monthly charge day,
 * refreshes the session token, and builds the web address that turns auto-pay on. Each network
 * call goes into the inherited disposable, and each result is handed to the observing UI through
 * postValue on a LiveData field.
 */
package app.payment.viewmodel

import androidx.lifecycle.MutableLiveData
import app.checkout.request.AutoPaymentRequest
import app.core.KeystoreCipher
import app.core.RemoteConfig
import app.core.SessionStore
import app.repository.ApiRepository
import app.response.BaseResponse
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.request.AutoPaymentAction
import om.awasr.data.model.response.TokenResponse
import ui.base.BaseViewModel

class AutoPayViewModel(private val repository: ApiRepository) : BaseViewModel() {
    val tokenResponse: MutableLiveData<TokenResponse?> = MutableLiveData()
    val autoPayResponse: MutableLiveData<BaseResponse?> = MutableLiveData()
    val returnUrl = "mobileapp/paymentresult"
    /**
     * Choices for the day picker are the strings "5" through "28", 24 entries in ascending order.
     */
    val days = (5..28).map { it.toString() }

    /**
     * Starts at 5, the first entry in days, and is read only by buildActivateUrl as dayOfMonth.
     */
    var day = 5

    private fun postAutoPayAction(autoPaymentRequest: AutoPaymentRequest) {
        disposable.add(
            uiSubscribe(
                repository.setAutoPayment(autoPaymentRequest),
            ) { response: BaseResponse ->
                autoPayResponse.postValue(response)
            },
        )
    }

    fun fetchToken() {
        this.disposable.add(
            uiSubscribe(
                repository.requestToken(SessionStore.token?.refreshToken),
            ) { response: TokenResponse ->
                SessionStore.token = response
                // The stored credentials are rewritten only when some are already saved, so a user
                // with nothing stored still has nothing stored afterwards.
                val savedToken = repository.getUserCredentials()
                if (!savedToken.isNullOrBlank()) {
                    // The value encrypted is "uid::refreshToken". With no customer in the session,
                    // the uid part becomes the text "null".
                    val keyValue = SessionStore.customer?.uid.toString() +
                            "::" + response.refreshToken
                    val encryptedKey = KeystoreCipher.encrypt(keyValue)
                    repository.setUserCredentials(encryptedKey)
                }
                this.tokenResponse.postValue(response)
            },
        )
    }

    fun updateAutoPayDay(newDay: Int) {
        postAutoPayAction(
            AutoPaymentRequest(
                AutoPaymentAction.UPDATE,
                newDay,
            ),
        )
    }

    /**
     * For example, day 12 makes the URL end in "&dayOfMonth=12". The token and account code are
     * read from SessionStore at the moment of the call.
     */
    fun buildActivateUrl(): String = "${RemoteConfig.domain}/payment/" +
            "mobileapp/activateAutoPayment?access_token=${SessionStore.accessToken}" +
            "&accountCode=${SessionStore.customer?.uid}" +
            "&dayOfMonth=$day"
}
