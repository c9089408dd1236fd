package ooo.just.common.vendor.mvicore

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Emits effect at once, then clear after one second, then completes.
 */
fun <Effect> showWarning(effect: Effect, clear: Effect): Observable<Effect> =
    Observable.timer(1, TimeUnit.SECONDS)
        .map { clear }
        .startWith(effect)
