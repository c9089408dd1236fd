/*
 * Wraps parseErrorToNeedCompletedRegistration as a named function object, so it can be passed
 * wherever a (Throwable) -> CompletableSource is expected.
 */
package ooo.just.features.dota2careercreate

import io.reactivex.CompletableSource
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration

internal object ParseErrorToNeedCompletedRegistrationReference : (Throwable) -> CompletableSource {

    override fun invoke(error: Throwable): CompletableSource {
        return parseErrorToNeedCompletedRegistration(error)
    }
}
