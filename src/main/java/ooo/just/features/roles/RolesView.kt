/*
 * Renders the role list screen and turns toolbar, button and list taps into UiEvents pushed to
 * uiEvents. Each view property uses a custom delegate whose setter wires the subscriptions as soon
 * as a view is assigned. This way bindViews both stores the views and connects them. State from
 * states feeds the list items and the loading overlay. All subscriptions are collected in
 * disposeBag.
 */
package ooo.just.features.roles

import android.content.Context
import android.content.dip
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Role
import ooo.just.features.roles.databinding.FragmentRolesBinding

internal class RolesView :
    MviCoreViewBinding<RolesView.UiEvent, RolesView.ViewModel, FragmentRolesBinding>() {

    // region Views
    private var toolbar: Toolbar by object : ReadWriteProperty<RolesView, Toolbar> {

        private var value: Toolbar? = null

        // Reading before bindViews has assigned the view throws IllegalStateException through
        // error().
        override fun getValue(thisRef: RolesView, property: KProperty<*>): Toolbar =
            value ?: error("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: RolesView, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each assignment adds a new subscription to disposeBag, mapping toolbar navigation
            // taps to BackClicked.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var recyclerViewRoleItems: RecyclerView by object : ReadWriteProperty<RolesView, RecyclerView> {

        private var value: RecyclerView? = null

        override fun getValue(thisRef: RolesView, property: KProperty<*>): RecyclerView =
            value ?: error("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: RolesView, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.run {
                removeItemDecorations()
                addItemDecoration(ItemDecoration(context))
                // The adapter's single delegate draws roles and reports a tap on a row as
                // RoleClicked with that role.
                adapter = HeterogeneousAdapter().apply {
                    addDelegate(roleDelegate { role ->
                        uiEvents.accept(UiEvent.RoleClicked(role))
                    })
                    // Every state emission replaces the whole item list and redraws all rows;
                    // nothing is diffed, so even an unchanged list triggers a full refresh.
                    states.subscribe {
                        setItems(it.roles)
                        notifyDataSetChanged()
                    }
                        .addTo(disposeBag)
                }
            }
        }
    }

    private var buttonNext: View by object : ReadWriteProperty<RolesView, View> {

        private var value: View? = null

        override fun getValue(thisRef: RolesView, property: KProperty<*>): View =
            value ?: error("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: RolesView, property: KProperty<*>, value: View) {
            this.value = value
            // Taps on the next button become NextClicked events.
            value.clicks()
                .map { UiEvent.NextClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var loadingView: View by object : ReadWriteProperty<RolesView, View> {

        private var value: View? = null

        override fun getValue(thisRef: RolesView, property: KProperty<*>): View =
            value ?: error("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: RolesView, property: KProperty<*>, value: View) {
            this.value = value
            // distinctUntilChanged updates visibility only when isLoading flips; the RxBinding
            // visibility consumer shows the overlay for true and hides it with GONE for false.
            states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }
    // endregion

    private var notification: Snackbar? = null

    // region MviCoreViewBinding
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false because the fragment attaches the returned root itself; a null
        // binding makes this return null.
        binding = FragmentRolesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs the matching delegate's setValue, which stores the view and starts its
     * subscriptions, so the views are live only after this runs.
     */
    override fun bindViews(binding: FragmentRolesBinding) {
        toolbar = binding.toolbarRoles
        buttonNext = binding.buttonRolesNext
        recyclerViewRoleItems = binding.recyclerviewRoles
        loadingView = binding.framelayoutRolesLoading
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        notification?.dismiss()
        notification = null
    }
    // endregion

    class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        /**
         * Horizontal padding is converted from dp once per decoration rather than on every layout
         * pass.
         */
        private val leftPadding = context.dip(16)
        private val rightPadding = context.dip(16)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            outRect.run {
                left = leftPadding
                right = rightPadding
                bottom = view.dip(10)
                // Only adapter position 0 gets a top offset. With three items the top offsets are
                // 10, 0, 0 dp and each bottom is 10 dp, so the list starts 10 dp down and adjacent
                // rows sit 10 dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    top = view.dip(10)
                }
            }
        }
    }

    sealed class UiEvent {
        class RoleClicked(val role: Role) : UiEvent()
        object NextClicked : UiEvent()
        object BackClicked : UiEvent()
    }

    /**
     * Immutable screen state read by the list and loading subscriptions; roles fully replaces the
     * adapter's items on each emission.
     */
    class ViewModel(
        val roles: List<RoleItem>,
        val isLoading: Boolean,
    )
}
