/*
 * Binds the notifications screen layout to an MVI view. State streams drive the notification list,
 * an empty-state group, a shared Snackbar and a bottom-sheet options menu. Toolbar clicks,
 * scrolling, swipes and per-item callbacks become UiEvent values pushed into uiEvents. bindViews
 * assigns the didSet-backed view properties, and each assignment subscribes to states at that
 * moment, adding every subscription to disposeBag. The single notification field is shared by the
 * error handler, the internet-loss handler and onPause.
 */
package ooo.just.features.notifications

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.dip

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SwipeToDeleteItemTouchCallback
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.NotificationEntity
import ooo.just.features.notifications.adapterdelegates.activityEventNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.addedToFavoritesNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.contactRequestAcceptedNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.contactRequestReceivedNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.managerRequestAcceptedNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.managerRequestAcceptedNotificationDelegate2
import ooo.just.features.notifications.adapterdelegates.managerRequestReceivedNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.newLoginNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.NotificationItem
import ooo.just.features.notifications.adapterdelegates.notificationItemDelegate
import ooo.just.features.notifications.adapterdelegates.phoneContactOnlineNotificationDelegate
import ooo.just.features.notifications.adapterdelegates.serviceEventNotificationDelegate
import ooo.just.features.notifications.databinding.FragmentNotificationsBinding

/**
 * Implements MenuProvider only to inflate the options menu. The toolbar's clicks are turned into
 * events through itemClicks rather than onMenuItemSelected.
 */
