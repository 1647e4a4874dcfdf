package components

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.prefs.AppSharedPreference
import app.prefs.PreferenceStore
import app.remote.api.RestApi
import app.repository.ApiRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The objects the whole app shares, each made once: the preferences, the REST client and its
 * repository, and the factory that builds every view model.
 */
class AppComponent(context: Context) {

    val preferences: PreferenceStore = AppSharedPreference(context.applicationContext)

    /**
     * Built on first use, so a base URL stored under the preferences' ENDPOINT key before the first
     * request is the one used. Retrofit needs the base URL to end with "/".
     */
    val restApi: RestApi by lazy {
        val endpoint = preferences.endpoint
        Retrofit.Builder()
            .baseUrl(if (endpoint.endsWith("/")) endpoint else "$endpoint/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RestApi::class.java)
    }

    val apiRepository: ApiRepository by lazy { ApiRepository(preferences, restApi) }

    val viewModelFactory: ViewModelProvider.Factory = ViewModelFactory(this)

    /**
     * The app language the user chose, or the device's when none is saved.
     */
    val language: String
        get() = preferences.appLanguage
}
