/*
 * Turns a JavaScript call to onButtonClick into the Kotlin callback passed in.
 */
package ooo.just.features.webview

import android.webkit.JavascriptInterface

class WebAppInterface(private val actionOnButtonClick: () -> Unit) {
    @JavascriptInterface
    fun onButtonClick() {
        actionOnButtonClick()
    }
}
