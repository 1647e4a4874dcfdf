/*
 * Runs repository calls for uid checks, countries, titles and registration, and publishes each
 * result through LiveData or the event bus. A pending copy sits beside the current request:
 * prepareRegisterRequest snapshots the current request, and commitRegisterRequest copies the
 * snapshot back. submitRegister sends only the current request, so edits reach the server only
 * after a commit.
 */
package app.register

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.checkout.request.LoginRequest
import app.checkout.request.RegisterRequest
import app.events.BaseResponseHolder
import app.events.EventBus
import app.repository.ApiRepository
import app.response.BaseResponse
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.CountryListResponse
import om.awasr.data.model.response.RegisterResponse
import om.awasr.data.model.response.TitleResponse
import ui.base.BaseViewModel

open class RegisterViewModel(private val repository: ApiRepository) : BaseViewModel() {

    var registerRequest = RegisterRequest()
        private set
    /**
     * Pending copy. It stays null until prepareRegisterRequest runs, so an earlier
     * commitRegisterRequest does nothing.
     */
    private var _registerRequest: RegisterRequest? = null
    val registerResponse = MutableLiveData<ResponseModel<RegisterResponse>>()
    private val checkUidResponse = MutableLiveData<BaseResponse>()
    val countries = MutableLiveData<CountryListResponse>()
    val titles = MutableLiveData<TitleResponse>()
    val countryNameList: MutableList<String> = mutableListOf()

    fun checkUid(email: String) {
        disposable.add(
            uiSubscribe(
                repository.checkUid(LoginRequest(email))
            ){
                // The uid-check result goes out on the event bus, wrapped in BaseResponseHolder,
                // and not through LiveData.
                EventBus.post(BaseResponseHolder(it))
            })
    }

    fun getPendingRegisterRequest(): RegisterRequest? {
        return _registerRequest
    }

    fun prepareRegisterRequest() {
        _registerRequest = registerRequest.copy()
    }

    fun loadCountries() {
        disposable.add(uiSubscribe(repository.getCountries()){
            countries.postValue(it.data)
            // Null or empty names become "", so each country keeps its position in the list. The
            // list is cleared first, so a second load does not append the names again.
            countryNameList.clear()
            // When countries is null, the list stays empty after the clear.
            it.data!!.countries?.forEach { countryItem ->
                countryNameList.add((if (countryItem.name.isNullOrEmpty()) "" else countryItem.name))

            }
        })
    }

    fun loadTitles() {
        disposable.add(uiSubscribe(repository.getTitles()){
            titles.postValue(it.data)
        })
    }

    fun commitRegisterRequest() {
        // Copies again so the committed and pending requests are not the same instance.
        _registerRequest?.let { registerRequest = it.copy() }
    }

    fun submitRegister() {
        // Sends the committed registerRequest, so changes made only on the pending copy are left
        // out.
        disposable.add(uiSubscribe(repository.register(registerRequest)){
            registerResponse.postValue(it)
        })
    }


}
