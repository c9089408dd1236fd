/*
 * Streams Boolean values from the user activity repository's isUserActivityStarted call as an
 * Observable, without any change.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Observable
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.usecases.UseCase

class IsUserActivityStartedUseCase(private val repo: UserActivityRepository) : UseCase {

    operator fun invoke(): Observable<Boolean> = repo.isUserActivityStarted()
}
