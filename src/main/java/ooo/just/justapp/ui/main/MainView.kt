/*
 * Drives the main activity's bottom navigation bar from a stream of ViewModel states and reports
 * lifecycle callbacks and navigation item clicks as UiEvents. Callers push states through the
 * Consumer side, which is backed by a BehaviorRelay, and subscribe to events through the
 * ObservableSource side, which is backed by a PublishRelay. Calling setContentView assigns
 * bottomNavView, and that assignment looks up the five menu items. Assigning each menu item wires
 * its own click and icon subscriptions. Every subscription goes into one CompositeDisposable,
 * which the Disposable side disposes.
 */
package ooo.just.justapp.ui.main

import android.graphics.Color
import android.view.MenuItem
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R as commonR
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.SocketConnectionStatus
import ooo.just.justapp.R
import ooo.just.justapp.databinding.ActivityMainBinding
import ooo.just.justapp.navigation.JustScreen

/**
 * Property delegate that must be assigned before it is read and runs [onSet] with every assigned value.
 */
private inline fun <T : Any> LateInitProperty(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means the property has not been assigned yet. The setter only accepts non-null
        // values, so the property can never go back to unassigned.
        private var value: T? = null

        // Reading the property before it has been assigned throws an IllegalStateException that
        // names the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment runs onSet again, so assigning the same property twice adds a second set
        // of subscriptions to disposeBag.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // The value is stored before onSet runs, so the callback can already read the
            // property.
            onSet(value)
        }
    }

/**
 * accept(ViewModel) is forwarded to states, subscribe is forwarded to uiEvents, and
 * dispose/isDisposed are forwarded to disposeBag. Callers use this through the public constructor,
 * which creates all three.
 */
