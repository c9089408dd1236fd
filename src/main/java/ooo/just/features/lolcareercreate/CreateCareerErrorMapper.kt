/*
 * Supplies the registration-error parsing function as the error mapper for career creation.
 */
package ooo.just.features.lolcareercreate

import io.reactivex.CompletableSource
import ooo.just.common.registration.parseErrorToNeedCompletedRegistration

internal object CreateCareerErrorMapper : (Throwable) -> CompletableSource by ::parseErrorToNeedCompletedRegistration
