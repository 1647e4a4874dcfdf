/*
 * Handles sign-in through the repository. login publishes the token result, refreshToken publishes
 * a new token or ends the session, and loadCustomer publishes the user and hands it to
 * ObsalioUserUpdater. Saved credentials are read and written as one string through the repository,
 * and each request's subscription is added to the inherited disposable container.
 */
package auth

import androidx.lifecycle.MutableLiveData
import app.core.ObsalioUserUpdater
import app.events.EventBus
import app.events.LogoutEvent
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import app.ui.extensions.uiSubscribeWithErrors
import om.awasr.data.model.response.LoginResponse
import om.awasr.data.model.response.TokenResponse
import ui.base.BaseViewModel

class LoginViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val loginResponse = MutableLiveData<LoginResponse>()
    val loginTokenResponse = MutableLiveData<TokenResponse>()
    val refreshTokenResponse = MutableLiveData<TokenResponse>()
    var email: String? = null

    fun login(username: String, password: String) {

        disposable.add(repository.loginWithCredentials(username, password)
                .uiSubscribe {
                    // Only the data part of the response reaches observers, unlike
                    // ForgotPasswordViewModel, which posts the whole model.
                    loginTokenResponse.postValue(it.data)
                })
    }

    fun refreshToken(refreshToken: String) {

        // Any error from the refresh request clears the saved credentials and posts a LogoutEvent,
        // so a failed refresh logs the user out.
        disposable.add(repository.requestToken(refreshToken)
                .uiSubscribeWithErrors(
                        onNext = {
                            refreshTokenResponse.postValue(it)
                        },
                        onError = {
                            repository.clearUserCredentials()
                            EventBus.post(LogoutEvent())
                        }
                ))
    }

    fun getSavedCredentials(): String = repository.getUserCredentials()

    // load customer and pass it to the Obsalio user updater
    fun loadCustomer(userid: String) {

        disposable.add(repository.getUser(userid, "DEFAULT")
                .uiSubscribe {
                    // loginResponse is posted before the language is set and before the updater
                    // runs.
                    loginResponse.postValue(it.data)
                    val customer = it.data?.user
                    // The language is written onto the user before the update, so
                    // ObsalioUserUpdater receives the current app language; a null user is still
                    // passed on.
                    customer?.appLanguage = repository.getLanguage()

                    ObsalioUserUpdater.updateCustomer(customer)
                })
    }

    fun saveCredentials(credentials: String) {
        repository.setUserCredentials(credentials)
    }
}
