package androidx.recyclerview.widget

import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * How many rows before the end of the list the next page is asked for.
 */
private const val LOADING_MORE_THRESHOLD = 5

fun RecyclerView.removeItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

/**
 * True when the last visible row of a linear list is within LOADING_MORE_THRESHOLD rows of the
 * end of its itemCount rows.
 */
fun RecyclerView.checkLoadingMoreThreshold(itemCount: Int): Boolean {
    val lastVisible = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        ?: return false
    return lastVisible >= itemCount - LOADING_MORE_THRESHOLD
}

@JvmName("checkLoadingMoreThresholdOf")
fun checkLoadingMoreThreshold(recyclerView: RecyclerView, itemCount: Int): Boolean =
    recyclerView.checkLoadingMoreThreshold(itemCount)

/**
 * While false is the last value accepted, the list swallows touches, so it neither scrolls nor
 * reports clicks.
 */
fun RecyclerView.touchable(): Consumer<Boolean> {
    var isTouchable = true
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean =
            !isTouchable
    })
    return Consumer { isTouchable = it }
}

/**
 * Emits false when the list scrolls down and true when it scrolls up, for a view that hides while
 * the user reads on.
 */
fun RecyclerView.showHideViewWhenScroll(): Observable<Boolean> =
    scrollEvents()
        .filter { it.dy != 0 }
        .map { it.dy < 0 }

/**
 * Emits (positionStart, itemCount) each time the adapter reports inserted rows; the observer is
 * unregistered when the subscription is disposed.
 */
fun RecyclerView.Adapter<*>.itemRangeInserted(): Observable<Pair<Int, Int>> = Observable.create { emitter ->
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            emitter.onNext(positionStart to itemCount)
        }
    }
    registerAdapterDataObserver(observer)
    emitter.setCancellable { unregisterAdapterDataObserver(observer) }
}
