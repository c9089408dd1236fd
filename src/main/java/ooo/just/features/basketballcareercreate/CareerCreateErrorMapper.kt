/*
 * Wraps parseErrorToNeedCompletedRegistration as a function object, so any throwable maps to the
 * CompletableSource it returns.
 */
package ooo.just.features.basketballcareercreate

import io.reactivex.CompletableSource
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration

internal object CareerCreateErrorMapper : (Throwable) -> CompletableSource {
    override fun invoke(throwable: Throwable): CompletableSource {
        return parseErrorToNeedCompletedRegistration(throwable)
    }
}
