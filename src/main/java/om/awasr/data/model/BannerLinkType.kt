package om.awasr.data.model

/**
 * Where a banner's link opens: the device's browser or the app's own web screen.
 */
enum class BannerLinkType {
    BROWSER,
    WEBVIEW
}
