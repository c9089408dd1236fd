/*
 * Turns a stream error into a brief error state: the effect for the parsed error is emitted at
 * once, then after delay seconds clearErrorEffect follows and the stream completes.
 */
package ooo.just.common.vendor.rxjava

import io.reactivex.Observable
import io.reactivex.functions.Function
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import java.util.concurrent.TimeUnit

fun <E> Observable<E>.onError(
        clearErrorEffect: E,
        delay: Long = TIME_TO_SHOW_ERROR,
        errorEffect: (Throwable) -> E
): Observable<E> = this.onErrorResumeNext(Function { throwable: Throwable ->
    Observable.timer(delay, TimeUnit.SECONDS)
            .map { clearErrorEffect }
            .startWith(errorEffect(ErrorParser.parseError(throwable)))
})
