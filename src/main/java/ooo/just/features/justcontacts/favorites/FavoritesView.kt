/*
 * Drives the favorites screen from one stream of ViewModel states and sends user actions back as
 * UiEvents. Once createView has stored the binding, bindViews assigns the two delegated view
 * properties, and each setter subscribes that view to the states stream. Each subscription is
 * added to disposeBag. Those subscriptions fill the list, swap in placeholder rows while loading,
 * and toggle the visibility of the list and the empty text. Error and connection-loss snackbars
 * share the one notification field, so each handler dismisses the previous snackbar before it
 * replaces or clears it.
 */
package ooo.just.features.justcontacts.favorites

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.userShimmerDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.justcontacts.databinding.FragmentFavoritesBinding

class FavoritesView : MviCoreViewBinding<FavoritesView.UiEvent, FavoritesView.ViewModel, FragmentFavoritesBinding>() {

    sealed class UiEvent {
        object Created : UiEvent()

        class ShowProfileClicked(val user: UserEntity) : UiEvent()

        object ReloadFavoriteUsersClicked : UiEvent()
    }

    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val error: Throwable?,
        val isLoading: Boolean,
        val isEmpty: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    // Binds the recycler to the state stream as soon as the view is assigned
    private var favoritesRecycler: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        /**
         * Stays null until bindViews assigns the recycler, so reading the property earlier throws
         * instead of returning a stale view.
         */
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value

            // Clears existing decorations first so that assigning a recycler again does not stack
            // a second padding decoration on it.
            value.removeItemDecorations()
            value.addItemDecoration(FavoriteUserItemDecoration)

            val adapter = HeterogeneousAdapter()
            adapter.addDelegate(favoritesUserDelegate { uiEvents.accept(UiEvent.ShowProfileClicked(it)) })
            adapter.addDelegate(userShimmerDelegate())

            // Re-renders only when the item list or the loading flag changes, so state updates that
            // touch just the error or connection flags keep the current rows.
            states
                .distinctUntilChanged { (old_users, _, old_loading), (new_users, _, new_loading) ->
                    old_users.size == new_users.size && old_users.containsAll(new_users) && old_users == new_users &&
                        old_loading == new_loading
                }
                .subscribe { (data) ->
                    adapter.setItems(data)
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            states
                .map { it.isLoading }
                .distinctUntilChanged()
                .filter { it }
                .subscribe {
                    // The range 0..12 is inclusive, so loading fills the list with 13 shimmer
                    // rows. These rows are replaced on the next state that passes the filter
                    // above.
                    adapter.setItems((0..12).map { ShimmerItem })
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // The list stays visible while loading even with no items, so the shimmer rows can
            // show.
            states.map { it.items.isNotEmpty() || it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)

            value.adapter = adapter
        }
    }

    // Binds the empty-state text to the state stream as soon as the view is assigned
    private var emptyText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            this.value = value

            // The empty text is hidden while loading, so it never shows on top of the shimmer
            // rows.
            states.map { it.isEmpty && !it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Holds whichever snackbar is showing now. This field is written by setupNotifications and
     * configureInternetLoss and is cleared in onPause.
     */
    private var notification: Snackbar? = null
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Stores the inflated binding before returning its root. Passing false leaves attaching the
     * view to the container to the caller.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFavoritesBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root

    override fun bindViews(binding: FragmentFavoritesBinding) {
        favoritesRecycler = binding.recyclerviewFavorites
        emptyText = binding.textviewFavoritesEmpty

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)

        // Built from a pattern in the resources with the device's default locale.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.date_time_pattern), Locale.getDefault())
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        uiEvents.accept(UiEvent.Created)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Dismissing and clearing on pause stops a snackbar from outliving the visible screen.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Runs only when the error differs from the previous state's error.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                notification = when {
                    // The error snackbar is built only while the view is shown on screen. Its
                    // retry action sends ReloadFavoriteUsersClicked, and a null message falls back
                    // to the text "Error".
                    view.isShown && it.error != null -> {
                        Snackbar
                            .make(view, it.error.message ?: "Error", -2)
                            .setAction(R.string.retry) { uiEvents.accept(UiEvent.ReloadFavoriteUsersClicked) }
                            .apply { show() }
                    }
                    // While offline, a cleared error brings the no-internet snackbar back.
                    it.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(view, R.string.no_internet_connection, -2).apply { show() }
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Reacts only when the connection-loss flag flips. A flip to true replaces any snackbar
        // with the no-internet one. A flip to false dismisses whatever is showing, an error
        // snackbar included.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, -2)
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Each padding value is converted through dip in getItemOffsets, so the numbers are
     * density-independent units rather than pixels.
     */
    private object FavoriteUserItemDecoration : PaddingItemDecoration(16, 20, 16, 0) {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter
            // With no adapter attached, no item counts as last. With 5 items, only adapter
            // position 4 gets the alternate bottom offset.
            val lastPosition = if (adapter == null) false else parent.getChildAdapterPosition(view) == adapter.itemCount - 1

            outRect.left = view.dip(leftPadding)
            outRect.top = view.dip(topPadding)
            outRect.right = view.dip(rightPadding)
            // The last row takes topPadding as its bottom offset, so the list ends with the same
            // gap that each row has above it.
            outRect.bottom = view.dip(if (lastPosition) topPadding else bottomPadding)
        }
    }
}
