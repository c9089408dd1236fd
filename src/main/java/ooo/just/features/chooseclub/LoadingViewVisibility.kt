/*
 * Shows or hides a view from a loading flag through RxBinding's visibility consumer.
 */
package ooo.just.features.chooseclub

import android.view.View

import com.jakewharton.rxbinding3.view.visibility

internal class LoadingViewVisibility(
        private val view: View
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        // With no argument, visibility() shows the view for true and sets it GONE for false.
        view.visibility().accept(isLoading)
    }
}
