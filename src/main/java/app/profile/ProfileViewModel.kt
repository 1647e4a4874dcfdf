/*
 * Loads and updates the signed-in customer's profile and the list of identity card types through
 * the repository, and exposes each result as LiveData. Each public call starts a repository
 * request through uiSubscribe and adds it to the shared disposable. A private callback then posts
 * the response to the matching LiveData. Card type names are also cached in a list, which
 * observers read once the card type response is posted.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.checkout.request.IdentityDetailsRequest
import app.core.SessionStore
import app.repository.ApiRepository
import app.response.BaseResponse
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.IdCartTypeListResponse
import om.awasr.data.model.response.LoginResponse
import ui.base.BaseViewModel

class ProfileViewModel(
    private val repository: ApiRepository
) : BaseViewModel() {

    val userInfoResponse = MutableLiveData<LoginResponse>()
    val updateUserInfoResponse = MutableLiveData<ResponseModel<BaseResponse>>()
    val idCartTypeListResponse = MutableLiveData<IdCartTypeListResponse>()
    /**
     * Filled only by onIdCartTypesLoaded. idCartTypeList returns this same list, not a copy, so
     * readers see later reloads.
     */
    private val idCartTypeItems = mutableListOf<String>()

    fun getLanguage(): String? {
        return repository.getLanguage()
    }

    val idCartTypeList: List<String>
        get() = idCartTypeItems


    fun loadIdCartTypes() {
        disposable.add(
            repository.getIdCartTypes().uiSubscribe { this.onIdCartTypesLoaded(it) }
        )
    }

    private fun onIdCartTypesLoaded(it: ResponseModel<IdCartTypeListResponse>) {
        val responseBody = it.data
        // Names are added before the post below, so observers of idCartTypeListResponse can
        // already read idCartTypeList. Cleared first, so a reload does not append them again.
        idCartTypeItems.clear()
        responseBody!!.identityTypeDataList.forEach { idCartTypeItems.add(it.name) }
        idCartTypeListResponse.postValue(it.data)
    }

    fun loadUserInfo() {
        disposable.add(
            repository.getUser(SessionStore.customer?.uid, "FULL")
                .uiSubscribe { onUserInfoLoaded(it) }
        )
    }

    private fun onUserInfoLoaded(it: ResponseModel<LoginResponse>) {
        // Posts only the data, while onUserInfoUpdated posts the whole ResponseModel.
        userInfoResponse.postValue(it.data)
    }

    fun updateUserInfo(updateUserInfoRequest: IdentityDetailsRequest) {
        disposable.add(
            repository.updateUserInfo(updateUserInfoRequest).uiSubscribe { onUserInfoUpdated(it) }
        )
    }

    private fun onUserInfoUpdated(it: ResponseModel<BaseResponse>) {
        updateUserInfoResponse.postValue(it)
    }
}
