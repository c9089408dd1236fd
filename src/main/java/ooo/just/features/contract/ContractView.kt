/*
 * Turns a stream of ViewModel states into updates on the contract screen's widgets, and turns
 * toolbar navigation clicks into UiEvent.BackClicked. createView inflates FragmentContractBinding,
 * then bindViews assigns each widget to a didSet-backed property, and each assignment subscribes
 * that widget to states. Each widget's subscription uses distinctUntilChanged on the fields it
 * shows, so a widget is touched only when its own data changes. Every subscription is added to
 * disposeBag. The nullable notification snackbar is shared by the error subscription, the
 * connectivity subscription and onPause, each of which dismisses it before replacing or clearing
 * it.
 */
package ooo.just.features.contract

import android.data.dateFormat
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.ui.AvatarView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.contract.databinding.FragmentContractBinding

/**
 * Delegate that runs [onSet] every time a value is assigned and fails on reads
 * before the first assignment.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means "not yet assigned"; the T : Any bound keeps null out of real values, so
        // getValue can rely on it to throw before the first assignment.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every assignment runs onSet again, so assigning a second view adds a second set of
        // subscriptions alongside the first.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before onSet runs, so a read of the property from inside the
            // callback already sees the new view.
            this.value = value
            onSet(value)
        }
    }

class ContractView(activity: AppCompatActivity) : MviCoreViewBinding<
        ContractView.UiEvent,
        ContractView.ViewModel,
        FragmentContractBinding
        >() {

    sealed class UiEvent {
        object BackClicked : UiEvent()
        object TerminateContractClicked : UiEvent()
        object FullContractConditionClicked : UiEvent()
        class ManagerProfileClicked(val alias: String) : UiEvent()
    }

    // The three date fields hold text that is parsed with isoDateFormat and shown with dateFormat;
    // a null date is shown as an empty string. A non-null error drives the indefinite error
    // snackbar.
    data class ViewModel(
        val userAvatarUrl: String,
        val userName: String,
        val clubAvatarUrl: String,
        val clubName: String,
        val managerAvatarUrl: String,
        val managerName: String,
        val managerPosition: String,
        val initiatedDate: String?,
        val signedDate: String?,
        val expiredDate: String?,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    // Makes the toolbar the activity's support action bar, keeps its title equal to userName, and
    // forwards each navigation click to uiEvents as BackClicked.
    private var toolbar: Toolbar by didSet {
        activity.setSupportActionBar(it)

        states
            .map { it.userName }
            .distinctUntilChanged()
            .subscribe { userName ->
                it.title = userName
            }
            .addTo(disposeBag)

        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    // The comparator returns true when the name and the URL both match, which suppresses the
    // emission. A state that changes only the URL therefore still reloads the avatar.
    private var userAvatarView: AvatarView by didSet { view ->
        states
            .distinctUntilChanged { old, new ->
                old.userName == new.userName
                        && old.userAvatarUrl == new.userAvatarUrl
            }
            .subscribe { model ->
                view.setAvatar(model.userAvatarUrl, model.userName)
            }
            .addTo(disposeBag)
    }

    private var clubAvatarView: AvatarView by didSet { view ->
        states
            .distinctUntilChanged { old, new ->
                old.clubName == new.clubName
                        && old.clubAvatarUrl == new.clubAvatarUrl
            }
            .subscribe { model ->
                view.setAvatar(model.clubAvatarUrl, model.clubName)
            }
            .addTo(disposeBag)
    }

    private var userNameText: TextView by didSet { view ->
        states
            .map { it.userName }
            .distinctUntilChanged()
            .subscribe { userName ->
                view.text = userName
            }
            .addTo(disposeBag)
    }

    private var clubNameText: TextView by didSet { view ->
        states
            .map { it.clubName }
            .distinctUntilChanged()
            .subscribe { clubName ->
                view.text = clubName
            }
            .addTo(disposeBag)
    }

    private var managerAvatarView: AvatarView by didSet { view ->
        states
            .distinctUntilChanged { old, new ->
                old.managerName == new.managerName
                        && old.managerAvatarUrl == new.managerAvatarUrl
            }
            .subscribe { model ->
                view.setAvatar(model.managerAvatarUrl, model.managerName)
            }
            .addTo(disposeBag)
    }

    private var managerNameText: TextView by didSet { view ->
        states
            .map { it.managerName }
            .distinctUntilChanged()
            .subscribe { managerName ->
                view.text = managerName
            }
            .addTo(disposeBag)
    }

    private var managerPositionText: TextView by didSet { view ->
        states
            .map { it.managerPosition }
            .distinctUntilChanged()
            .subscribe { managerPosition ->
                view.text = managerPosition
            }
            .addTo(disposeBag)
    }

    private var initiatedDateText: TextView by didSet { view ->
        states
            .map {
                // For example, a null initiatedDate skips both let calls and orEmpty yields an
                // empty string. A non-null value is parsed and then reformatted, and
                // distinctUntilChanged compares the formatted text.
                it.initiatedDate
                    ?.let { date -> isoDateFormat.parse(date) }
                    ?.let { date -> dateFormat.format(date) }.orEmpty()
            }
            .distinctUntilChanged()
            .subscribe { date ->
                view.text = date
            }
            .addTo(disposeBag)
    }

    private var signedDateText: TextView by didSet { view ->
        states
            .map {
                it.signedDate
                    ?.let { date -> isoDateFormat.parse(date) }
                    ?.let { date -> dateFormat.format(date) }.orEmpty()
            }
            .distinctUntilChanged()
            .subscribe { date ->
                view.text = date
            }
            .addTo(disposeBag)
    }

    private var expiredDateText: TextView by didSet { view ->
        states
            .map {
                it.expiredDate
                    ?.let { date -> isoDateFormat.parse(date) }
                    ?.let { date -> dateFormat.format(date) }.orEmpty()
            }
            .distinctUntilChanged()
            .subscribe { date ->
                view.text = date
            }
            .addTo(disposeBag)
    }

    // RxBinding's visibility() consumer shows the loading group when isLoading is true and hides
    // it (GONE) when false.
    private var progressView: View by didSet { view ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // Tracks the one snackbar this view may later dismiss; either subscription below may replace
    // it.
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is stored before being returned because bindViews and the other setup work
        // from it. Passing false leaves attaching the root to the caller.
        binding = FragmentContractBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentContractBinding) {
        // Each assignment below runs its didSet block, which starts that widget's subscription on
        // states.
        toolbar = binding.toolbarContract
        userAvatarView = binding.imageviewContractUserAvatar
        userNameText = binding.textviewContractUserName
        clubAvatarView = binding.imageviewContractClubAvatar
        clubNameText = binding.textviewContractClubName

        managerAvatarView = binding.imageviewContractManagerAvatar
        managerNameText = binding.textviewContractManagerName
        managerPositionText = binding.textviewContractManagerPosition

        initiatedDateText = binding.textviewContractInitiatedDate
        signedDateText = binding.textviewContractSignedDate
        expiredDateText = binding.textviewContractExpiredDate

        progressView = binding.groupContractLoading
        // Both helpers write to notification, so whichever of them runs last for a given state
        // decides which snackbar is kept.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    // Dismisses any visible snackbar when the screen pauses and drops the reference, so a later
    // state starts from no tracked snackbar.
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        notification?.dismiss()
        notification = null
    }

    // Reacts only when the error instance changes. Example: error goes from null to an exception
    // while the root is shown, and an indefinite snackbar with its message appears. When the error
    // clears while showInternetConnectionLoss is true, the internet-loss snackbar takes its place.
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { model ->
                notification = if (view.isShown && model.error != null) {
                    // A Throwable without a message falls back to the text "Error".
                    Snackbar.make(view, model.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    // While offline, the internet-loss snackbar replaces the tracked one when the error clears.
                    // Otherwise any tracked snackbar is dismissed.
                    if (model.showInternetConnectionLoss) {
                        // Dismisses the tracked snackbar before showing the connection-loss one,
                        // so only the new one stays referenced. This branch also runs when an
                        // error exists but the root is not shown.
                        notification?.dismiss()
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    } else {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    // Reacts only when the connectivity flag flips. True replaces any tracked snackbar with an
    // indefinite connection-loss message, and false dismisses and clears it.
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    // Dismissing first keeps an earlier error snackbar from staying on screen
                    // without a reference that could dismiss it later.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).also { it.show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

}
