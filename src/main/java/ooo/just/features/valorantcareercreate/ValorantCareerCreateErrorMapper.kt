/*
 * Converts any Throwable raised while creating the career into a CompletableSource by delegating
 * to parseErrorToNeedCompletedRegistration.
 */
package ooo.just.features.valorantcareercreate

import io.reactivex.CompletableSource
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration

internal object ValorantCareerCreateErrorMapper : (Throwable) -> CompletableSource {
    override fun invoke(throwable: Throwable): CompletableSource {
        return parseErrorToNeedCompletedRegistration(throwable)
    }
}
