/*
 * Shows a horizontal, snapping onboarding pager with a dot indicator, a skip button and a next
 * button, turning swipes and clicks into UiEvents and reacting to ViewModel states. createView
 * inflates the binding; bindViews then assigns each widget to a didSet property, whose block wires
 * Rx subscriptions into disposeBag the moment it is assigned. pagerIndicator must be set before
 * viewPager, because the viewPager block reads it.
 */
package ooo.just.features.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import me.relex.circleindicator.CircleIndicator2
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.onboarding.databinding.FragmentOnboardingBinding

class OnboardingView : MviCoreViewBinding<OnboardingView.UiEvent, OnboardingView.ViewModel, FragmentOnboardingBinding>() {

  class ViewModel(
    val pages: List<OnboardingPage>,
    val nextPagePos: Int,
    val isLastPage: Boolean
  )

  sealed class UiEvent {
    class PageShown(val position: Int): UiEvent()
    object SkipClicked : UiEvent()
    object NextPageClicked : UiEvent()
  }

  private lateinit var pagerIndicator: CircleIndicator2

  private var viewPager: RecyclerView by didSet {
    val adapter = OnboardingPagerAdapter()
    // The indicator watches adapter data changes, so its dot count follows the page list.
    adapter.registerAdapterDataObserver(pagerIndicator.adapterDataObserver)

    // Pages are resubmitted only when their count or membership differs, so states that change
    // only nextPagePos or isLastPage leave the adapter untouched.
    states
      .distinctUntilChanged { state, newState ->
        state.pages.size == newState.pages.size && state.pages.containsAll(newState.pages)
      }
      .subscribe { model ->
        adapter.accept(model.pages)
        adapter.notifyDataSetChanged()
      }.addTo(disposeBag)
    setAdapter(adapter)

    val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // A page is reported only once scrolling settles, so a swipe from page 1 to 2 emits one
        // PageShown(2) rather than one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          val firstVisibleItem = manager.findFirstVisibleItemPosition()
          if (firstVisibleItem != RecyclerView.NO_POSITION) {
            uiEvents.accept(UiEvent.PageShown(firstVisibleItem))
          }
        }
      }
    })

    layoutManager = manager

    val snapHelper = PagerSnapHelper()
    // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so any existing
    // one is cleared first.
    onFlingListener = null
    snapHelper.attachToRecyclerView(this)
    pagerIndicator.attachToRecyclerView(this, snapHelper)

    // A scroll runs only when nextPagePos changes, so repeated states with the same target don't
    // scroll again.
    states
      .map { model -> model.nextPagePos }
      .distinctUntilChanged()
      .subscribe { smoothScrollToPosition(it) }
      .addTo(disposeBag)
  }

  private var skipButton: View by didSet {
    clicks()
      .map { UiEvent.SkipClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // Skip shows on every page but the last; rxbinding's visibility() hides with GONE by default.
    states
      .map { model -> !model.isLastPage }
      .distinctUntilChanged()
      .subscribe(visibility())
      .addTo(disposeBag)
  }

  private var nextButton: Button by didSet {
    clicks()
      .map { UiEvent.NextPageClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    states
      .map { model -> model.isLastPage }
      .distinctUntilChanged()
      .subscribe { isLastPage ->
        text = resources.getString(if (isLastPage) R.string.complete else R.string.next)
      }.addTo(disposeBag)
  }

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    binding = FragmentOnboardingBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun bindViews(binding: FragmentOnboardingBinding) {
    binding.run {
      // Must come first: the viewPager setup block reads pagerIndicator.
      pagerIndicator = this.pagerindicatorOnboarding
      viewPager = this.viewpagerOnboarding
      skipButton = this.buttonOnboardingSkip
      nextButton = this.buttonOnboardingNext
    }
  }
}

// Non-null property delegate that runs the given block on every newly assigned value.
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // Null means never assigned, which makes getValue throw instead of returning null.
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
      // The block runs on each assignment, so reassigning a property adds another set of
      // subscriptions.
      value.onSet()
    }
  }