class MainView private constructor(
    private val activity: MainActivity,
    private val uiEvents: Relay<UiEvent>,
    private val states: Relay<ViewModel>,
    private val disposeBag: CompositeDisposable,
) :
    Consumer<MainView.ViewModel> by states,
    ObservableSource<MainView.UiEvent> by uiEvents,
    Disposable by disposeBag,
    DefaultLifecycleObserver {

    /**
     * A null tint list makes the bar draw each menu icon in its own drawable colors. This matters
     * because the icons switch between filled and outlined variants.
     */
    private var bottomNavView: BottomNavigationView by LateInitProperty<BottomNavigationView> { view ->
        view.itemIconTintList = null
        // These assignments happen inside bottomNavView's setter, so each menu item's click and
        // icon subscriptions are in place before the badge subscriptions below.
        searchButton = view.menu.findItem(R.id.menuitem_bottomnav_search)
        nftHubButton = view.menu.findItem(R.id.menuitem_bottomnav_nft_hub)
        miningButton = view.menu.findItem(R.id.menuitem_bottomnav_mining)
        walletButton = view.menu.findItem(R.id.menuitem_bottomnav_wallet)
        profileButton = view.menu.findItem(R.id.menuitem_bottomnav_profile)

        // Because states is a BehaviorRelay, a new subscription immediately receives the latest
        // state, if one was accepted earlier. distinctUntilChanged then limits badge changes to
        // real transitions: true adds an emerald badge to the mining item, and false removes it.
        states.map { it.isUserActivityStarted }
            .distinctUntilChanged()
            .subscribe {
                when (it) {
                    true -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_mining).apply {
                            backgroundColor = ContextCompat.getColor(view.context, commonR.color.emerald)
                        }
                    }
                    false -> view.removeBadge(R.id.menuitem_bottomnav_mining)
                }
            }.addTo(disposeBag)

        // Disconnected gives a minsk search badge, Connected gives emerald and Error gives
        // carmine. Any other status removes the search badge.
        states.map { it.socketConnectionStatus }
            .distinctUntilChanged()
            .subscribe {
                when (it) {
                    SocketConnectionStatus.Disconnected -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_search).apply {
                            backgroundColor = ContextCompat.getColor(view.context, R.color.minsk)
                        }
                    }
                    SocketConnectionStatus.Connected -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_search).apply {
                            backgroundColor = ContextCompat.getColor(view.context, commonR.color.emerald)
                        }
                    }
                    SocketConnectionStatus.Error -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_search).apply {
                            backgroundColor = ContextCompat.getColor(view.context, R.color.carmine)
                        }
                    }
                    else -> view.removeBadge(R.id.menuitem_bottomnav_search)
                }
            }.addTo(disposeBag)

        // The profile badge follows the same pattern: Connecting gives minsk, Connected gives
        // emerald, Error gives carmine, and any other status removes the badge.
        states.map { it.connectionStatus }
            .distinctUntilChanged()
            .subscribe {
                when (it) {
                    ConnectionStatus.Connecting -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_profile).apply {
                            backgroundColor = ContextCompat.getColor(view.context, R.color.minsk)
                        }
                    }
                    ConnectionStatus.Connected -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_profile).apply {
                            backgroundColor = ContextCompat.getColor(view.context, commonR.color.emerald)
                        }
                    }
                    ConnectionStatus.Error -> {
                        view.getOrCreateBadge(R.id.menuitem_bottomnav_profile).apply {
                            backgroundColor = ContextCompat.getColor(view.context, R.color.carmine)
                        }
                    }
                    else -> view.removeBadge(R.id.menuitem_bottomnav_profile)
                }
            }.addTo(disposeBag)

        // RxBinding's visibility consumer sets the bar to VISIBLE on true and to GONE on false.
        states.map { it.isBottomNavigationVisible }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Clicks on the item become SearchSelected events, and the icon switches to its filled variant
     * only while the selected item is Search.
     */
    private var searchButton: MenuItem by LateInitProperty<MenuItem> { button ->
        button.clicks()
            .map { UiEvent.SearchSelected }
            .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.selectedItem }
            .distinctUntilChanged()
            .subscribe { selectedItem ->
                button.setIcon(
                    if (selectedItem == BottomNavItem.Search) R.drawable.ic_magnifier_filled_bottomnav
                    else R.drawable.ic_magnifier_bottomnav
                )
            }.addTo(disposeBag)
    }

    /**
     * Clicks become NftHubSelected events, and the icon is filled only while the selected item is
     * NftHub.
     */
    private var nftHubButton: MenuItem by LateInitProperty<MenuItem> { button ->
        button.clicks()
            .map { UiEvent.NftHubSelected }
            .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.selectedItem }
            .distinctUntilChanged()
            .subscribe { selectedItem ->
                button.setIcon(
                    if (selectedItem == BottomNavItem.NftHub) R.drawable.ic_nft_hub_filled_bottomnav
                    else R.drawable.ic_nft_hub_bottomnav
                )
            }.addTo(disposeBag)
    }

    /**
     * Clicks become MiningSelected events, and the boot icon is filled only while the selected
     * item is Mining.
     */
    private var miningButton: MenuItem by LateInitProperty<MenuItem> { button ->
        button.clicks()
            .map { UiEvent.MiningSelected }
            .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.selectedItem }
            .distinctUntilChanged()
            .subscribe { selectedItem ->
                button.setIcon(
                    if (selectedItem == BottomNavItem.Mining) R.drawable.ic_boot_filled_bottomnav
                    else R.drawable.ic_boot_bottomnav
                )
            }.addTo(disposeBag)
    }

    /**
     * For example, when a state arrives with selectedItem Wallet, this subscription shows the
     * filled wallet icon. The other four item subscriptions each see a non-matching item and show
     * their outline icons.
     */
    private var walletButton: MenuItem by LateInitProperty<MenuItem> { button ->
        button.clicks()
            .map { UiEvent.WalletSelected }
            .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.selectedItem }
            .distinctUntilChanged()
            .subscribe { selectedItem ->
                button.setIcon(
                    if (selectedItem == BottomNavItem.Wallet) R.drawable.ic_wallet_filled_bottomnav
                    else R.drawable.ic_wallet_bottomnav
                )
            }.addTo(disposeBag)
    }

    /**
     * Clicks become ProfileSelected events, and the person icon is filled only while the selected
     * item is Profile.
     */
    private var profileButton: MenuItem by LateInitProperty<MenuItem> { button ->
        button.clicks()
            .map { UiEvent.ProfileSelected }
            .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.selectedItem }
            .distinctUntilChanged()
            .subscribe { selectedItem ->
                button.setIcon(
                    if (selectedItem == BottomNavItem.Profile) R.drawable.ic_person_filled_bottomnav
                    else R.drawable.ic_person_bottomnav
                )
            }.addTo(disposeBag)
    }

    /**
     * PublishRelay does not replay, so events emitted before anyone subscribes are lost.
     * BehaviorRelay keeps the latest state for subscriptions made later in setContentView.
     */
    constructor(activity: MainActivity) : this(
        activity = activity,
        uiEvents = PublishRelay.create(),
        states = BehaviorRelay.create(),
        disposeBag = CompositeDisposable()
    )

    /**
     * The layout is installed first, then bottomNavView is assigned, which sets up all bar
     * subscriptions, and then the navigation bar color handling is set up.
     */
    fun setContentView(binding: ActivityMainBinding) {
        activity.setContentView(binding.root)

        bottomNavView = binding.bottomnavviewMain

        // The window's navigation bar color at this moment is captured as the default to restore
        // on screens other than welcome and onboarding.
        setupNavigationBar(activity.window, activity.window?.navigationBarColor)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Each lifecycle callback only forwards a matching UiEvent to subscribers.
        uiEvents.accept(UiEvent.Created)
    }

    override fun onResume(owner: LifecycleOwner) {
        uiEvents.accept(UiEvent.Resumed)
    }

    override fun onPause(owner: LifecycleOwner) {
        uiEvents.accept(UiEvent.Paused)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        uiEvents.accept(UiEvent.Destroyed)
    }

    /**
     * The comparator treats states with the same currentScreen as duplicates, so the window color
     * changes only when the screen changes. For example, going from WelcomeScreen to another
     * screen sets the captured color, or black if no color was captured.
     */
    private fun setupNavigationBar(window: Window?, navigationBarColor: Int?) {
        states
            .distinctUntilChanged { oldState, newState ->
                oldState.currentScreen == newState.currentScreen
            }
            .subscribe { state ->
                when (state.currentScreen) {
                    JustScreen.WelcomeScreen -> window?.setNavigationBarColor(Color.BLACK)
                    JustScreen.OnboardingScreen -> window?.setNavigationBarColor(Color.BLACK)
                    else -> {
                        window?.setNavigationBarColor(navigationBarColor ?: Color.BLACK)
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Lifecycle events and navigation item selections share this one event type. All cases are
     * singleton objects, so they carry no data.
     */
    sealed class UiEvent {
        object Created : UiEvent()
        object Resumed : UiEvent()
        object Paused : UiEvent()
        object Destroyed : UiEvent()
        object SearchSelected : UiEvent()
        object NftHubSelected : UiEvent()
        object MiningSelected : UiEvent()
        object WalletSelected : UiEvent()
        object ProfileSelected : UiEvent()
    }

    /**
     * ViewModel is a plain class without data-class equality. The subscriptions above deduplicate
     * on single fields, which compare by their own equals, rather than on whole states
     * (setupNavigationBar compares currentScreen through a comparator).
     */
    class ViewModel(
        val selectedItem: BottomNavItem,
        val messageUnreadCount: Int,
        val isBottomNavigationVisible: Boolean,
        val currentScreen: JustScreen?,
        val socketConnectionStatus: SocketConnectionStatus,
        val connectionStatus: ConnectionStatus,
        val isUserActivityStarted: Boolean
    )
}
