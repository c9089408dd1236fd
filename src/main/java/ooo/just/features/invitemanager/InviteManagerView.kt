/*
 * Renders the screen for picking users to invite as managers or, when isMmo is true, as officers,
 * and sends taps and dialog answers back as UiEvent values on uiEvents. A private delegate wires
 * each view the moment bindViews assigns it, so its state subscriptions start at assignment.
 * createView inflates the binding, bindViews assigns the views and starts the snackbar streams,
 * onStart adds the dialog streams using the fragment's context, and onPause dismisses the current
 * snackbar. Every subscription is added to disposeBag. The error stream and the connection-loss
 * stream share the notification field, so each can replace or dismiss the other's snackbar.
 */
package ooo.just.features.invitemanager

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.invitemanager.databinding.FragmentInviteManagerBinding

/**
 * Property that must be set before it is read; [onSet] runs every time a value is assigned.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means not yet assigned; the T : Any bound keeps null from ever being a real stored
        // value.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // The value is stored before onSet runs, and onSet runs on every assignment, so assigning
        // the same property twice sets up its subscriptions twice.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }

@SuppressLint("CheckResult")
class InviteManagerView(
    activity: AppCompatActivity,
    private val isMmo: Boolean
) : MviCoreViewBinding<InviteManagerView.UiEvent, InviteManagerView.ViewModel, FragmentInviteManagerBinding>() {
    /**
     * Assigning the toolbar makes it the activity's action bar, picks its title from isMmo and
     * turns navigation-icon clicks into BackClicked events.
     */
    private var toolbar: Toolbar by didSet {
        activity.setSupportActionBar(it)
        it.title = when (isMmo) {
            true -> it.resources.getString(R.string.invite_officer_title)
            false -> it.resources.getString(R.string.invite_manager_title)
        }
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    /**
     * Assigning the recycler builds an adapter with one delegate for user rows and one for shimmer
     * placeholders, then binds it to the items and loading state.
     */
    private var contactsRecycler: RecyclerView by didSet {
        it.layoutManager = LinearLayoutManager(it.context)
        it.removeItemDecorations()
        val contactsAdapter = HeterogeneousAdapter().apply {
            addDelegate(
                inviteManagerDelegate(
                    onUserClick = { user: UserEntity ->
                        uiEvents.accept(
                            UiEvent.SelectUserClicked(
                                user
                            )
                        )
                    },
                    onAvatarClick = { userId: UserEntity ->
                        uiEvents.accept(
                            UiEvent.ShowUserProfileClicked(
                                userId
                            )
                        )
                    }
                )
            )
            addDelegate(itemShimmerDelegate())
        }
        // Lists count as unchanged only if all three checks pass; the final equals also compares
        // order, so the same users in a new order still trigger a redraw.
        states
            .distinctUntilChanged { oldModel, newModel ->
                oldModel.items.size == newModel.items.size &&
                        oldModel.items.containsAll(newModel.items) &&
                        oldModel.items == newModel.items
            }
            .subscribe {
                contactsAdapter.accept(it.items)
                // The adapter gets the whole list, so a full refresh is needed rather than
                // per-item change notifications.
                contactsAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Runs only when isLoading changes to true; the range 0..15 is inclusive, so the list
        // shows 16 shimmer rows.
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                contactsAdapter.accept((0..15).map { ShimmerItem })
                contactsAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        it.adapter = contactsAdapter
        // The list stays visible while loading even if empty, because shimmer rows fill it; for
        // example isEmpty=true with isLoading=true gives visible.
        states
            .map { !it.isEmpty || it.isLoading }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }
    /**
     * This is the exact opposite of the list condition, so exactly one of list and empty text is
     * visible for any state.
     */
    private var emptyText: TextView by didSet {
        states
            .map { it.isEmpty && !it.isLoading }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    /**
     * Held so later emissions and onPause can dismiss the snackbar currently on screen.
     */
    private var notification: Snackbar? = null
    private var inviteDialog: AlertDialog? = null
    private var removeInvitationDialog: AlertDialog? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is stored in the base class field; root is returned from it, so a null
        // binding yields a null view.
        binding = FragmentInviteManagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentInviteManagerBinding) {
        with(binding) {
            // Each assignment fires its didSet block at once, which is where that view's
            // subscriptions begin.
            toolbar = toolbarInviteManager
            contactsRecycler = recyclerviewInviteManager
            emptyText = textviewInviteManagerEmpty
            setupNotifications(binding.root)
            configureInternetLoss(binding.root)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        (owner as? Fragment)?.requireContext()?.let {
            configureInvitation(it)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Dismissing and clearing here means a snackbar does not outlive the paused screen.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Emits only when the error changes by equals; a repeated equal error does not show a
        // second snackbar.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { state ->
                notification = if (view.isShown && state.error != null) {
                    // A UserAlreadyInvitedError gets a fixed text chosen by isMmo; other errors
                    // use their message, falling back to "Error" when it is null.
                    val text =
                        if (state.error is UserAlreadyInvitedError) {
                            view.resources.getString(
                                when (isMmo) {
                                    true -> R.string.user_already_invited_as_officer
                                    false -> R.string.user_already_invited_as_manager
                                }
                            )
                        } else {
                            state.error.message
                        }
                    Snackbar
                        .make(
                            view,
                            text
                                ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .also { it.show() }
                } else if (state.showInternetConnectionLoss) {
                    // With no error but lost connectivity, the connection-loss snackbar is kept
                    // rather than dismissed.
                    notification
                } else {
                    // Otherwise any shown snackbar is dismissed and the reference cleared.
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Reacts only when the connection-loss flag flips, not on every state.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    // Any current snackbar, including an error one, is dismissed first so only the
                    // connection warning is shown.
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
                    // Going back online dismisses whatever snackbar is held, an error snackbar
                    // included.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInvitation(context: Context) {
        // A dialog is built and shown each time wantInviteUser becomes true and dismissed when it
        // becomes false, so the state, not the dialog, decides its lifetime.
        states
            .map { it.wantInviteUser }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    inviteDialog =
                        AlertDialog
                            .Builder(context)
                            .setTitle(R.string.invite_user)
                            .setMessage(
                                when (isMmo) {
                                    true -> R.string.invite_user_as_officer
                                    false -> R.string.invite_user_as_manager
                                }
                            )
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                uiEvents.accept(
                                    UiEvent.ManagerInvitingConfirmed
                                )
                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                uiEvents.accept(
                                    UiEvent.ManagerInvitingCanceled
                                )
                            }
                            .setOnCancelListener {
                                // Covers back press and outside taps, so every way of leaving the
                                // dialog without OK reports ManagerInvitingCanceled.
                                uiEvents.accept(
                                    UiEvent.ManagerInvitingCanceled
                                )
                            }
                            .show()
                } else {
                    inviteDialog?.dismiss()
                    inviteDialog = null
                }
            }
            .addTo(disposeBag)
        // Same pattern as the invite dialog, driven by wantRemoveInvitation and sending the
        // removal events.
        states
            .map { it.wantRemoveInvitation }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    removeInvitationDialog =
                        AlertDialog
                            .Builder(context)
                            .setTitle(R.string.remove_invitation)
                            .setMessage(R.string.remove_invitation_from_user)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                uiEvents.accept(
                                    UiEvent.ManagerInviteRemovingConfirmed
                                )
                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                uiEvents.accept(
                                    UiEvent.ManagerInviteRemovingCanceled
                                )
                            }
                            .setOnCancelListener {
                                // Back press or outside tap is reported the same as the Cancel
                                // button.
                                uiEvents.accept(
                                    UiEvent.ManagerInviteRemovingCanceled
                                )
                            }
                            .show()
                } else {
                    removeInvitationDialog?.dismiss()
                    removeInvitationDialog = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * isEmpty and isLoading are separate flags; visibility of the list, empty text and shimmer
     * rows is derived from their pair.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val wantInviteUser: Boolean,
        val wantRemoveInvitation: Boolean,
        val isEmpty: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Events the screen pushes to uiEvents; the two click events carry the tapped user, the rest
     * carry no data.
     */
    sealed class UiEvent {
        class SelectUserClicked(val user: UserEntity) : UiEvent()
        class ShowUserProfileClicked(val user: UserEntity) : UiEvent()
        object ManagerInvitingConfirmed : UiEvent()
        object ManagerInvitingCanceled : UiEvent()
        object ManagerInviteRemovingConfirmed : UiEvent()
        object ManagerInviteRemovingCanceled : UiEvent()
        object BackClicked : UiEvent()
    }
}
