/*
 * Shows a page in a WebView with JavaScript on, a title bar and a close button, using arguments
 * set by newInstance. A progress indicator is shown before loading. The inner client hides it when
 * the page first becomes visible, or when an HTTP or SSL error arrives. When a navigated URL
 * contains the return URL, the hosting activity gets RESULT_OK with that URL under key.return.data
 * and is finished, so the caller can read the redirect.
 */
package om.awasr.ui.web

import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import ui.base.BaseFragment
import app.binding.WebViewBinding
import om.awasr.R

class WebFragment: BaseFragment() {

    /**
     * Holds a binding only between onCreateView and onDestroyView; using binding outside that
     * window throws.
     */
    private var _binding: WebViewBinding? = null
    private val binding
        get() = _binding!!

    private var webUrl: String? = null
    private var webTitle: String? = null
    /**
     * Readable from outside, but set only from the arguments in setupView.
     */
    var returnUrl: String? = null
        private set

    private fun onCloseClicked(view: View) {
        goBack()
    }

    /**
     * The arguments are read here, not in onCreate, so the three fields stay null until the view
     * is set up.
     */
    override fun setupView(view: View) {
        arguments?.let {
            webUrl = it.getString(KEY_URL)
            webTitle = it.getString(KEY_TITLE)
            returnUrl = it.getString(KEY_RETURN_URL)
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.webViewClient = PageClient()
        binding.title.text = webTitle
        // Stays visible until one of PageClient's callbacks dismisses it.
        showProgress()
        webUrl?.let { binding.webView.loadUrl(it) }
        binding.image.setOnClickListener { onCloseClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = WebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
   }

    companion object {
        private const val KEY_URL = "key.url"
        private const val KEY_TITLE = "key.title"
        private const val KEY_RETURN_URL = "key.return.url"

        fun newInstance(url: String?, title: String?, returnUrl: String?): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putString(KEY_TITLE, title)
                    putString(KEY_RETURN_URL, returnUrl)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.web_view
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            dismissProgress()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            dismissProgress()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            dismissProgress()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && view != null) {
                view.loadUrl(url)
            }
            if (returnUrl != null && !returnUrl.isNullOrBlank()) {
                // Matching is by substring: a return URL of /pay/done matches any URL containing
                // /pay/done?id=5.
                if (url != null && url.contains(returnUrl!!)) {
                    activity?.let { host ->
                        val intent = Intent().apply {
                            putExtra("key.return.data", url)
                        }
                        // The result carries the full matched URL, so the caller can read its
                        // query parameters.
                        host.setResult(Activity.RESULT_OK, intent)
                    }
                    activity?.finish()
                }
            }
            return false
        }
    }
}
