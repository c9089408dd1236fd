/*
 * Requests one page of history entries from the mining repository, passing limit and offset
 * through unchanged and returning a Single of the list.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Single
import ooo.just.domain.entities.mining.HistoryEntity
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.usecases.UseCase

class GetHistoryUseCase(private val repo: MiningRepository) : UseCase {

    operator fun invoke(limit: Int, offset: Int): Single<List<HistoryEntity>> =
        repo.getHistory(limit, offset)
}
