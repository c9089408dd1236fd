/*
 * Fetches the ranks for one discipline, identified by its slug, and maps each RankData to a
 * RankEntity in list order. Errors are logged and still passed on to the subscriber.
 */
package ooo.just.data.repo

import android.util.Log
import io.reactivex.Single
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.RankData
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.RanksRepository

class RemoteRanksRepository(
    private val backend: JustWebApi
) : RanksRepository {

    private companion object {
        private const val ERROR_TAG = "RanksRepository"
    }

    override fun getRanks(disciplineSlug: String): Single<List<RankEntity>> =
        backend.getRanks(disciplineSlug)
            .map {
                it.map(RankData::getEntity)
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
}
