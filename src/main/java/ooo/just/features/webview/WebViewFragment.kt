/*
 * Shows a web page in a WebView and lets the page end the flow. The URL and out-event ids live in
 * the fragment arguments and are read on each use. Once the view exists, JavaScript is enabled,
 * the cache is cleared, a bridge is registered and the page is loaded. A bridge call sends
 * CloseWebViewClick to the coordinator, then one FinishTwigseRegistrationEvent per id to the
 * shared feature.
 */
package ooo.just.features.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.koin.android.ext.android.inject

import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.fragment.FragmentCore
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.FinishTwigseRegistrationEvent
import ooo.just.features.webview.databinding.FragmentWebviewBinding

class WebViewFragment() : FragmentCore<FragmentWebviewBinding>() {

    // The system re-creates the fragment through the no-arg constructor, so url and outEventIds
    // are kept in its arguments.
    constructor(url: String, outEventIds: List<String>) : this() {
        arguments = Bundle().apply {
            putString("url", url)
            putStringArrayList("outEventIds", ArrayList(outEventIds))
        }
    }

    /**
     * The !! throws if the fragment was made with the no-arg constructor and no url was put into
     * its arguments.
     */
    private val url: String get() = requireArguments().getString("url")!!
    private val outEventIds: List<String>
        get() = requireArguments().getStringArrayList("outEventIds")!!

    private val coordinator: Coordinator by inject()
    private val sharedFeature: SharedFeature by inject()

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWebviewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If binding is null, no page is loaded and no bridge is added.
        binding?.let {
            it.webView.settings.javaScriptEnabled = true
            // Passing true also drops disk-cached files, so the page is fetched fresh.
            it.webView.clearCache(true)
            // The loaded page calls onButtonClick() to close the web view and emit the out events
            it.webView.addJavascriptInterface(WebAppInterface {
                coordinator.accept(CloseWebViewClick)
                // An empty list closes the web view without sending any event.
                outEventIds.forEach {
                    sharedFeature.accept(FinishTwigseRegistrationEvent(it))
                }
            }, JAVA_SCRIPT_INTERFACE_NAME)
            // The bridge is added before this call so the page loaded here can already reach it.
            it.webView.loadUrl(url)
        }
    }

    private companion object {
        const val JAVA_SCRIPT_INTERFACE_NAME = "MobileApplication"
    }
}
