/*
 * Turns finished drags on a RangeSlider into an RxJava Observable of its two thumb values as
 * integer strings. Each subscription adds its own touch listener, and values are emitted only when
 * a touch ends, not while dragging.
 */
package ooo.just.common.vendor.materialrangebar

import com.google.android.material.slider.RangeSlider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlin.Pair

fun RangeSlider.rangeChanges(): Observable<Pair<String, String>> {
    return Observable.create<Pair<String, String>> { emitter ->
        addOnSliderTouchListener(
            object : RangeSlider.OnSliderTouchListener {

                @Suppress("RedundantNullableReturnType")
                private var currentEmitter: ObservableEmitter<Pair<String, String>>? = emitter

                override fun onStartTrackingTouch(slider: RangeSlider) {
                }

                override fun onStopTrackingTouch(slider: RangeSlider) {
                    // Once the subscriber has disposed, the emitter is dropped so later touches
                    // emit nothing; the listener itself stays on the slider.
                    if (currentEmitter?.isDisposed == true) {
                        @Suppress("UNUSED_VALUE")
                        currentEmitter = null
                    }

                    // The slider needs at least two values; toInt truncates, so thumbs at 12.7 and
                    // 40.2 emit ("12", "40").
                    currentEmitter?.onNext(
                        slider.values[0].toInt().toString() to slider.values[1].toInt()
                            .toString()
                    )
                }
            }
        )
    }
}
