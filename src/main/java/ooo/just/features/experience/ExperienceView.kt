/*
 * Renders an experience-selection screen whose wiring happens inside property delegates:
 * createView inflates the binding, and bindViews assigns the toolbar, list and button, with each
 * assignment configuring that view and subscribing it. Toolbar navigation and the next button push
 * BackClicked and NextClicked into uiEvents, and list rows push ExperienceClicked. Each ViewModel
 * arriving on states refills the list adapter. Every subscription is added to disposeBag, and none
 * exists until bindViews has assigned the views.
 */
package ooo.just.features.experience

import android.content.Context
import android.content.dip
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.HintItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Experience
import ooo.just.features.experience.databinding.FragmentExperienceBinding

class ExperienceView(isSportClub: Boolean) :
    MviCoreViewBinding<ExperienceView.UiEvent, ExperienceView.ViewModel, FragmentExperienceBinding>() {

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToParent is false so the container, not the inflater, attaches the root; the
        // binding is kept so its root can be returned.
        binding = FragmentExperienceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentExperienceBinding) {
        toolbar = binding.toolbarExperience
        recyclerViewExperienceItems = binding.recyclerviewExperience
        buttonNext = binding.buttonExperienceNext
    }

    // Each view is wired up as soon as it is assigned in bindViews
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing field for the delegate; getValue throws IllegalStateException until setValue has
        // run, so reading toolbar before bindViews fails.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
            return value
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // The title is set once, at assignment: isSportClub true gives the my_team string,
            // false gives sportsman_experience.
            value.title = if (isSportClub) value.resources.getString(R.string.my_team)
            else value.resources.getString(R.string.sportsman_experience)
            // Every assignment adds another navigation-click subscription, each held by
            // disposeBag.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var recyclerViewExperienceItems: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return value
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // Existing decorations are cleared first so that assigning the list again does not
            // stack the paddings from ItemDecoration.
            value.removeItemDecorations()
            value.addItemDecoration(
                ItemDecoration(
                    value.context
                )
            )
            // The adapter draws hint items and experience items through separate delegates;
            // tapping an experience row sends ExperienceClicked with that row's Experience.
            value.adapter = HeterogeneousAdapter().apply {
                addDelegate(hintAdapterDelegate())
                addDelegate(experienceAdapterDelegate {
                    uiEvents.accept(UiEvent.ExperienceClicked(it))
                })
            }.also { adapter ->
                states
                    .subscribe {
                        // Each state replaces the whole item list and redraws every row.
                        adapter.setItems(it.experiences)
                        adapter.notifyDataSetChanged()
                    }.addTo(disposeBag)
            }
        }
    }

    private var buttonNext: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value
                ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // Each click of the next button becomes NextClicked on uiEvents.
            value.clicks()
                .map { UiEvent.NextClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Events this view emits; only ExperienceClicked carries data.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object NextClicked : UiEvent()
        class ExperienceClicked(val experience: Experience): UiEvent()
    }

    /**
     * State rendered by the view; experiences feeds the list adapter.
     */
    data class ViewModel(
        val experiences: List<ExperienceItem>,
        val chosenExperience: Experience
    )

    /**
     * Insets every row by 16dp left and right and spaces rows vertically by item type.
     */
    class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val leftPadding: Int = context.dip(16)
        private val rightPadding: Int = context.dip(16)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            // A HintItem gets 26dp above and below; any other item gets only 10dp below. A view
            // with no adapter position gives -1, getOrNull returns null, and the else branch
            // applies.
            when(parent.getItem(parent.getChildAdapterPosition(view))) {
                is HintItem -> {
                    outRect.top = view.dip(26)
                    outRect.bottom = view.dip(26)
                }
                else -> {
                    outRect.bottom = view.dip(10)
                }
            }
        }

        private fun RecyclerView.getItem(position: Int): HeterogeneousAdapter.Item? {
            // The cast requires the adapter set in recyclerViewExperienceItems; any other adapter
            // type throws ClassCastException.
            return (adapter as HeterogeneousAdapter).getItems().getOrNull(position)
        }
    }
}