class NotificationsView(
  activity: AppCompatActivity,
  private val fragmentManager: FragmentManager
) : MviCoreViewBinding<NotificationsView.UiEvent, NotificationsView.ViewModel, FragmentNotificationsBinding>(), MenuProvider {

  /**
   * ~~~ Events ~~~
   */
  sealed class UiEvent {

    class NotificationClicked(val initiatorAlias: String) : UiEvent()

    class NotificationDeleteClicked(val notification: NotificationEntity) : UiEvent()

    object ScrollingReachedBottom : UiEvent()

    object OptionsMenuItemClicked : UiEvent()

    class AcceptManagerRequestClicked(val notification: NotificationEntity) : UiEvent()

    class AcceptContactRequestClicked(val notification: NotificationEntity) : UiEvent()

    object OptionsMenuCanceled : UiEvent()

    object ClearNotificationsClicked : UiEvent()
  }

  /**
   * Rendered state. Items holds ready-made adapter items, and the loading flags together decide
   * paging, the footer spinner and which of the list or the empty group is visible.
   */
  class ViewModel(
    val isLoading: Boolean,
    val items: List<HeterogeneousAdapter.Item>,
    val isLoadingMore: Boolean,
    val areAllDataLoaded: Boolean,
    val isDownloadingError: Boolean,
    val optionsMenuVisible: Boolean,
    val error: Throwable?,
    val showInternetConnectionLoss: Boolean
  )


  private companion object {

    /**
     * ID_MENU_ITEM_CLEAR is the menuId matched in the options menu click listener, and
     * TAG_OPTIONS_MENU is the fragment tag used when the dialog is shown.
     */
    @Deprecated("Due to a bug in BottomSheetDialogMenu with weak reference to menuItems")
    const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"

    @Deprecated("Due to a bug in BottomSheetDialogMenu with weak reference to menuItems")
    const val TAG_OPTIONS_MENU = "tag:options_menu"
  }

  /**
   * Holds the Snackbar currently shown, or null when there is none. Error display, internet-loss
   * display and onPause all replace or dismiss it.
   */
  private var notification: Snackbar? = null

  private var toolbar by didSet<Toolbar> {
    activity.setSupportActionBar(it)

    // Only menuitem_options maps to an event, and any other id throws. retry() resubscribes to the
    // click stream after that error, so toolbar clicks keep flowing and the error never reaches
    // uiEvents.
    it.itemClicks()
      .map { item ->
        when (item.itemId) {
          ooo.just.common.R.id.menuitem_options -> UiEvent.OptionsMenuItemClicked
          else -> throw IllegalArgumentException()
        }
      }
      .retry()
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  /**
   * Applies dp padding of 20 on the left, top and right and 0 on the bottom to every row.
   */
  private object NotificationUserItemDecoration : PaddingItemDecoration(20, 20, 20, 0) {

    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      // With no adapter the row is never last. With an empty adapter, a view without a position
      // (-1) also matches count - 1 = -1.
      val isLastPosition: Boolean = parent.adapter?.let {
        val count = it.itemCount
        parent.getChildAdapterPosition(view) == count - 1
      } ?: false

      outRect.apply {
        left = view.dip(leftPadding)
        top = view.dip(topPadding)
        right = view.dip(rightPadding)
        // The last item uses the top padding at its bottom edge as well
        bottom = view.dip(
          if (isLastPosition) topPadding else bottomPadding
        )
      }
    }
  }

  private var recyclerViewNotifications by didSet<RecyclerView> {
    it.removeItemDecorations()
    it.addItemDecoration(NotificationUserItemDecoration)

    // Requests the next page when scrolling settles to idle while nothing is loading and not all
    // data is loaded, and only if checkLoadingMoreThreshold accepts the current item count.
    // withLatestFrom drops scroll changes that arrive before states has emitted once.
    it.scrollStateChanges()
      .withLatestFrom(states)
      .filter { (scrollState, model) ->
        val notLoading = !model.isLoading && !model.isLoadingMore && !model.areAllDataLoaded
        notLoading && scrollState == RecyclerView.SCROLL_STATE_IDLE && it.checkLoadingMoreThreshold(model.items.size)
      }
      .map { UiEvent.ScrollingReachedBottom }
      .subscribe(uiEvents)
      .addTo(disposeBag)

    val adapter = HeterogeneousAdapter()

    val swipeToDeleteCallback = SwipeToDeleteItemTouchCallback(it.context)

    // Swiped positions arrive as a stream. A NotificationItem is removed from the adapter right
    // away, so the row disappears before any new state arrives; swiping position 3 of 5 items
    // leaves 4 items and emits a delete for that notification. For any other item,
    // notifyItemChanged redraws the row back in place and no event is sent.
    Observable.wrap(
      swipeToDeleteCallback
    ).flatMap { swipedItemPosition ->
      return@flatMap when (val item = adapter.items[swipedItemPosition]) {
        is NotificationItem -> {
          adapter.accept(adapter.items.filterIndexed { index, _ -> index != swipedItemPosition })
          adapter.notifyItemRemoved(swipedItemPosition)
          Observable.just<UiEvent>(UiEvent.NotificationDeleteClicked(item.notification))
        }

        else -> {
          adapter.notifyItemChanged(swipedItemPosition)
          Observable.empty<UiEvent>()
        }
      }
    }.subscribe(uiEvents)
      .addTo(disposeBag)

    ItemTouchHelper(swipeToDeleteCallback)
      .attachToRecyclerView(it)

    // Each delegate renders one item type. The lambdas forward the value the delegate passes, an
    // alias or a notification entity, into the matching UiEvent.
    adapter.addDelegate(
      activityEventNotificationDelegate()
    )

    adapter.addDelegate(
      managerRequestAcceptedNotificationDelegate {
        uiEvents.accept(UiEvent.NotificationClicked(it))
      }
    )

    adapter.addDelegate(
      managerRequestAcceptedNotificationDelegate2 {
        uiEvents.accept(UiEvent.NotificationClicked(it))
      }
    )

    // Request rows carry their own accept and delete actions. Their delete emits the same
    // NotificationDeleteClicked event as a swipe.
    adapter.addDelegate(
      contactRequestReceivedNotificationDelegate(
        onClickListener = { uiEvents.accept(UiEvent.NotificationClicked(it)) },
        onAcceptClicked = { uiEvents.accept(UiEvent.AcceptContactRequestClicked(it)) },
        onDeleteClicked = { uiEvents.accept(UiEvent.NotificationDeleteClicked(it)) }
      )
    )

    adapter.addDelegate(
      contactRequestAcceptedNotificationDelegate {
        uiEvents.accept(UiEvent.NotificationClicked(it))
      }
    )

    adapter.addDelegate(
      managerRequestReceivedNotificationDelegate(
        onClickListener = { uiEvents.accept(UiEvent.NotificationClicked(it)) },
        onAcceptClicked = { uiEvents.accept(UiEvent.AcceptManagerRequestClicked(it)) },
        onDeleteClicked = { uiEvents.accept(UiEvent.NotificationDeleteClicked(it)) }
      )
    )

    adapter.addDelegate(addedToFavoritesNotificationDelegate {
      uiEvents.accept(UiEvent.NotificationClicked(it))
    })

    adapter.addDelegate(phoneContactOnlineNotificationDelegate())

    adapter.addDelegate(newLoginNotificationDelegate())

    adapter.addDelegate(serviceEventNotificationDelegate())

    adapter.addDelegate(notificationItemDelegate())

    /**
     * Loaders
     */
    adapter.addDelegate(itemShimmerDelegate())

    adapter.addDelegate(progressBarDelegate())

    // Appends a ProgressBarItem footer when isLoadingMore turns true, notifies the insert at the
    // new last index, and scrolls to it. When the flag turns false, a trailing footer is dropped.
    // notifyItemRemoved(adapter.items.size) after dropLast equals the footer's old index: 10 items
    // plus the footer is 11, and after dropping it the removal is reported at index 10.
    states.map { it.isLoadingMore }
      .distinctUntilChanged()
      .subscribe { isLoadingMore ->
        if (isLoadingMore && adapter.items.lastOrNull() !is ProgressBarItem) {
          adapter.accept(adapter.items + ProgressBarItem)

          adapter.notifyItemInserted(adapter.items.size - 1)

          it.smoothScrollToPosition(adapter.itemCount - 1)
        } else if (adapter.items.lastOrNull() is ProgressBarItem) {
          adapter.accept(adapter.items.dropLast(1))

          adapter.notifyItemRemoved(adapter.items.size)
        }
      }
      .addTo(disposeBag)

    // The comparator treats two states as equal only when their item lists are equal. Any change
    // in items replaces the whole adapter list and redraws everything, which also overwrites the
    // local swipe removal and the footer.
    states
      .distinctUntilChanged { old, new ->
        old.items.size == new.items.size && old.items.containsAll(new.items) && old.items == new.items
      }
      .subscribe {
        adapter.accept(it.items)

        adapter.notifyDataSetChanged()
      }
      .addTo(disposeBag)

    it.adapter = adapter

    // The list shows while there are items or the first load runs. The empty group at 286 uses the
    // exact negation, so one of the two is always visible.
    states.map { it.items.isNotEmpty() || it.isLoading }
      .distinctUntilChanged()
      .subscribe(it.visibility())
      .addTo(disposeBag)
  }

  private var groupNoNotifications by didSet<View> {
    states.map { it.items.isEmpty() && !it.isLoading }
      .distinctUntilChanged()
      .subscribe(it.visibility())
      .addTo(disposeBag)
  }

  /**
   * Stores the inflated binding so the base class can later pass it to bindViews.
   */
  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    binding = FragmentNotificationsBinding.inflate(inflater, container, false)

    return binding?.root
  }

  /**
   * Assigning each delegated property runs its wiring block, so these assignments are what start
   * the list, toolbar and empty-state subscriptions.
   */
  override fun bindViews(binding: FragmentNotificationsBinding) {
    toolbar = binding.toolbarNotifications

    recyclerViewNotifications = binding.recyclerviewNotifications

    groupNoNotifications = binding.groupNotificationsNoNewNotifications

    /**
     * Various
     */
    setupNotifications(binding.coordinatorLayoutNotification)

    configureInternetLoss(binding.coordinatorLayoutNotification)

    configureOptionsMenu(binding.root.context)
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(ooo.just.common.R.menu.options, menu)
  }

  /**
   * Reports every item as handled. The options click is already handled by the toolbar's
   * itemClicks stream.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    /** no-op */
    return true
  }

  /**
   * The Snackbars are indefinite, so they are dismissed and forgotten on pause and do not stay on
   * screen.
   */
  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)

    notification?.dismiss()
    notification = null
  }

  /**
   * Various
   */
  private fun setupNotifications(view: View) {
    // Reacts only when error changes. A non-null error shown on a visible view opens an indefinite
    // Snackbar with the error's message, or "Error" if the message is null. While internet loss is
    // flagged, the no-connection Snackbar is kept. In every other case the current Snackbar is
    // dismissed.
    states.distinctUntilChanged { old, new ->
      old.error == new.error
    }.subscribe {
      notification = if (view.isShown && it.error != null) {
        Snackbar.make(view, it.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
          .apply { show() }
      } else if (it.showInternetConnectionLoss) {
        notification
      } else {
        notification?.dismiss()

        null
      }
    }.addTo(disposeBag)
  }

  /**
   * When the flag turns true, any current Snackbar, including an error one, is replaced by the
   * no-connection message. When it turns false, whatever Snackbar is shown is dismissed.
   */
  private fun configureInternetLoss(view: View) {
    states.map { it.showInternetConnectionLoss }
      .distinctUntilChanged()
      .subscribe { showInternetConnectionLoss ->
        if (showInternetConnectionLoss) {
          notification?.apply {
            this.dismiss()
            notification = null
          }

          notification = Snackbar.make(view, ooo.just.common.R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
        } else {
          notification?.dismiss()
          notification = null
        }
      }
      .addTo(disposeBag)
  }

  /**
   * Builds one bottom-sheet dialog with a single clear-all entry. Its visibility follows
   * optionsMenuVisible from state.
   */
  private fun configureOptionsMenu(context: Context) {
    val optionsMenu = ListBottomDialogFragment()

    /**
     * Configure options menu adapter
     */
    optionsMenu.setAdapter(
      IconedTextAdapter<OptionsMenuItem>().apply {
        updateItems(
          listOf(
            OptionsMenuItem(
              ContextCompat.getDrawable(context, ooo.just.common.R.drawable.ic_remove),
              context.resources.getString(ooo.just.common.R.string.clear_all_notifications),
              menuId = ID_MENU_ITEM_CLEAR
            )
          )
        )

        // Only ID_MENU_ITEM_CLEAR is handled. Any other menuId throws inside the click listener.
        setItemClickListener {
          when (it.menuId) {
            ID_MENU_ITEM_CLEAR -> {
              uiEvents.accept(UiEvent.ClearNotificationsClicked)
            }

            else -> throw IllegalArgumentException()
          }
        }
      }
    )

    optionsMenu.addItemDecoration(OptionMenuItemDecoration)

    optionsMenu.setTitle(
      context.resources.getString(ooo.just.common.R.string.options)
    )

    /**
     * Observe state changes and act on it correspondingly
     */
    states.map { it.optionsMenuVisible }
      .distinctUntilChanged()
      .subscribe {
        // Checking isVisible avoids showing the dialog twice or dismissing one that is not shown.
        if (it && !optionsMenu.isVisible) {
          optionsMenu.show(fragmentManager, TAG_OPTIONS_MENU)
        } else if (!it && optionsMenu.isVisible) {
          optionsMenu.dismiss()
        }
      }
      .addTo(disposeBag)

    /**
     * Set listener to dismiss options menu
     */
    optionsMenu.setCancelListener {
      // Closing the sheet without choosing an entry is reported as OptionsMenuCanceled, which lets
      // state clear optionsMenuVisible.
      uiEvents.accept(UiEvent.OptionsMenuCanceled)
    }
  }
}

/**
 * Delegate that must be assigned before it is read and runs [onSet] with every assigned value.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // Null means the property has not been assigned yet.
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      // The value is stored before onSet runs, so the callback can already read the property. Each
      // new assignment runs onSet again and adds a further set of subscriptions.
      this.value = value
      onSet(value)
    }
  }
