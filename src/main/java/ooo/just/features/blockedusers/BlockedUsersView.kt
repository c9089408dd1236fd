/*
 * Renders a blocked-users screen from a stream of ViewModel states and turns toolbar, list-item
 * and options-dialog clicks into UiEvent values pushed to uiEvents. The binding is inflated in
 * createView, and bindViews then assigns each view property; each property's delegate wires that
 * view to states the moment it is assigned, so reading a property before assignment throws. Two
 * nullable fields, the current snackbar and the options dialog, are written by several
 * subscriptions and cleared in onPause. Every subscription is added to disposeBag.
 */
package ooo.just.features.blockedusers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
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
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.blockedusers.databinding.FragmentBlockedUsersBinding
import ooo.just.features.blockedusers.delegates.BlockedUserShimmerItem
import ooo.just.features.blockedusers.delegates.blockedUserDelegate
import ooo.just.features.blockedusers.delegates.blockedUserShimmerDelegate

/**
 * The activity is used only inside the toolbar delegate, to make the toolbar the support action
 * bar.
 */
class BlockedUsersView(
  activity: AppCompatActivity,
  private val fragmentManager: FragmentManager
  ) : MviCoreViewBinding<BlockedUsersView.UiEvent, BlockedUsersView.ViewModel, FragmentBlockedUsersBinding>() {
  companion object {
    private const val TAG_BLOCK_USER_OPTIONS = "tag:block_user_options"
  }

  /**
   * Shared by the error and connection-loss subscriptions; whichever of them emits last decides
   * which snackbar is held here.
   */
  private var notification: Snackbar? = null
  /**
   * Holds the dialog shown by configureOptionsMenu so that a later state or onPause can dismiss
   * it.
   */
  private var optionsMenu: BlockedUserOptionsDialogFragment? = null

  /**
   * isEmpty drives the empty text separately from items, and items may hold either user rows or
   * shimmer placeholders.
   */
  data class ViewModel(
    val items: List<HeterogeneousAdapter.Item>,
    val selectedUser: UserEntity?,
    val isOptionsMenuVisible: Boolean,
    val isLoading: Boolean,
    val error: Throwable?,
    val isEmpty: Boolean,
    val showInternetConnectionLoss: Boolean
    )

  sealed class UiEvent {
    object BackClicked : UiEvent()
    class ShowUserProfileClicked(val user: UserEntity) : UiEvent()
    class ShowBlockedUserOptionsClicked(val user: UserEntity) : UiEvent()
    object HideBlockedUserOptionsClicked : UiEvent()
    class UnblockUserClicked(val user: UserEntity) : UiEvent()
  }

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    this.binding = FragmentBlockedUsersBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun bindViews(binding: FragmentBlockedUsersBinding) {
    this.toolbar = binding.toolbarBlockedusers
    this.blockedUsersRecycler = binding.recyclerviewBlockedusers
    this.emptyText = binding.textviewBlockedusersEmpty
    setupNotifications(binding.root)
    configureInternetLoss(binding.root)
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    // The options-menu subscription is made on each start rather than in bindViews.
    configureOptionsMenu()
  }

  /**
   * Both fields are nulled after dismissal, so the next state emission creates a fresh snackbar or
   * dialog instead of reusing a dismissed one.
   */
  override fun onPause(owner: LifecycleOwner) {
    this.notification?.dismiss()
    this.notification = null
    this.optionsMenu?.dismiss()
    this.optionsMenu = null
  }

  ///////////////////////////// BINDINGS /////////////////////////////////

  // Each view is wired up to the states as soon as it is assigned
  private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
    private var value: Toolbar? = null

    // Throws if read before bindViews has assigned the toolbar.
    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
      this.value = value
      activity.setSupportActionBar(value)
      value.navigationClicks()
        .map { UiEvent.BackClicked }
        .subscribe(uiEvents)
        .addTo(disposeBag)
    }
  }

  private var blockedUsersRecycler: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
    private var value: RecyclerView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
      this.value = value
      // Clears any existing decorations before the adapter is attached.
      value.removeItemDecorations()

      val adapter = HeterogeneousAdapter()
        .apply {
          addDelegate(
            blockedUserDelegate(
              userClick = { uiEvents.accept(UiEvent.ShowUserProfileClicked(it)) },
              userOptionsClick = { uiEvents.accept(UiEvent.ShowBlockedUserOptionsClicked(it)) }
              )
            )
          addDelegate(blockedUserShimmerDelegate())
        }
      // The adapter is rebuilt only when the item list differs by equality. For example, the same
      // three users in the same order cause no rebind, while the same users reordered do.
      states
        .distinctUntilChanged { oldState, newState ->
          oldState.items.size == newState.items.size &&
            oldState.items.containsAll(newState.items) &&
            oldState.items == newState.items
        }
        .subscribe {
          adapter.setItems(it.items)
          adapter.notifyDataSetChanged()
        }
        .addTo(disposeBag)

      // Show shimmers whenever loading starts
      states.map { it.isLoading }
        .distinctUntilChanged()
        .filter { it }
        .subscribe {
          // The range 0..12 is inclusive, so 13 placeholders are shown. Because of
          // distinctUntilChanged followed by filter, this runs only when isLoading changes from
          // false to true.
          adapter.setItems((0..12).map { BlockedUserShimmerItem })
          adapter.notifyDataSetChanged()
        }
        .addTo(disposeBag)

      // The list is visible while loading or when it has items. For example, no items and not
      // loading hides it.
      states.map { !it.items.isEmpty() || it.isLoading }
        .distinctUntilChanged()
        .subscribe(value.visibility())
        .addTo(disposeBag)

      // Attached only after all the state subscriptions above are in place.
      value.adapter = adapter
    }
  }

  private var emptyText: TextView by object : ReadWriteProperty<Any?, TextView> {
    private var value: TextView? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
      this.value = value
      // Shown only when the state reports empty and no load is in progress.
      states
        .map { it.isEmpty && !it.isLoading }
        .distinctUntilChanged()
        .subscribe(value.visibility())
        .addTo(disposeBag)
    }
  }

  /**
   * Reacts only when the error changes. An error snackbar is shown only if the anchor is on
   * screen, and because it is indefinite it stays until dismissed. When the error clears while
   * connection loss is flagged, the current snackbar, which may be the connection-loss one, is
   * kept.
   */
  private fun setupNotifications(anchor: View) {
    states
      .distinctUntilChanged { before, after -> before.error == after.error }
      .subscribe { state ->
        notification = if (anchor.isShown && state.error != null) {
          // Falls back to "Error" when the throwable has no message.
          Snackbar.make(anchor, state.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
        } else if (state.showInternetConnectionLoss) {
          notification
        } else {
          notification?.dismiss()
          null
        }
      }
      .addTo(disposeBag)
  }

  /**
   * Turning connection loss on dismisses any current snackbar, such as an error one, before
   * showing its own. Turning it off dismisses whatever snackbar is current.
   */
  private fun configureInternetLoss(anchor: View) {
    states
      .map { it.showInternetConnectionLoss }
      .distinctUntilChanged()
      .subscribe {
        notification = if (it) {
          notification?.dismiss()
          notification = null

          Snackbar.make(anchor, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
        } else {
          notification?.dismiss()
          null
        }
      }
      .addTo(disposeBag)
  }

  /**
   * Reacts only when isOptionsMenuVisible changes, and a new dialog is built only if none is
   * currently visible.
   */
  private fun configureOptionsMenu() {
    states
      .distinctUntilChanged { before, after -> before.isOptionsMenuVisible == after.isOptionsMenuVisible }
      .subscribe { state ->
        if (state.isOptionsMenuVisible && optionsMenu?.isVisible != true) {
          // An empty title is used when no user is selected.
          val title = state.selectedUser?.displayName
          val fragment = BlockedUserOptionsDialogFragment.newInstance(title ?: "")
            .apply {
              // The state captured when the dialog was built supplies the user, so unblocking
              // targets the user selected at that moment.
              unblockUser
                .map { state.selectedUser?.let { UiEvent.UnblockUserClicked(it) } }
                .subscribe(uiEvents)
                .addTo(disposeBag)

              cancel
                .map { UiEvent.HideBlockedUserOptionsClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
            }
          optionsMenu = fragment
          // Shown under a fixed tag through the fragment manager passed to the constructor.
          fragment.show(fragmentManager, TAG_BLOCK_USER_OPTIONS)
        } else {
          // Reached when the menu is not wanted, or when it is wanted but a dialog is already
          // visible; in both cases the current dialog is dismissed and forgotten.
          optionsMenu?.dismiss()
          optionsMenu = null
        }
      }
      .addTo(disposeBag)
  }
}
