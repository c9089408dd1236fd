/*
 * Connects the confirm-email screen's layout to an MVI feature: it turns view events into wishes
 * on uiEvents and renders each incoming state onto the views. Assigning a view in bindViews
 * triggers its didSet block, which sets up that view's subscriptions and adds them to disposeBag.
 * Connectivity state controls an indefinite offline snackbar through the shared notification and
 * isOffline fields. onPause dismisses the snackbar and onResume shows it again if the screen is
 * still offline.
 */
package ooo.just.features.confirmemail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.registration.confirmemail.databinding.FragmentConfirmEmailBinding

/**
 * Delegate that holds a view and runs [onSet] on it every time it is assigned.
 */
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, so reading the property before then throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Stores the view before running onSet, so code inside onSet that reads the property
            // gets the new view.
            this.value = value
            value.onSet()
        }
    }

class ConfirmEmailView :
    MviCoreViewBinding<ConfirmEmailFeature.Wish, ConfirmEmailFeature.State, FragmentConfirmEmailBinding>() {

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // Keeps the binding so that onResume can later reach its root to attach a snackbar.
        binding = FragmentConfirmEmailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentConfirmEmailBinding) {
        // Each assignment below runs the matching didSet block, which sets up that view's
        // subscriptions.
        toolbar = binding.toolbarConfirmemail
        viewLoading = binding.groupConfirmemailLoading
        textLabel = binding.textviewConfirmemailLabel
        editEmail = binding.edittextConfirmemail
        buttonConfirm = binding.buttonConfirmemailConfirm

        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        // Clearing the field lets onResume create a new snackbar if the screen is still offline.
        notification?.dismiss()
        notification = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The null check stops a second snackbar from stacking on one that is still showing.
        if (isOffline && notification == null) {
            binding?.root?.let { root ->
                notification = Snackbar.make(root, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                notification?.show()
            }
        }
    }

    private var notification: Snackbar? = null

    /**
     * Holds the latest offline flag from configureInternetLoss, so onResume can decide without
     * waiting for a new state.
     */
    private var isOffline = false

    private fun configureInternetLoss(view: View) {
        // distinctUntilChanged reacts only to changes, so connectivity states true, true, false
        // become offline flags false, false, true, and only the third one shows a snackbar.
        states
            .map { state -> !state.isConnectToInternet }
            .distinctUntilChanged()
            .subscribe { state ->
                isOffline = state
                if (state) {
                    // Dismisses any earlier snackbar first, so only one is visible.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private var toolbar: Toolbar by didSet<Toolbar> {
        navigationClicks()
            .map { ConfirmEmailFeature.Wish.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var viewLoading: View by didSet<View> {
        // Shows the loading group while isLoading is true and hides it when it is false.
        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(this.visibility())
            .addTo(disposeBag)
    }

    private var textLabel: TextView by didSet<TextView> {
        states.map { it.isEmailUnavailable }
            .distinctUntilChanged()
            .subscribe { isEmailUnavailable ->
                val color = ContextCompat.getColor(context,
                    if (isEmailUnavailable) R.color.orange else R.color.gray_chateau)
                setTextColor(color)
            }
            .addTo(disposeBag)
    }

    private var editEmail: EditText by didSet<EditText> {
        // The filter stops echoes. When a state's email is written back with setText, the
        // resulting text change equals state.email and sends no wish. If the state holds "a" and
        // the user types "ab", EmailChanged("ab") is sent.
        textChanges()
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (newEmail, state) -> newEmail != state.email }
            .map { (newEmail, _) -> ConfirmEmailFeature.Wish.EmailChanged(newEmail) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.email }
            .distinctUntilChanged()
            .filter { it != text.toString() }
            .subscribe { setText(it) }
            .addTo(disposeBag)

        states.map { it.isEmailUnavailable }
            .distinctUntilChanged()
            .subscribe { isEmailUnavailable ->
                setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    if (isEmailUnavailable) R.drawable.ic_incorrect else 0,
                    0)
            }
            .addTo(disposeBag)
    }

    private var buttonConfirm: View by didSet<View> {
        // Each tap sends a ConfirmClicked wish and leaves validation to the feature.
        clicks()
            .map { ConfirmEmailFeature.Wish.ConfirmClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
}
