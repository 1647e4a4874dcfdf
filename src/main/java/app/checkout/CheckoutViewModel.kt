/*
 * Drives a checkout flow: each load or submit method starts a repository call, and a matching
 * private callback either posts the result into a LiveData field or publishes a holder event on
 * EventBus. The cart in createCartResponse is the state most calls share. resolveCartId picks its
 * logged-in or guest id, so refreshCart or fetchCartInfo must finish before plans, addons,
 * location or orders are sent. Form state such as identification, signature, referral choices and
 * delivery address lives in plain fields, and confirmOrder gathers them into one request. Delivery
 * address and referral data each have a save and a restore method that keep a separate copy.
 */
package app.checkout

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.checkout.model.Address
import app.checkout.model.Identification
import app.checkout.model.ReferralInfo
import app.checkout.model.ResponseModel
import app.checkout.request.BundleProductRequest
import app.checkout.request.BundleRequest
import app.checkout.request.ConfirmOrderRequest
import app.checkout.request.CountryRequest
import app.checkout.request.GeoLocationRequest
import app.checkout.request.LoginRequest
import app.checkout.request.MapPositionRequest
import app.checkout.request.PlaceOrderRequest
import app.checkout.request.RegionCode
import app.checkout.request.RegisterRequest
import app.core.SessionStore
import app.events.AddPlanHolder
import app.events.AddonListHolder
import app.events.BaseResponseHolder
import app.events.CartHolder
import app.events.ConfirmOrderHolder
import app.events.EventBus
import app.events.LocationListHolder
import app.events.LocationSubmittedEvent
import app.events.ReferralSourceHolder
import app.events.UpdateProfileHolder
import app.events.WilayatsLoadedEvent
import app.prefs.PreferenceStore
import app.register.RegisterViewModel
import app.repository.ApiRepository
import app.response.BaseResponse
import app.ui.extensions.uiSubscribe
import java.io.File
import om.awasr.data.model.AttachmentItem
import om.awasr.data.model.Cart
import om.awasr.data.model.OrderSummaryEditType
import om.awasr.data.model.ReferralSourceItem
import om.awasr.data.model.UpdateProfileFormModel
import om.awasr.data.model.response.AddPlanResponse
import om.awasr.data.model.response.AddonListResponse
import om.awasr.data.model.response.ConfirmOrderResponse
import om.awasr.data.model.response.GovernorateListResponse
import om.awasr.data.model.response.IdCartTypeListResponse
import om.awasr.data.model.response.LocationListResponse
import om.awasr.data.model.response.LoginResponse
import om.awasr.data.model.response.PlaceOrderResponse
import om.awasr.data.model.response.PlanListResponse
import om.awasr.data.model.response.WilayatListResponse

