/*
 * Backs the saved-card and auto-pay screens. It loads cards and payment providers, deletes a card,
 * marks a card as default, and sends cancel, pause or reactivate actions. It also refreshes a
 * logged-in or anonymous token and builds the add-card web address. Each call is tracked in the
 * inherited disposable, and its result lands in a LiveData field the UI observes. loadCards fills
 * cardListResponse, cardItemList, autoPayCard and defaultCard. makeDefaultCard then edits that
 * same list, so it changes nothing until loadCards has delivered.
 */
package app.payment.viewmodel

import androidx.lifecycle.MutableLiveData
import app.checkout.request.AutoPaymentRequest
import app.core.KeystoreCipher
import app.core.RemoteConfig
import app.core.SessionStore
import app.checkout.model.ResponseModel
import app.repository.ApiRepository
import app.response.BaseResponse
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.CardItem
import om.awasr.data.model.request.AutoPaymentAction
import om.awasr.data.model.response.CardListResponse
import om.awasr.data.model.response.DeleteCardResponse
import om.awasr.data.model.response.PaymentProviderListResponse
import om.awasr.data.model.response.SetDefaultCardResponse
import om.awasr.data.model.response.TokenResponse
import ui.base.BaseViewModel

open class CardPaymentViewModel(private val repository: ApiRepository) : BaseViewModel() {
    val cardListResponse: MutableLiveData<List<CardItem>?> = MutableLiveData()
    val deleteCardResponse: MutableLiveData<DeleteCardResponse?> = MutableLiveData()
    val paymentProviderListResponse: MutableLiveData<PaymentProviderListResponse?> =
        MutableLiveData()
    val setDefaultCardResponse: MutableLiveData<SetDefaultCardResponse> = MutableLiveData()
    val tokenResponse: MutableLiveData<TokenResponse?> = MutableLiveData()
    val autoPayResponse: MutableLiveData<BaseResponse?> = MutableLiveData()
    
    val returnUrl = "mobileapp/paymentresult"
    
    var paymentToken: CardItem? = null
    var paymentMode: String? = null
    /**
     * Holds every card returned, the auto-pay card included, unlike cardListResponse, which leaves
     * it out.
     */
    var cardItemList: MutableList<CardItem>? = null
    var defaultPaymentToken: CardItem? = null
    /**
     * Written both by loadCards and by makeDefaultCard, whichever result arrives last.
     */
    var defaultCard: MutableLiveData<CardItem?> = MutableLiveData()
    val autoPayCard: MutableLiveData<CardItem?> = MutableLiveData()

    fun cancelAutoPay() {
        postAutoPayAction(
            AutoPaymentRequest(
                AutoPaymentAction.CANCEL,
            ),
        )
    }

    fun pauseAutoPay() {
        postAutoPayAction(
            AutoPaymentRequest(
                AutoPaymentAction.PAUSE,
            ),
        )
    }

    fun reactivateAutoPay() {
        postAutoPayAction(
            AutoPaymentRequest(
                AutoPaymentAction.REACTIVATE,
            ),
        )
    }

    /**
     * Shared by cancel, pause and reactivate. Those requests carry only the action and no day.
     */
    private fun postAutoPayAction(autoPaymentRequest: AutoPaymentRequest) {
        disposable.add(
            uiSubscribe(
                repository.setAutoPayment(autoPaymentRequest),
            ) { response: BaseResponse ->
                autoPayResponse.postValue(response)
            },
        )
    }

    // Orders default cards before the others.
    private class DefaultFirstCardComparator : Comparator<CardItem> {
        /**
         * Negating isDefault turns default cards into false, and false sorts before true. For
         * example, [B, A(default)] becomes [A, B]. Because sortedWith is stable, cards with equal
         * flags keep the server's order.
         */
        override fun compare(lhs: CardItem, rhs: CardItem): Int {
            val a = !lhs.isDefault
            val b = !rhs.isDefault
            return compareValues(a, b)
        }
    }

    /**
     * Orders cards the same way as DefaultFirstCardComparator and is applied after makeDefaultCard
     * has reset the flags.
     */
    private class DefaultFirstCardSortComparator : Comparator<CardItem> {
        override fun compare(lhs: CardItem, rhs: CardItem): Int {
            val a = !lhs.isDefault
            val b = !rhs.isDefault
            return compareValues(a, b)
        }
    }

