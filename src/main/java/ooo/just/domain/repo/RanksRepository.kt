/*
 * Loads the whole rank list for a discipline slug in one Single, with no offset or limit.
 */
package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.RankEntity

interface RanksRepository {

    fun getRanks(disciplineSlug: String): Single<List<RankEntity>>
}
