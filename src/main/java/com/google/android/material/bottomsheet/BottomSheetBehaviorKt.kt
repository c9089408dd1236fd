/*
 * Turns a bottom sheet's state changes into an RxJava stream by registering a callback for each
 * subscription that forwards every new state.
 */
package com.google.android.material.bottomsheet

import android.view.View
import io.reactivex.Observable

/**
 * Convert [BottomSheetBehavior] to [Observable] that emits the state changes of [BottomSheetBehavior]
 */
fun <V : View> BottomSheetBehavior<V>.states(): Observable<Int> =
    Observable.create<Int> { emitter ->
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, state: Int) {
                (emitter.takeIf { !emitter.isDisposed })?.onNext(state)
            }

            // Slide offsets are ignored, so only state changes reach the stream.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }
