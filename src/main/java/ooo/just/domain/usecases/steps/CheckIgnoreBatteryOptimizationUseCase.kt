/*
 * Forwards a battery-optimization check to StepsRepository with the caller's Context and returns
 * the repository's Single<Boolean> unchanged.
 */
package ooo.just.domain.usecases.steps

import android.content.Context
import io.reactivex.Single
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class CheckIgnoreBatteryOptimizationUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(context: Context): Single<Boolean> = repo.checkIgnoreBatteryOptimization(context)
}
