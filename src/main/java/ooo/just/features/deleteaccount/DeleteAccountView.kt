/*
 * Renders the delete-account screen. It turns toolbar navigation clicks and delete-button clicks
 * into NavigateBack and DeleteAccount wishes sent to uiEvents, and drives the loading group and
 * snackbars from the states stream. Each binding is set up when bindViews assigns a view, through
 * a delegate that subscribes on every assignment, and every subscription is added to disposeBag.
 * The error handler and the no-internet handler share one notification field, so each can dismiss
 * or keep the snackbar the other showed.
 */
package ooo.just.features.deleteaccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.deleteaccount.databinding.FragmentDeleteAccountBinding

class DeleteAccountView :
    MviCoreViewBinding<DeleteAccountFeature.Wish, DeleteAccountFeature.State, FragmentDeleteAccountBinding>() {
    /**
     * The snackbar currently shown, error or no-internet, or null; onPause clears it.
     */
    private var notification: Snackbar? = null
    private var toolbar: Toolbar by diffDisposable { toolbar ->
        toolbar.navigationClicks()
            .map { DeleteAccountFeature.Wish.NavigateBack }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    private var buttonDeleteAccount: Button by diffDisposable { button ->
        button.clicks()
            .map { DeleteAccountFeature.Wish.DeleteAccount }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * rxbinding's visibility() sets VISIBLE for true and GONE for false; distinctUntilChanged
     * skips repeated equal loading flags.
     */
    private var loadingView: View by diffDisposable { view ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // Non-null delegate that runs the given binding every time a value is assigned.
    private inline fun <T : Any> diffDisposable(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null until the first assignment, so reading a view before bindViews throws.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet(value)
            }
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to the container; the root is returned as the screen's view.
        binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentDeleteAccountBinding) {
        toolbar = binding.toolbarDeleteaccount
        buttonDeleteAccount = binding.buttonDeleteaccountDelete
        loadingView = binding.groupDeleteaccountLoading
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The dropped snackbar comes back only when the error or the connection state changes again,
     * because both streams skip repeated values.
     */
    override fun onPause(owner: LifecycleOwner) {
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Reacts only when the error changes, e.g. going from no error to an error while the view
        // is on screen shows an indefinite snackbar with that error's message.
        states
            .distinctUntilChanged { oldState, newState ->
                oldState.error == newState.error
            }
            .subscribe { state ->
                notification = if (view.isShown && state.error != null) {
                    // Falls back to "Error" when the error's message is null.
                    Snackbar
                        .make(
                            view,
                            state.error?.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .also { it.show() }
                } else if (!state.isConnectToInternet) {
                    // Offline with no error to show: keeps the current no-internet snackbar
                    // instead of dismissing it.
                    notification
                } else {
                    // Online with no error to show: removes any snackbar.
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.isConnectToInternet.not() }
            .distinctUntilChanged()
            .subscribe { isNoInternetConnection ->
                if (isNoInternetConnection) {
                    // Removes whatever is showing, including an error snackbar, before the
                    // no-internet one replaces it.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .also { it.show() }
                } else {
                    // Back online: the dismissed snackbar may be an error snackbar as well.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }
}
