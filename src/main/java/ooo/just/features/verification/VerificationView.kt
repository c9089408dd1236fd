/*
 * Binds a verification screen's inflated layout to a stream of ViewModel states and turns its
 * clicks into UiEvent values. Each view taken from the binding in bindViews is assigned through a
 * didSet delegate, which at once subscribes that view to clicks or to one state field and adds the
 * subscription to disposeBag. One nullable Snackbar field is shared by the notification handler,
 * the internet-loss handler and onPause, so whichever of them runs last decides which message
 * stays on screen. Reading a delegated view before it has been assigned throws.
 */
package ooo.just.features.verification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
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
import ooo.just.features.registration.verification.databinding.FragmentVerificationBinding

// Holds a non-null value and runs [onSet] each time a new value is assigned.
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means the property has not been assigned yet, which is why the getter treats null
        // as an error.
        private var value: T? = null

        // Behaves like a lateinit property: any read before the first assignment throws
        // IllegalStateException with the property name.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // The value is stored before onSet runs, so the callback can already read the property.
        // Each new assignment runs onSet again and adds a further set of subscriptions to the ones
        // already made.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }

/**
 * Clicks go out through uiEvents and states come in through states, both of which are inherited.
 */
class VerificationView(
    activity: AppCompatActivity
) : MviCoreViewBinding<VerificationView.UiEvent, VerificationView.ViewModel, FragmentVerificationBinding>() {

    /**
     * Null whenever no message is being tracked. Every path that drops a message calls dismiss
     * first and then clears this field.
     */
    private var notification: Snackbar? = null

    /**
     * Assigning the toolbar installs it as the activity's action bar and maps navigation-icon
     * clicks to BackClicked.
     */
    private var toolbar: Toolbar by didSet { toolbar ->
        activity.setSupportActionBar(toolbar)
        toolbar.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var textGoogleAction: TextView by didSet { textView ->
        textView.clicks()
            .map { UiEvent.GoogleActionClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // distinctUntilChanged rewrites the label only when the flag flips; the first state always
        // applies. For example, isGoogleAdded values false, false, true cause two updates: "plus
        // add" in blue, then "remove" in pale red.
        states
            .map { it.isGoogleAdded }
            .distinctUntilChanged()
            .subscribe { isAdded ->
                if (isAdded) {
                    textView.setText(R.string.remove)
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.pale_red))
                } else {
                    textView.setText(R.string.plus_add)
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.blue))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Same pattern as the Google action, keyed on isVkAdded and emitting VkActionClicked.
     */
    private var textVkAction: TextView by didSet { textView ->
        textView.clicks()
            .map { UiEvent.VkActionClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isVkAdded }
            .distinctUntilChanged()
            .subscribe { isAdded ->
                if (isAdded) {
                    textView.setText(R.string.remove)
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.pale_red))
                } else {
                    textView.setText(R.string.plus_add)
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.blue))
                }
            }
            .addTo(disposeBag)
    }

    /**
     * RxBinding's visibility consumer shows the group for true and sets it to GONE for false.
     */
    private var groupLoading: Group by didSet { group ->
        states.map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(group.visibility())
            .addTo(disposeBag)
    }

    /**
     * The final false keeps the view detached, since the caller attaches it. The result is null
     * only if binding is null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentVerificationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below fires its didSet block, so the click and state subscriptions start
     * here.
     */
    override fun bindViews(binding: FragmentVerificationBinding) {
        toolbar = binding.toolbarVerification
        textGoogleAction = binding.textviewVerificationGoogleAction
        textVkAction = binding.textviewVerificationVkAction
        groupLoading = binding.groupVerificationLoading

        configureNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The field is cleared as well. A message whose flags stay the same after resume does not come
     * back, because configureNotifications only reacts when the ten flags change.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        notification?.dismiss()
        notification = null
    }

    private fun configureNotifications(view: View) {
        // Only the ten notification flags are compared. Changes to isLoading, the added flags,
        // error or showInternetConnectionLoss on their own do not reach this subscriber.
        states.distinctUntilChanged { a, b ->
            a.isFacebookAddedNotificationVisible == b.isFacebookAddedNotificationVisible &&
                a.isFacebookRemovedNotificationVisible == b.isFacebookRemovedNotificationVisible &&
                a.isFacebookAccountBusyVisible == b.isFacebookAccountBusyVisible &&
                a.isGoogleAddedNotificationVisible == b.isGoogleAddedNotificationVisible &&
                a.isGoogleRemovedNotificationVisible == b.isGoogleRemovedNotificationVisible &&
                a.isGoogleAccountBusyVisible == b.isGoogleAccountBusyVisible &&
                a.isVkAddedNotificationVisible == b.isVkAddedNotificationVisible &&
                a.isVkRemovedNotificationVisible == b.isVkRemovedNotificationVisible &&
                a.isVkAccountBusyVisible == b.isVkAccountBusyVisible &&
                a.isErrorNotificationVisible == b.isErrorNotificationVisible
        }.subscribe { state ->
            if (view.isShown && (notification == null || notification?.isShown != true)
                && (state.isFacebookAddedNotificationVisible
                    || state.isFacebookRemovedNotificationVisible
                    || state.isFacebookAccountBusyVisible
                    || state.isGoogleAddedNotificationVisible
                    || state.isGoogleRemovedNotificationVisible
                    || state.isGoogleAccountBusyVisible
                    || state.isVkAddedNotificationVisible
                    || state.isVkRemovedNotificationVisible
                    || state.isVkAccountBusyVisible
                    || state.isErrorNotificationVisible)
            ) {
                // The first true flag wins, in the order written. If both
                // isGoogleAddedNotificationVisible and isVkAccountBusyVisible are set, only the
                // Google "added" text is shown.
                val message = when {
                    state.isFacebookAddedNotificationVisible ->
                        view.resources.getString(R.string.facebook_account_successfully_added)
                    state.isFacebookRemovedNotificationVisible ->
                        view.resources.getString(R.string.facebook_account_successfully_removed)
                    state.isFacebookAccountBusyVisible ->
                        view.resources.getString(R.string.facebook_account_is_busy)
                    state.isGoogleAddedNotificationVisible ->
                        view.resources.getString(R.string.google_account_successfully_added)
                    state.isGoogleRemovedNotificationVisible ->
                        view.resources.getString(R.string.google_account_successfully_removed)
                    state.isGoogleAccountBusyVisible ->
                        view.resources.getString(R.string.google_account_is_busy)
                    state.isVkAddedNotificationVisible ->
                        view.resources.getString(R.string.vk_account_successfully_added)
                    state.isVkRemovedNotificationVisible ->
                        view.resources.getString(R.string.vk_account_successfully_removed)
                    state.isVkAccountBusyVisible ->
                        view.resources.getString(R.string.vk_account_is_busy)
                    // The error's own message is used when an error exists. That message can be
                    // null, which the check below handles.
                    state.isErrorNotificationVisible ->
                        if (state.error != null) state.error.message
                        else view.resources.getString(R.string.unknown_error)
                    else -> view.resources.getString(R.string.unknown_error)
                }

                // A null message, from an error without text, shows nothing and leaves no Snackbar
                // tracked.
                if (message != null) {
                    notification = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
                        show()
                    }
                } else {
                    notification = null
                }
            } else {
                // Reached when the view is hidden, a Snackbar is already visible, or no flag is
                // set. In the visible-Snackbar case a newly raised flag dismisses the current
                // message without showing its own.
                if (state.showInternetConnectionLoss) {
                    // Leave the no internet connection message on the screen...
                } else {
                    // ... otherwise dismiss previous message.
                    notification?.dismiss()
                    notification = null
                }
            }
        }.addTo(disposeBag)
    }

    /**
     * Emits only when showInternetConnectionLoss changes, so the message is created once per loss
     * and removed once per recovery.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { needToShow ->
                if (needToShow) {
                    // Any notification on screen is dismissed before being replaced, so at most
                    // one tracked Snackbar exists.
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

    /**
     * Click intents pushed into uiEvents. The back, Google and VK events come from the
     * subscriptions set up in the didSet blocks.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object GoogleActionClicked : UiEvent()
        object VkActionClicked : UiEvent()
        object FacebookActionClicked : UiEvent()
    }

    /**
     * A flat snapshot of the screen. Up to ten notification flags may be true at once, and
     * configureNotifications picks one of them by priority.
     */
    data class ViewModel(
        val isFacebookAdded: Boolean,
        val isGoogleAdded: Boolean,
        val isVkAdded: Boolean,
        val isFacebookAddedNotificationVisible: Boolean,
        val isFacebookRemovedNotificationVisible: Boolean,
        val isFacebookAccountBusyVisible: Boolean,
        val isGoogleAddedNotificationVisible: Boolean,
        val isGoogleRemovedNotificationVisible: Boolean,
        val isGoogleAccountBusyVisible: Boolean,
        val isVkAddedNotificationVisible: Boolean,
        val isVkRemovedNotificationVisible: Boolean,
        val isVkAccountBusyVisible: Boolean,
        val isErrorNotificationVisible: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )
}
