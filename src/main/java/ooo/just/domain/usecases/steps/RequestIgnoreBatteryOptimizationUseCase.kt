/*
 * Passes the Context to StepsRepository.requestIgnoreBatteryOptimization and returns its
 * Single<Boolean>, leaving how the request is made to the repository.
 */
package ooo.just.domain.usecases.steps

import android.content.Context
import io.reactivex.Single
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class RequestIgnoreBatteryOptimizationUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(context: Context): Single<Boolean> = repo.requestIgnoreBatteryOptimization(context)
}
