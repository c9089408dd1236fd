/*
 * Drives the login screen. Each view assigned in bindViews goes through a didSet delegate whose
 * setup either sends button clicks and link taps into uiEvents or subscribes to states to show
 * loading and snackbars. Every subscription is added to disposeBag. createView must run first,
 * because bindViews receives the binding it creates. The error subscriber, the connection-loss
 * subscriber and the pause and resume callbacks all read and replace the shared notification
 * reference.
 */
package ooo.just.features.login

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.makeLinks
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DescriptionType
import ooo.just.features.registration.login.databinding.FragmentLoginWelcomeBinding

class LoginView : MviCoreViewBinding<LoginView.UiEvent, LoginView.ViewModel, FragmentLoginWelcomeBinding>() {

    /**
     * error drives the error snackbar, isLoading drives the visibility of groupLoading, and
     * showInternetConnectionLoss drives the no-connection snackbar.
     */
    data class ViewModel(
        val error: Throwable?,
        val isLoading: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    sealed interface UiEvent {
        object LogInByGoogleClicked : UiEvent
        object LogInByVKClicked : UiEvent
        object LogInByEmailClicked : UiEvent
        object LogInByPhoneNumberClicked : UiEvent
        object LogInByFacebookClicked : UiEvent
        object OpenOfferSite : UiEvent
        /**
         * Only the term-of-use and privacy-policy spans emit this event, each with its own
         * DescriptionType.
         */
        class OpenDescriptionClicked(val descriptionType: DescriptionType) : UiEvent
    }

    /**
     * The spans are fields so that makeLinks receives these exact instances. A tap only pushes an
     * event into uiEvents.
     */
    private val termOfUseClicked: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            uiEvents.accept(UiEvent.OpenDescriptionClicked(DescriptionType.TermOfUse))
        }
    }
    private val privacyPolicyClicked: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            uiEvents.accept(UiEvent.OpenDescriptionClicked(DescriptionType.PrivacyPolicy))
        }
    }
    /**
     * Unlike the two spans above, this one emits OpenOfferSite and carries no DescriptionType.
     */
    private val publicOffer: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            uiEvents.accept(UiEvent.OpenOfferSite)
        }
    }

    /**
     * Notification view for informing user about loss of Internet connection or error.
     */
    private var notification: Snackbar? = null

    /**
     * The URI is built from the app's package name and the raw resource id. Looping is set in the
     * prepared listener, so playback starts once the media is ready and restarts at its end.
     */
    private var videoView: VideoView by didSet<VideoView> { view ->
        view.setVideoURI(
            Uri.parse("android.resource://${view.context.packageName}/${R.raw.welcome}")
        )
        view.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
    }

    /**
     * The delegate runs this block on every assignment, so assigning the property again adds a
     * second click subscription. Each click maps to a constant event.
     */
    private var buttonLogInByGoogle: View by didSet<View> {
        it.clicks()
            .map { UiEvent.LogInByGoogleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var buttonLogInByVK: View by didSet<View> {
        it.clicks()
            .map { UiEvent.LogInByVKClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var buttonLogInByEmail: Button by didSet<Button> {
        it.clicks()
            .map { UiEvent.LogInByEmailClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var buttonLogInByPhoneNumber: View by didSet<View> {
        it.clicks()
            .map { UiEvent.LogInByPhoneNumberClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Each localized string is paired with the span that handles its taps.
     */
    private var privacyPolicy: TextView by didSet<TextView> { view ->
        view.makeLinks(
            listOf(
                Pair(view.resources.getString(R.string.term_of_use), termOfUseClicked),
                Pair(view.resources.getString(R.string.privacy_policy), privacyPolicyClicked),
                Pair(view.resources.getString(R.string.public_offer), publicOffer)
            )
        )
    }

    /**
     * distinctUntilChanged updates visibility only when isLoading flips. RxBinding's visibility
     * consumer hides the group with GONE by default.
     */
    private var groupLoading: Group by didSet<Group> { view ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentLoginWelcomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentLoginWelcomeBinding) {
        // Each assignment runs that property's didSet setup immediately.
        videoView = binding.videoviewWelcomeStart
        buttonLogInByGoogle = binding.buttonLoginByGoogle
        buttonLogInByVK = binding.buttonLoginByVk
        buttonLogInByEmail = binding.buttonLoginByEmail
        buttonLogInByPhoneNumber = binding.buttonLoginByPhoneNumber
        privacyPolicy = binding.textviewPrivacyPolicy
        groupLoading = binding.groupLoginLoading

        // Both subscribers write notification. They are subscribed in this order, so for an
        // emission the error subscriber receives it first.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Indefinite snackbars never hide on their own, so they are dismissed here. The reference is
     * kept so the same notification is shown again on resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The reference is not cleared, which is what lets onResume show the same snackbar again.
        notification?.dismiss()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        notification?.show()
    }

    private fun setupNotifications(view: View) {
        // The comparator compares only errors. For example, a state that differs only in
        // isLoading, with the same error, is skipped.
        states
            .distinctUntilChanged { previous, current -> previous.error == current.error }
            .subscribe { state ->
                when {
                    // With an error while the view is shown, a new snackbar replaces the stored
                    // one. If the view is not shown, the error falls through to the other
                    // branches.
                    view.isShown && state.error != null -> Snackbar.make(
                        view,
                        state.error.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).also { it.show() }
                    // With no error shown but the connection lost, the current snackbar, normally
                    // the connection one, is kept.
                    state.showInternetConnectionLoss -> notification
                    else -> { notification?.dismiss(); null }
                }.also { notification = it }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Reacts only when the connection-loss flag changes.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { showInternetConnectionLoss ->
                if (showInternetConnectionLoss) {
                    // Any error snackbar is dismissed and dropped first, so only the connection
                    // snackbar is tracked.
                    notification?.dismiss()
                    notification = null
                    Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).also {
                        it.show()
                        notification = it
                    }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Delegate that must be set before it is read and runs [onSet] with every new value.
     */
    private fun <T : Any> didSet(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // The value stays null until the first set, which is why getValue throws before then.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // onSet runs after the value is stored, so the setup may read the property.
                onSet(value)
            }
        }
}