    /**
     * A logged-in user is refreshed with the stored refresh token, and anyone else gets an
     * anonymous token. Saved credentials are rewritten only for a logged-in user who already has
     * some stored.
     */
    fun requestToken() {
        disposable.add(
            (if (SessionStore.isLoggedIn) repository.requestToken(SessionStore.token?.refreshToken) else repository.requestAnonymousToken())
                .uiSubscribe { response: TokenResponse ->
                SessionStore.token = response
                if (SessionStore.isLoggedIn) {
                    val savedToken: String? = repository.getUserCredentials()
                    if (!savedToken.isNullOrBlank()) {
                        val keyValue =
                            "${SessionStore.customer?.uid}::${response.refreshToken}"
                        val encryptedKey: String = KeystoreCipher.encrypt(keyValue)
                        repository.setUserCredentials(encryptedKey)
                    }
                }
                tokenResponse.postValue(response)
            },
        )
    }

    /**
     * The auto-pay preference lives in the repository's first-run saved-cards flag, and the result
     * is whatever the repository returns.
     */
    fun toggleAutoPay(toggleValue: Boolean): Boolean = repository.setFirstRunSavedCards(toggleValue)

    fun isAutoPayEnabled(): Boolean = repository.isFirstRunSavedCards()

    fun loadPaymentProviders() {
        disposable.add(
            repository.getPaymentProviders()
                .uiSubscribe { response: ResponseModel<PaymentProviderListResponse> ->
                paymentProviderListResponse.postValue(response.data)
            },
        )
    }

    fun loadCards() {
        disposable.add(
            repository.getCards()
                .uiSubscribe { response: ResponseModel<CardListResponse> ->
                val paymentTokens = response.data?.paymentTokens
                // Auto-pay cards are dropped first, then default cards are moved to the front. If
                // the response has no data, null is posted.
                cardListResponse.postValue(
                    paymentTokens
                        ?.filter { it.autoPay != true }
                        ?.sortedWith(DefaultFirstCardComparator()),
                )
                cardItemList = response.data?.paymentTokens?.toMutableList()

                // Only the first matching card is posted for auto-pay and for default, and null is
                // posted when none matches.
                val autoPayResult =
                    response.data?.paymentTokens
                        ?.firstOrNull { it.autoPay == true }
                autoPayCard.postValue(autoPayResult)
                val defaultResult =
                    response.data?.paymentTokens
                        ?.firstOrNull { it.isDefault == true }
                defaultCard.postValue(defaultResult)
            },
        )
    }

    fun deleteCard(paymentTokenCode: String) {
        disposable.add(
            repository.deleteCard(paymentTokenCode)
                .uiSubscribe { response: ResponseModel<DeleteCardResponse?> ->
                deleteCardResponse.postValue(
                    response.data,
                )
            },
        )
    }

    /**
     * Flags are changed on the CardItem objects already in cardListResponse. Only the card whose
     * code matches becomes default, and every other card is cleared. For example, choosing "c2"
     * from [c1(default), c2] leaves c2 default and c1 not.
     */
    fun makeDefaultCard(paymentTokenCode: String) {
        disposable.add(
            repository.setDefaultCard(paymentTokenCode)
                .uiSubscribe { response: ResponseModel<SetDefaultCardResponse> ->
                cardListResponse.value?.let {
                    for (paymentToken in it) {
                        paymentToken.isDefault = paymentToken.paymentTokenCode == paymentTokenCode
                        if (paymentToken.isDefault) {
                            defaultCard.postValue(paymentToken)
                        }
                    }
                }
                // Assigning value instead of posting it reorders the list at once so the new
                // default is first. LiveData allows setValue only on the main thread.
                cardListResponse.value =
                    cardListResponse.value?.sortedWith(DefaultFirstCardSortComparator())
                setDefaultCardResponse.postValue(response.data)
            },
        )
    }

    fun buildAddTokenUrl(): String {
        // If paymentMode has not been set, the paymentProvider parameter carries the text "null",
        // and a missing customer does the same to accountCode.
        return "${RemoteConfig.domain}/payment/mobileapp/add-token?access_token=${SessionStore.accessToken}&paymentProvider=$paymentMode&accountCode=${SessionStore.customer?.uid}"
    }
}
