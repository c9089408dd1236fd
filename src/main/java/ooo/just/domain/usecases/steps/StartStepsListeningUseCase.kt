/*
 * Forwards uuid, height and the MiningActivity to StepsRepository.startStepsListening in the same
 * order and returns the repository's Completable unchanged, adding no checks.
 */
package ooo.just.domain.usecases.steps

import io.reactivex.Completable
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.UseCase

class StartStepsListeningUseCase(private val repo: StepsRepository) : UseCase {
    operator fun invoke(uuid: String, height: Int, miningActivity: MiningActivity): Completable = repo.startStepsListening(uuid, height, miningActivity)
}
