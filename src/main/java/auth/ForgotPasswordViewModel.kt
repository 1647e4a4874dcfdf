/*
 * Requests a password reset through the repository and publishes each response on
 * forgotPasswordResponse. The subscription is added to the inherited disposable container.
 */
package auth

import androidx.lifecycle.MutableLiveData
import app.checkout.model.ResponseModel
import app.checkout.request.UserIdRequest
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.response.ForgotPasswordResponse
import ui.base.BaseViewModel

class ForgotPasswordViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val forgotPasswordResponse = MutableLiveData<ResponseModel<ForgotPasswordResponse>>()

    fun forgotPassword(forgotPasswordRequest: UserIdRequest) {
        disposable.add(repository.forgotPassword(forgotPasswordRequest)
                .uiSubscribe {
                    // The whole ResponseModel is posted, not just its data.
                    forgotPasswordResponse.postValue(it)
                })
    }
}