class CheckoutViewModel(
    private val repository: ApiRepository,
    private val sharedPreference: PreferenceStore,
) : RegisterViewModel(repository) {

    /**
     * Both cart callbacks set this with setValue, not postValue, so the new cart ids can be read
     * as soon as the callback returns. resolveCartId, submitEmail and fetchCartInfo read their ids
     * from it.
     */
    val createCartResponse = MutableLiveData<Cart>()
    val planListResponse = MutableLiveData<PlanListResponse>()
    val placeOrderResponse = MutableLiveData<ResponseModel<PlaceOrderResponse>>()

    val userProfile = MutableLiveData<UpdateProfileFormModel>()
    val governorateListResponse = MutableLiveData<GovernorateListResponse>()
    /**
     * Only onGovernoratesLoaded fills this, in step with governorateListResponse, with one entry
     * per governorate in response order.
     */
    val governorateNameList = mutableListOf<String>()
    val wilayatListResponse = MutableLiveData<WilayatListResponse>()
    /**
     * Rebuilt on each wilayat load in the same way as governorateNameList.
     */
    val wilayatNameList = mutableListOf<String>()

    val idCartTypeListResponse = MutableLiveData<IdCartTypeListResponse>()
    /**
     * Holds one name per identity type from the latest load, in response order.
     */
    val idCartTypeList = mutableListOf<String>()

    /**
     * Only onReferralSourcesLoaded replaces this list, and it stays empty until that load
     * succeeds.
     */
    var referralSourceList = emptyList<ReferralSourceItem>()
        private set

    var selectedUserLocation = GeoLocationRequest()
    var signature = AttachmentItem()
    var orderSummaryEditType: OrderSummaryEditType? = null

    var identification = Identification()
    /**
     * The setter is private, so only restoreDeliveryAddress replaces this object, while callers
     * edit its fields in place.
     */
    var deliveryAddress = Address()
        private set
    /**
     * Snapshot taken by backupDeliveryAddress. confirmOrder sends this copy, not deliveryAddress,
     * so it is sent as null until a backup is taken.
     */
    private var _deliveryAddress: Address? = null
    var frontSideFile: File? = null
    var backSideFile: File? = null
    var referralSource: ReferralSourceItem? = null
    var referralCode: String? = null
    /**
     * Referral pair written by saveAdditionalInformation and read back by
     * applyAdditionalInformation. It is null until the first save.
     */
    private var additionalInformationModel: ReferralInfo? = null

    var signatureBitmap: Bitmap? = null

    fun loadCustomerProfile() {
        // Requests the session customer's profile with the "FULL" argument, and a null uid is
        // passed on unchanged.
        disposable.add(repository.getUser(SessionStore.customer?.uid, "FULL")
            .uiSubscribe(::onCustomerProfileLoaded))
    }

    fun loadReferralSources() {
        disposable.add(repository.getReferralSources().uiSubscribe(::onReferralSourcesLoaded))
    }

    fun loadPlans() {
        disposable.add(repository.getPlans().uiSubscribe(::onPlansLoaded))
    }

    fun loadIdCartTypes() {
        disposable.add(repository.getIdCartTypes().uiSubscribe(::onIdCartTypesLoaded))
    }

    fun loadGovernorates() {
        // Governorates are always requested for country code "OM", and loadWilayats uses the same
        // code with a governorateCode that may be null.
        disposable.add(repository.getGovernorates(CountryRequest("OM")).uiSubscribe(::onGovernoratesLoaded))
    }

    fun loadWilayats(governorateCode: String?) {
        disposable.add(repository.getWilayats(RegionCode("OM", governorateCode)).uiSubscribe(::onWilayatsLoaded))
    }

    fun refreshCart() {
        disposable.add(repository.createCart().uiSubscribe(::onCartLoaded))
    }

    fun fetchLocations(locationRequest: MapPositionRequest) {
        disposable.add(repository.getFibernetLocations(locationRequest).uiSubscribe(::onLocationsLoaded))
    }

    /**
     * Sends the order review capture through the placeOrder endpoint as an attachment coded
     * "reviveCaptcha.pdf". The result arrives in placeOrderResponse.
     */
    fun placeOrder(reviewCaptureBase64: String?) {
        // This is null when no cart has been loaded yet, and it is passed to the repository as it
        // is.
        val cartId = resolveCartId()
        disposable.add(repository.placeOrder(
            cartId,
            PlaceOrderRequest(
                reviewCaptureFile = AttachmentItem(
                    code = "reviveCaptcha.pdf",
                    content = reviewCaptureBase64
                )
            )
        ).uiSubscribe(::onPlaceOrderLoaded))
    }

    fun confirmOrder() {
        // Billing is an empty address flagged sameAsDeliveryAddress, so no separate billing fields
        // are filled in.
        val billingAddress = Address().apply { sameAsDeliveryAddress = true }
        // A logged-in session sends null register data, while a guest session sends the pending
        // register request.
        val request = ConfirmOrderRequest(
            buildRegisterRequest(),
            _deliveryAddress,
            billingAddress,
            identification,
            signature,
            true,
        )
        request.referalCode = referralCode
        request.referalSource = referralSource?.code
        // The edit type and edited flag are set only when an order summary edit type was chosen,
        // and otherwise the request keeps its defaults for them.
        orderSummaryEditType?.let {
            request.orderSummaryEditType = it
            request.edited = true
        }

        val cartId = resolveCartId()
        disposable.add(repository.confirmOrder(request, cartId).uiSubscribe(::onOrderConfirmed))
    }

    fun saveAdditionalInformation() {
        // Snapshots the current referral choice so that applyAdditionalInformation can later roll
        // edits back to it.
        additionalInformationModel = ReferralInfo().apply {
            this.referralSource = this@CheckoutViewModel.referralSource
            this.referralCode = this@CheckoutViewModel.referralCode
        }
    }

    fun submitUserLocation() {
        val cartId = resolveCartId()
        disposable.add(repository.updateAddress(selectedUserLocation, cartId).uiSubscribe(::onLocationSubmitted))
    }

    fun storePromotionTerm(value: String?) {
        sharedPreference.setActivePromotionTerm(value)
    }

    fun submitEmail(email: String) {
        // Unlike the other cart calls, this one always uses the guest cartId, even in a logged-in
        // session.
        disposable.add(repository.checkCartUid(LoginRequest(email), createCartResponse.value?.cartId)
            .uiSubscribe(::onEmailSubmitted))
    }

    fun addPlan(productRequest: BundleProductRequest) {
        val cartId = resolveCartId()
        disposable.add(repository.addPlan(productRequest, cartId).uiSubscribe(::onPlanAdded))
    }

    fun addAddons(productRequest: BundleProductRequest) {
        val cartId = resolveCartId()
        disposable.add(repository.addAddonToCart(productRequest, cartId).uiSubscribe(::onAddonsLoaded))
    }

    fun removeEntry(removeEntryRequest: BundleRequest) {
        val cartId = resolveCartId()
        disposable.add(repository.removeEntry(removeEntryRequest, cartId).uiSubscribe(::onEntryRemoved))
    }

    fun backupDeliveryAddress() {
        // Takes the snapshot that restoreDeliveryAddress and confirmOrder both read.
        _deliveryAddress = deliveryAddress.copy()
    }

    fun restoreDeliveryAddress() {
        // Without a prior backup the current address is left as it is. Otherwise it is replaced by
        // a copy of the backup.
        _deliveryAddress?.let {
            deliveryAddress = it.copy()
        }
    }

    fun applyAdditionalInformation() {
        // Without a prior save, the current referral fields are kept.
        additionalInformationModel?.let {
            referralSource = it.referralSource
            referralCode = it.referralCode
        }
    }

    fun fetchCartInfo() {
        // Builds a cart from the current guest cartId, and the callback then reloads the customer
        // profile, so the profile load always follows the cart update.
        disposable.add(repository.createCartFromOld(createCartResponse.value?.cartId).uiSubscribe(::onCreateCartLoaded))
    }

    /**
     * For example, with cartId "A" and loggedInCartId "B", a logged-in session gets "B" and a
     * guest gets "A". With no cart loaded, both get null.
     */
    private fun resolveCartId(): String? = if (SessionStore.isLoggedIn) {
        createCartResponse.value?.loggedInCartId
    } else {
        createCartResponse.value?.cartId
    }

    private fun buildRegisterRequest(): RegisterRequest? {
        if (SessionStore.isLoggedIn) return null
        return getPendingRegisterRequest()
    }

    private fun onCustomerProfileLoaded(it: ResponseModel<LoginResponse>) {
        // The same form goes to both the LiveData and EventBus, so listeners on either channel
        // receive it.
        userProfile.postValue(it.data?.updateProfileForm)
        EventBus.post(UpdateProfileHolder(it.data?.updateProfileForm))
    }

    private fun onReferralSourcesLoaded(it: ResponseModel<List<ReferralSourceItem>>) {
        // A response without data throws here, before any event is posted.
        referralSourceList = it.data!!
        EventBus.post(ReferralSourceHolder(it.data))
    }

    private fun onPlansLoaded(it: ResponseModel<PlanListResponse>) {
        // Stored before the plans are published, so observers read the current code. A null
        // promotion leaves the stored value in place.
        sharedPreference.setActivePromotionCode(it.data?.activePromotion?.code)
        planListResponse.postValue(it.data)
    }

    private fun onIdCartTypesLoaded(it: ResponseModel<IdCartTypeListResponse>) {
        // Cleared first, as for governorates, so a reload does not append the names again.
        idCartTypeList.clear()
        it.data!!.identityTypeDataList.forEach {
            idCartTypeList.add(it.name)
        }
        idCartTypeListResponse.postValue(it.data)
    }

    private fun onGovernoratesLoaded(it: ResponseModel<GovernorateListResponse>) {
        governorateNameList.clear()
        it.data!!.governorateList?.forEach {
            // Null or empty names become "", so each governorate still has one entry and positions
            // match the response list.
            governorateNameList.add(it.name.takeIf { name -> !name.isNullOrEmpty() } ?: "")
        }
        governorateListResponse.postValue(it.data)
    }

    private fun onLocationsLoaded(it: ResponseModel<LocationListResponse>) {
        EventBus.post(LocationListHolder(it.data!!))
    }

    private fun onCartLoaded(it: ResponseModel<Cart>) {
        // The cart is stored before the data check, so a response with null data clears the stored
        // cart before it throws.
        createCartResponse.value = it.data
        EventBus.post(CartHolder(it.data!!))
    }

    private fun onOrderConfirmed(it: ResponseModel<ConfirmOrderResponse>) {
        EventBus.post(ConfirmOrderHolder(it.data!!))
    }

    private fun onLocationSubmitted(it: ResponseModel<BaseResponse>) {
        EventBus.post(LocationSubmittedEvent())
    }

    /**
     * This callback takes the BaseResponse itself rather than a ResponseModel wrapper.
     */
    private fun onEmailSubmitted(it: BaseResponse) {
        EventBus.post(BaseResponseHolder(it))
    }

    private fun onPlanAdded(it: ResponseModel<AddPlanResponse>) {
        EventBus.post(AddPlanHolder(it.data!!))
    }

    /**
     * Adding addons and removing an entry both publish AddonListHolder, so a single listener
     * handles both results.
     */
    private fun onAddonsLoaded(it: ResponseModel<AddonListResponse>) {
        EventBus.post(AddonListHolder(it.data!!))
    }

    private fun onEntryRemoved(it: ResponseModel<AddonListResponse>) {
        EventBus.post(AddonListHolder(it.data!!))
    }

    private fun onPlaceOrderLoaded(it: ResponseModel<PlaceOrderResponse>) {
        // The whole ResponseModel is posted, not only its data, unlike the other LiveData
        // callbacks.
        placeOrderResponse.postValue(it)
    }

    private fun onCreateCartLoaded(it: ResponseModel<Cart>) {
        // This is stored with setValue before loadCustomerProfile starts the next request.
        createCartResponse.value = it.data
        loadCustomerProfile()
    }

    private fun onWilayatsLoaded(it: ResponseModel<WilayatListResponse>) {
        wilayatNameList.clear()
        it.data!!.wilayatList?.forEach {
            wilayatNameList.add(it.name.takeIf { name -> !name.isNullOrEmpty() } ?: "")
        }
        // The event carries no data, but wilayatNameList is already rebuilt when it fires, and it
        // fires before the LiveData update.
        EventBus.post(WilayatsLoadedEvent())
        wilayatListResponse.postValue(it.data)
    }
}
