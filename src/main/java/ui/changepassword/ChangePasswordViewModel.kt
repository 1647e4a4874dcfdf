/*
 * Sends a password change request through the repository and publishes the wrapped response as
 * LiveData for the screen to observe.
 */
package ui.changepassword

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.checkout.request.ChangePasswordRequest
import app.repository.ApiRepository
import app.response.BaseResponse
import app.ui.extensions.uiSubscribe
import ui.base.BaseViewModel

class ChangePasswordViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val changePasswordResponse = MutableLiveData<ResponseModel<BaseResponse>>()

    private fun onPasswordChanged(it: ResponseModel<BaseResponse>) {
        changePasswordResponse.postValue(it)
    }

    fun changePassword(changePasswordRequest: ChangePasswordRequest) {
        // The subscription is added to disposable so its lifetime is tied to this view model's.
        disposable.add(repository.changePassword(changePasswordRequest).uiSubscribe(this::onPasswordChanged))
    }
}
