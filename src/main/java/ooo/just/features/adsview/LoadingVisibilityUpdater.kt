/*
 * Shows the loading view on true and makes it GONE on false; each true value also hides the soft
 * keyboard.
 */
package ooo.just.features.adsview

import android.view.View
import android.view.hideSoftKeyboard
import com.jakewharton.rxbinding3.view.visibility

internal class LoadingVisibilityUpdater(
    private val loadingView: View
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        loadingView.visibility().accept(value)
        if (value) {
            loadingView.hideSoftKeyboard()
        }
    }
}
