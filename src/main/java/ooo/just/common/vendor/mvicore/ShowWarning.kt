/*
 * Emits effect immediately, then clear after TIME_TO_SHOW_ERROR_FAST seconds, then completes.
 */
package ooo.just.common.vendor.mvicore

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR_FAST

fun <Effect> showWarning(effect: Effect, clear: Effect): Observable<Effect> =
    Observable.timer(TIME_TO_SHOW_ERROR_FAST, TimeUnit.SECONDS)
        .map { clear }
        .startWith(effect)
