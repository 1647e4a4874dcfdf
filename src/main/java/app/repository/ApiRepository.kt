/*
 * Wraps RestApi calls and a few preference reads and writes behind one object. Most network
 * methods add the access token from SessionStore, the stored app language and a username derived
 * from the session. They then return the RestApi Observable unchanged, so subscribing, threading
 * and error handling stay with the caller. Arguments are read when a method is called, so a token
 * or language changed afterwards does not reach an Observable already built. Credential, language
 * and first-run flag methods only touch the preference store and return at once.
 */
package app.repository

import app.core.ObsalioUserUpdater
import app.core.SessionStore
import app.checkout.model.ResponseModel
import app.checkout.request.AutoPaymentRequest
import app.checkout.request.BundleProductRequest
import app.checkout.request.BundleRequest
import app.checkout.request.ChangePasswordRequest
import app.checkout.request.ConfirmOrderRequest
import app.checkout.request.ContactUsRequest
import app.checkout.request.CountryRequest
import app.checkout.request.GeoLocationRequest
import app.checkout.request.IdentityDetailsRequest
import app.checkout.request.LoginRequest
import app.checkout.request.MapPositionRequest
import app.checkout.request.PlaceOrderRequest
import app.checkout.request.RegionCode
import app.checkout.request.RegisterRequest
import app.checkout.request.TokenRequest
import app.checkout.request.UserIdRequest
import app.prefs.PreferenceStore
import app.remote.api.RestApi
import app.response.BaseResponse
import app.response.ModifiableAddOnsResponse
import io.reactivex.Observable
import java.util.Locale
import om.awasr.data.model.AttachmentItem
import om.awasr.data.model.Cart
import om.awasr.data.model.ReferralSourceItem
import om.awasr.data.model.request.ModificationRequest
import om.awasr.data.model.response.AddPlanResponse
import om.awasr.data.model.response.AddonListResponse
import om.awasr.data.model.response.BannerListResponse
import om.awasr.data.model.response.CardListResponse
import om.awasr.data.model.response.ConfigResponse
import om.awasr.data.model.response.ConfirmOrderResponse
import om.awasr.data.model.response.ContactUsResponse
import om.awasr.data.model.response.CountryListResponse
import om.awasr.data.model.response.DashboardResponse
import om.awasr.data.model.response.DeleteCardResponse
import om.awasr.data.model.response.ForgotPasswordResponse
import om.awasr.data.model.response.GetModifiablePlansResponse
import om.awasr.data.model.response.GovernorateListResponse
import om.awasr.data.model.response.IdCartTypeListResponse
import om.awasr.data.model.response.InvoicesResponse
import om.awasr.data.model.response.LocationListResponse
import om.awasr.data.model.response.LoginResponse
import om.awasr.data.model.response.ModificationReviewResponse
import om.awasr.data.model.response.ModificationSubmitResponse
import om.awasr.data.model.response.OrderListResponse
import om.awasr.data.model.response.PaymentProviderListResponse
import om.awasr.data.model.response.PlaceOrderResponse
import om.awasr.data.model.response.PlanListResponse
import om.awasr.data.model.response.QuickPaymentSearchResponse
import om.awasr.data.model.response.RegisterResponse
import om.awasr.data.model.response.SetDefaultCardResponse
import om.awasr.data.model.response.SubscriptionResponse
import om.awasr.data.model.response.TicketListResponse
import om.awasr.data.model.response.TitleResponse
import om.awasr.data.model.response.TokenResponse
import om.awasr.data.model.response.WilayatListResponse

/**
 * Gives access to the REST API and the shared preferences.
 */
