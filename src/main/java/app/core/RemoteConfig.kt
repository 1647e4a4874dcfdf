package app.core

import app.ui.extensions.parseDigits
import om.awasr.data.model.ConfigItem
import om.awasr.data.model.KeyValuePair
import om.awasr.data.model.SupportPageType
import om.awasr.data.model.response.ConfigResponse

object RemoteConfig {
    private const val DOMAIN = "webViewDomain"
    private const val SUPPORT_PHONE = "supportPhone"
    private const val IMAGE_DOMAIN = "imageDomain"
    private const val SUPPORT_EMAIL = "supportEmail"
    private const val MIN_VERSION = "minVersion"
    private const val STORE_URL = "storeUrl"
    private const val WAITING_SECONDS_BEFORE_REFRESHING_BILLS = "waitingSecondsBeforeRefreshMyBills"
    private const val API_CALL_TIMEOUT = "apiCallTimeout"
    private const val CURRENT_TAG = "currentTag"

    val isForceUpdateRequired: Boolean
        get() {
            // False when forceUpdate or its minVersion entry is missing. The versions are compared
            // part by part as numbers, a missing part counting as 0: 1.10 is above 1.7.9, 1.8 is 1.8.0.
            val min = forceUpdate?.firstOrNull { it.key == MIN_VERSION }?.value?.split('.')?.map { it.parseDigits() }
            val current = "1.7.9".split('.').map { it.parseDigits() }
            return min != null && (0 until maxOf(min.size, current.size))
                .map { current.getOrElse(it) { 0 }.compareTo(min.getOrElse(it) { 0 }) }
                .firstOrNull { it != 0 }.let { it != null && it < 0 }
        }

    private var supportPages: List<ConfigItem>? = null
    private var environment: List<KeyValuePair>? = null
    private var forceUpdate: List<KeyValuePair>? = null

    val storeUrl: String?
        get() = forceUpdate?.firstOrNull { it.key == STORE_URL }?.value

    val domain: String?
        get() = environment?.firstOrNull { it.key == DOMAIN }?.value

    val supportPhone: String?
        get() = environment?.firstOrNull { it.key == SUPPORT_PHONE }?.value

    val supportEmail: String?
        get() = environment?.firstOrNull { it.key == SUPPORT_EMAIL }?.value

    val waitingSeconds: Long?
        get() = environment?.firstOrNull { it.key == WAITING_SECONDS_BEFORE_REFRESHING_BILLS }?.value?.toLong()

    val apiCallTimeout: Int?
        get() = environment?.firstOrNull { it.key == API_CALL_TIMEOUT }?.value?.toInt()

    val imageDomain: String?
        get() = environment?.firstOrNull { it.key == IMAGE_DOMAIN }?.value

    fun getSupportPage(type: SupportPageType): ConfigItem? {
        // The page whose type is the enum name (AUTOPAYMENT_TERMS_AND_CONDITIONS_MOBILE contains
        // TERMS_AND_CONDITIONS_MOBILE, so a substring test could pick the wrong one).
        val item = supportPages?.firstOrNull { it.type == type.name } ?: return null
        // Works on a copy so the cached page keeps its relative url and later calls do not prefix
        // the domain twice.
        val copy = item.copy()
        copy.url = domain + item.url
        return copy
    }


    /**
     * All three lists are replaced together; a null field in the response, or a reply without
     * data, clears the earlier value.
     */
    fun update(item: ConfigResponse?) {
        supportPages = item?.supportPages
        environment = item?.environment
        forceUpdate = item?.forceUpdate
    }
}
