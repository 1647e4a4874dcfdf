/*
 * Serves the settings screen by wrapping ApiRepository calls. Each network call is subscribed with
 * uiSubscribe, added to the disposable container from BaseViewModel, and its success value is
 * posted to one of the LiveData fields that the fragment observes. Only a success handler is given
 * for each call. Language reads and writes and credential clearing go straight to the repository
 * with no LiveData. loadConfig triggers loadUserInfo, so config is updated before user data is
 * fetched and saved.
 */
package settings

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import app.core.RemoteConfig
import app.core.SessionStore
import app.repository.ApiRepository
import app.ui.extensions.uiSubscribe
import om.awasr.data.model.AttachmentItem
import om.awasr.data.model.response.ConfigResponse
import om.awasr.data.model.response.LoginResponse
import om.awasr.data.model.response.ResponseStatus
import ui.base.BaseViewModel
import java.io.File

class SettingsViewModel(
    private val repository: ApiRepository
) : BaseViewModel() {

    private val logoutResponse = MutableLiveData<ResponseStatus>()

    private val configResponse = MutableLiveData<ConfigResponse>()

    private val updateProfilePhotoResponse = MutableLiveData<String>()

    private val deleteProfilePhotoResponse = MutableLiveData<String>()

    private val profilePhotoResponse = MutableLiveData<String>()

    private val userInfoResponse = MutableLiveData<LoginResponse>()

    /**
     * The getters expose the MutableLiveData instances themselves, so callers can post to them as
     * well as observe them.
     */
    fun getLogoutResponse(): MutableLiveData<ResponseStatus> = logoutResponse

    fun getUpdateProfilePhotoResponse(): MutableLiveData<String> = updateProfilePhotoResponse

    fun getDeleteProfilePhotoResponse(): MutableLiveData<String> = deleteProfilePhotoResponse

    fun getProfilePhotoResponse(): MutableLiveData<String> = profilePhotoResponse

    fun getUserInfoResponse(): MutableLiveData<LoginResponse> = userInfoResponse

    fun getLanguage(): String? {
        return repository.getLanguage()
    }

    fun setLanguage(lang: String) {
        repository.setLanguage(lang)
    }

    fun logout() {

        disposable.add(
            repository.logout()
                .uiSubscribe {
                    // clearSavedCredentials runs before the status is posted, so the observer navigates
                    // after it.
                    clearSavedCredentials()
                    // The result is posted after the credentials are cleared, so the fragment's
                    // navigation runs only once that has happened.
                    logoutResponse.postValue(it.status)
                }
        )
    }

    fun clearSavedCredentials() {
        repository.clearUserCredentials()
    }

    /**
     * Requests the user by the stored customer uid, which is null when no customer is stored, with
     * the fixed "DEFAULT" argument.
     */
    fun loadUserInfo() {
        disposable.add(
            repository.getUser(
                SessionStore.customer?.uid, "DEFAULT"
            ).uiSubscribe {
                // The session is saved before posting, so the MainActivity launched by the
                // observer sees the updated login.
                SessionStore.saveLogin(it.data)
                userInfoResponse.postValue(it.data)
            }
        )
    }

    fun loadConfig() {
        disposable.add(
            repository.getConfig()
                .uiSubscribe {
                    // The remote config is updated before the user load starts, so the two
                    // requests run in sequence, not in parallel.
                    RemoteConfig.update(it.data)
                    loadUserInfo()
                }
        )
    }

    fun uploadProfilePhoto(file: File) {
        // The whole file is read and encoded on the calling thread before the request is built;
        // the attachment holds only the file name and the Base64 text.
        val attachment = AttachmentItem(file.name, encodeFile(file))
        disposable.add(
            repository.uploadProfilePicture(attachment)
                .uiSubscribe {
                    updateProfilePhotoResponse.postValue(it.data)
                }
        )
    }

    fun fetchProfilePhoto() {
        disposable.add(
            repository.getProfilePicture()
                .uiSubscribe {
                    profilePhotoResponse.postValue(it.data)
                }
        )
    }

    fun deleteProfilePhoto() {
        disposable.add(
            repository.deleteProfilePicture()
                .uiSubscribe {
                    deleteProfilePhotoResponse.postValue(it.data)
                }
        )
    }

    fun encodeFile(attachment: File): String {
        val bytes = attachment.readBytes()
        // NO_WRAP keeps the output on one line; every 3 bytes become 4 characters with padding, so
        // 1000 bytes give 1336 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