class ApiRepository(
    private val sharedPreference: PreferenceStore,
    private val restApi: RestApi
) {

    /**
     * Sends the session-derived username with the subscription id and a type filter; both may be
     * null and are passed through as given.
     */
    fun getModifiableAddOns(subscriptionId : String?, type : String?): Observable<ResponseModel<ModifiableAddOnsResponse>> {
        return restApi.getModifiableAddOns(username = currentUsername(), subscriptionId = subscriptionId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage, type = type)
    }

    /**
     * The sbr value goes straight to RestApi without checks.
     */
    fun getModifiablePlans(sbr: String?): Observable<ResponseModel<GetModifiablePlansResponse>> {
        return restApi.getModifiablePlans(username = currentUsername(), sbr = sbr, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Always requests page 0, so only the first page of orders is reachable through this method.
     */
    fun getOrders(): Observable<ResponseModel<OrderListResponse>> {
        return restApi.getOrders(username = currentUsername(), page =  0, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Sends only the access token: no username and no app language, unlike most methods here.
     */
    fun getPaymentProviders(): Observable<ResponseModel<PaymentProviderListResponse>> {
        return restApi.getPaymentProviders(authToken =  SessionStore.accessToken)
    }

    fun getPlans(): Observable<ResponseModel<PlanListResponse>> {
        return restApi.getPlans(authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Carries username and token but no app language; the result wraps a plain String.
     */
    fun getProfilePicture(): Observable<ResponseModel<String>> {
        return restApi.getProfilePicture(username = currentUsername(), authToken =  SessionStore.accessToken)
    }

    /**
     * The result is a bare list inside ResponseModel rather than a dedicated response type.
     */
    fun getReferralSources(): Observable<ResponseModel<List<ReferralSourceItem>>> {
        return restApi.getReferralSources(authToken  = SessionStore.accessToken, appLanguage =   sharedPreference.appLanguage)
    }

    /**
     * Sends no access token: the given ref alone goes to RestApi's refreshToken, and the
     * TokenResponse comes back without a ResponseModel wrapper.
     */
    fun requestToken(ref: String?): Observable<TokenResponse> {
        return restApi.refreshToken(ref = ref)
    }

    /**
     * Uses the same MapPositionRequest type as getFibernetLocations but a different RestApi
     * endpoint method.
     */
    fun getServicePoints(locationRequest: MapPositionRequest): Observable<ResponseModel<LocationListResponse>> {
        return restApi.getServicePoints(mapPositionRequest = locationRequest ,authToken =  SessionStore.accessToken,
            appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The subId argument is sent as RestApi's subscriptionType parameter.
     */
    fun getSubscription(subId: String?): Observable<ResponseModel<SubscriptionResponse>> {
        return restApi.getSubscription(username = currentUsername(), subscriptionType =  subId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    fun getTickets(): Observable<ResponseModel<TicketListResponse>> {
        return restApi.getTickets(username = currentUsername(), authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    fun getTitles(): Observable<ResponseModel<TitleResponse>> {
        return restApi.getTitles(authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    // Lower-cased uid of the logged-in customer, or "anonymous" for guests
    private fun currentUsername() : String?{
        // Locale.ENGLISH keeps lower-casing the same on every device locale, so "ABC" becomes
        // "abc" everywhere; a logged-in session whose customer or uid is null yields null, which
        // callers send on as the username.
        val uid = if (SessionStore.isLoggedIn)
            SessionStore.customer?.uid?.lowercase(Locale.ENGLISH)
        else
            "anonymous"

        return uid
    }

    /**
     * Reads straight from the preference store with no network call.
     */
    fun getUserCredentials() : String{
        return sharedPreference.userCredentials
    }

    /**
     * Unlike most calls, the uid comes from the caller instead of the session, and fields selects
     * the returned data; no app language is sent.
     */
    fun getUser(uid : String?, fields : String): Observable<ResponseModel<LoginResponse>> {
        return restApi.getUser(uid = uid, authToken =  SessionStore.accessToken, fields = fields)
    }

    /**
     * The region code request goes first as a positional argument, followed by token and language.
     */
    fun getWilayats(wilayatRequest: RegionCode): Observable<ResponseModel<WilayatListResponse>> {
        return restApi.getWilayats(wilayatRequest ,authToken =  SessionStore.accessToken,
            appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Builds the logout call with the current username; nothing here clears the session or the
     * stored credentials.
     */
    fun logout() : Observable<ResponseModel<BaseResponse>> {
        return restApi.logout(username = currentUsername(), authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Creates a cart from an existing cart id; null is passed through unchanged.
     */
    fun createCartFromOld(oldCartId : String?): Observable<ResponseModel<Cart>> {
        return restApi.createCartFromOld(username = currentUsername(), oldCartId =  oldCartId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Takes the same mbr and request shape as submitModification, but calls the review endpoint
     * and returns a review response.
     */
    fun reviewModification(mbr: String?, modificationRequest: ModificationRequest): Observable<ResponseModel<ModificationReviewResponse>> {
        return restApi.reviewModification(modificationRequest = modificationRequest,username =  currentUsername(), mbr =  mbr, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Same arguments as reviewModification, routed to RestApi's submitModification.
     */
    fun submitModification(mbr: String?, modificationRequest: ModificationRequest): Observable<ResponseModel<ModificationSubmitResponse>> {
        return restApi.submitModification(modificationRequest = modificationRequest,username =  currentUsername(), mbr =  mbr, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The cart id is sent as oldCartId alongside the order request.
     */
    fun placeOrder(oldCartId : String?, placeOrderRequest: PlaceOrderRequest): Observable<ResponseModel<PlaceOrderResponse>> {
        return restApi.placeOrder(placeOrderRequest= placeOrderRequest, username =  currentUsername(), oldCartId =  oldCartId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Sends no username, only the current token and language.
     */
    fun register(registerRequest: RegisterRequest): Observable<ResponseModel<RegisterResponse>> {
        return restApi.register(registerRequest = registerRequest, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The BundleRequest is passed as the modificationRequest parameter of RestApi's
     * removeCartEntry; the result is an AddonListResponse, the same type addAddonToCart returns.
     */
    fun removeEntry(removeEntryRequest: BundleRequest , cartId: String?): Observable<ResponseModel<AddonListResponse>> {
        return restApi.removeCartEntry(modificationRequest = removeEntryRequest, username =  currentUsername(), cartId = cartId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Clears stored credentials locally and returns the store's Boolean result; no server call is
     * made.
     */
    fun clearUserCredentials(): Boolean{
        return sharedPreference.clearUserCredentials()
    }

    /**
     * Arguments go positionally in RestApi's order: address request, username, cart id, token,
     * then language by name.
     */
    fun updateAddress(addressRequest: GeoLocationRequest , cartId: String?): Observable<ResponseModel<BaseResponse>> {
        return restApi.saveAddress(addressRequest,currentUsername(),cartId,SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Token only; searchQuickPaymentBy is the variant that adds a query string.
     */
    fun searchQuickPayment(): Observable<ResponseModel<QuickPaymentSearchResponse>> {
        return restApi.searchPayments(authToken =  SessionStore.accessToken)
    }

    /**
     * Adds an add-on product to the given cart; shares its request type with addPlan but hits a
     * different endpoint and returns a different response type.
     */
    fun addAddonToCart(productRequest: BundleProductRequest , cartId : String? ): Observable<ResponseModel<AddonListResponse>> {
        return restApi.addAddonToCart(productRequest = productRequest, username =  currentUsername(), cartId =  cartId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The query, possibly null, goes to RestApi with the token only, no username or language.
     */
    fun searchQuickPaymentBy(query : String?): Observable<ResponseModel<QuickPaymentSearchResponse>> {
        return restApi.searchQuickPayment(query = query ,authToken =  SessionStore.accessToken)
    }

    /**
     * Result type is AddPlanResponse rather than the add-on list returned by addAddonToCart.
     */
    fun addPlan(productRequest: BundleProductRequest , cartId : String? ): Observable<ResponseModel<AddPlanResponse>> {
        return restApi.addPlanToCart(productRequest = productRequest, username =  currentUsername(), cartId =  cartId, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Writes the preference first, so any method called afterwards reads the new language, then
     * passes it to the user updater; Observables built before this keep the old value.
     */
    fun setLanguage(language: String) {
        sharedPreference.setAppLanguage(language)
        ObsalioUserUpdater.updateLanguage(language)
    }

    /**
     * Returns BaseResponse without the ResponseModel wrapper, and sends no app language.
     */
    fun setAutoPayment(autoPaymentRequest: AutoPaymentRequest): Observable<BaseResponse>  {
        return restApi.setAutoPayment(autoPaymentRequest = autoPaymentRequest, username =  currentUsername(), authToken =  SessionStore.accessToken)
    }

    /**
     * The payment token code is sent as RestApi's code parameter.
     */
    fun setDefaultCard(paymentTokenCode: String): Observable<ResponseModel<SetDefaultCardResponse>> {
        return restApi.setDefaultCard(username = currentUsername(), authToken =  SessionStore.accessToken, code =  paymentTokenCode)
    }

    /**
     * Username comes from the session, so the request names whoever is logged in when this is
     * called.
     */
    fun changePassword(changePasswordRequest: ChangePasswordRequest): Observable<ResponseModel<BaseResponse>>  {
        return restApi.changePassword(changePasswordRequest = changePasswordRequest, username =  currentUsername(), authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Writes the saved-cards first-run flag that isFirstRunSavedCards reads back. Returns the store's
     * result.
     */
    fun setFirstRunSavedCards(flag: Boolean) : Boolean {
        return sharedPreference.setFirstRunSavedCards(flag)
    }

    /**
     * Sends no username, only the LoginRequest, token and language; the reply is an unwrapped
     * BaseResponse.
     */
    fun checkUid(checkUidRequest: LoginRequest) : Observable<BaseResponse> {
        return restApi.checkUid(checkUidRequest = checkUidRequest, authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Stores the credentials string locally and returns the store's result; getUserCredentials
     * reads it back.
     */
    fun setUserCredentials(uc: String): Boolean {
        return sharedPreference.setUserCredentials(uc)
    }

    /**
     * Like checkUid, but also sends the session username and a cart id.
     */
    fun checkCartUid(checkUidRequest: LoginRequest , cartId : String?) : Observable<BaseResponse> {
        return restApi.checkCartUid(checkUidRequest = checkUidRequest, username = currentUsername(), cartId =  cartId, authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Upload carries username and token only; like the other profile-picture calls, the result
     * wraps a String.
     */
    fun uploadProfilePicture(attachmentItem: AttachmentItem): Observable<ResponseModel<String>> {
        return restApi.uploadProfilePicture(attachmentItem = attachmentItem, username = currentUsername(), authToken = SessionStore.accessToken)
    }

    /**
     * Confirms the order for the given cart; the cart id may be null and is passed as is.
     */
    fun confirmOrder(confirmOrderRequest: ConfirmOrderRequest , cartId : String?) : Observable<ResponseModel<ConfirmOrderResponse>> {
        return restApi.confirmOrder(confirmOrderRequest = confirmOrderRequest, username = currentUsername(), cartId =  cartId, authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The session-derived username is sent as RestApi's uid parameter, as in contactUs.
     */
    fun updateUserInfo(updateUserInfoRequest: IdentityDetailsRequest): Observable<ResponseModel<BaseResponse>> {
        return restApi.updateUser(userUpdateRequest = updateUserInfoRequest, uid = currentUsername(), authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Posts a contact request; getContactUs fetches with the same response type.
     */
    fun contactUs(contactUsRequest: ContactUsRequest): Observable<ResponseModel<ContactUsResponse>> {
        return restApi.contactUs(contactUsRequest = contactUsRequest, uid = currentUsername(), authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Creates a cart for the session username; createCartFromOld is the variant that also passes
     * an old cart id.
     */
    fun createCart() : Observable<ResponseModel<Cart>> {
        return restApi.createCart(username = currentUsername(), authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The payment token code is sent as the id parameter of RestApi's deletePaymentToken.
     */
    fun deleteCard(paymentTokenCode: String): Observable<ResponseModel<DeleteCardResponse>> {
        return restApi.deletePaymentToken(username = currentUsername(), authToken = SessionStore.accessToken, id = paymentTokenCode)
    }

    fun deleteProfilePicture(): Observable<ResponseModel<String>> {
        return restApi.deleteProfilePicture(username = currentUsername(), authToken = SessionStore.accessToken)
    }

    /**
     * Sends no username; the user is identified only by the UserIdRequest.
     */
    fun forgotPassword(forgotPasswordRequest: UserIdRequest) : Observable<ResponseModel<ForgotPasswordResponse>> {
        return restApi.forgotPassword(forgotPasswordRequest = forgotPasswordRequest, authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Takes no arguments and sends no access token, unlike requestToken, which sends a ref.
     */
    fun requestAnonymousToken() : Observable<TokenResponse>{
        return restApi.getAnonymousToken()
    }

    /**
     * Returns the same stored value that every language-aware method sends.
     */
    fun getLanguage(): String {
        return sharedPreference.appLanguage
    }

    /**
     * Token only; no language is sent.
     */
    fun getBanners(): Observable<ResponseModel<BannerListResponse>> {
        return restApi.getBanners(authToken = SessionStore.accessToken)
    }

    /**
     * Maps to RestApi's getPaymentTokens with username and token only.
     */
    fun getCards(): Observable<ResponseModel<CardListResponse>> {
        return restApi.getPaymentTokens(username = currentUsername(), authToken = SessionStore.accessToken)
    }

    /**
     * Maps to RestApi's getHomeConfig.
     */
    fun getConfig(): Observable<ResponseModel<ConfigResponse>> {
        return restApi.getHomeConfig(authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    fun getContactUs(): Observable<ResponseModel<ContactUsResponse>> {
        return restApi.getContactUs(username = currentUsername(), authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    fun getCountries(): Observable<ResponseModel<CountryListResponse>> {
        return restApi.getCountries(authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The device number is passed through as given and may be null.
     */
    fun getDashboard(deviceNumber: String?): Observable<ResponseModel<DashboardResponse>> {
        return restApi.getSubscriptionDashboard(username = currentUsername(), deviceNumber = deviceNumber, authToken = SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Same request type as getServicePoints, different endpoint.
     */
    fun getFibernetLocations(locationRequest: MapPositionRequest): Observable<ResponseModel<LocationListResponse>> {
        return restApi.getFibernetLocations(mapPositionRequest = locationRequest ,authToken =  SessionStore.accessToken,
            appLanguage = sharedPreference.appLanguage)
    }

    /**
     * The country request goes first as a positional argument.
     */
    fun getGovernorates(governorateRequest: CountryRequest): Observable<ResponseModel<GovernorateListResponse>> {
        return restApi.getGovernorates(governorateRequest, authToken =  SessionStore.accessToken,
            appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Calls RestApi's getIdCardTypes.
     */
    fun getIdCartTypes(): Observable<ResponseModel<IdCartTypeListResponse>> {
        return restApi.getIdCardTypes(authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    fun getInvoices(): Observable<ResponseModel<InvoicesResponse>> {
        return restApi.getInvoices(username = currentUsername(), authToken =  SessionStore.accessToken, appLanguage = sharedPreference.appLanguage)
    }

    /**
     * Reads the flag written by setFirstRunSavedCards.
     */
    fun isFirstRunSavedCards() = sharedPreference.isFirstRunSavedCards

    /**
     * Builds a TokenRequest from the given username and password plus three fixed strings, one of
     * them "password", and sends no access token; the return type is whatever RestApi's login
     * returns.
     */
    fun loginWithCredentials(username: String, password: String) = restApi.login(
        request = TokenRequest(
            username,
            password,
            "YOUR_CLIENT_ID",
            "password",
            "YOUR_CLIENT_SECRET"
        ))

}
