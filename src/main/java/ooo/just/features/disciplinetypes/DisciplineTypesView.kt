/*
 * Builds the screen for picking a discipline type: it inflates a view binding, hands the toolbar,
 * next button and list to delegated properties, and turns their clicks into UiEvent values.
 * Assigning each property through lateinitVal runs its setup block, so subscriptions start only in
 * bindViews, and all of them are added to disposeBag. States from the base class are mapped to
 * their item list and pushed into a HeterogeneousAdapter, which redraws fully on each state.
 * ItemDecoration spaces hint rows differently from other rows.
 */
package ooo.just.features.disciplinetypes

import android.content.Context
import android.content.dip
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.HintItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisciplineType
import ooo.just.features.disciplinetypes.databinding.FragmentDisciplineTypesBinding

/**
 * Delegate that must be set before it is read; runs [onSet] on every newly assigned value.
 */
private inline fun <T : Any> lateinitVal(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means the property is not yet assigned, so getValue throws instead of returning a
        // default.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // The setup block runs after the value is stored, so it may read the property;
            // assigning again runs it again and adds another subscription.
            value.onSet()
        }
    }

@Suppress("TooManyFunctions")
class DisciplineTypesView :
    MviCoreViewBinding<DisciplineTypesView.UiEvent, DisciplineTypesView.ViewModel, FragmentDisciplineTypesBinding>() {

    private var toolbar: Toolbar by lateinitVal {
        navigationClicks()
            .map { UiEvent.CloseClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    private var recyclerViewDisciplineTypes: RecyclerView by lateinitVal {
        layoutManager = LinearLayoutManager(context)
        removeItemDecorations()
        addItemDecoration(ItemDecoration(context))
        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(hintTextAdapterDelegate())
        adapter.addDelegate(disciplineTypeAdapterDelegate {
            uiEvents.accept(UiEvent.DisciplineTypeItemClicked(it))
        })
        // Each emitted state replaces the adapter's items, and notifyDataSetChanged then rebinds
        // every row because no diff is computed.
        this@DisciplineTypesView
            .states
            .map { it.items }
            .subscribe {
                adapter.accept(it)
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        this.adapter = adapter
    }

    private var buttonNext: View by lateinitVal {
        clicks()
            .map { UiEvent.NextClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentDisciplineTypesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Receives the binding that createView inflated; each assignment below wires that widget's
     * listeners through its delegate.
     */
    override fun bindViews(binding: FragmentDisciplineTypesBinding) {
        toolbar = binding.toolbarDisciplinetypes
        buttonNext = binding.buttonDisciplinetypesNext
        recyclerViewDisciplineTypes = binding.recyclerviewDisciplinetypes
    }

    sealed class UiEvent {
        object CloseClicked : UiEvent()
        object NextClicked : UiEvent()
        class DisciplineTypeItemClicked(val disciplineType: DisciplineType) : UiEvent()
    }

    /**
     * Carries the complete item list that the RecyclerView shows for one state.
     */
    class ViewModel(val items: List<HeterogeneousAdapter.Item>)

    /**
     * Gives every row 16 dip of left and right padding and vertical spacing chosen by item type.
     */
    class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val leftPadding = context.dip(16)
        private val rightPadding = context.dip(16)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            val adapterPosition = parent.getChildAdapterPosition(view)
            // A HintItem gets 26 dip above and below. Any other item gets only 10 dip below, and
            // so does a null from a position outside the list, such as -1.
            when (getItem(parent, adapterPosition)) {
                is HintItem -> {
                    outRect.top = view.dip(26)
                    outRect.bottom = view.dip(26)
                }
                else -> {
                    outRect.bottom = view.dip(10)
                }
            }
        }

        private fun getItem(
            recyclerView: RecyclerView,
            position: Int,
        ): HeterogeneousAdapter.Item? {
            // The cast fails if another adapter type is attached; getOrNull returns null for
            // out-of-range positions instead of throwing.
            val adapter = recyclerView.adapter as HeterogeneousAdapter
            return adapter.items.getOrNull(position)
        }
    }
}
