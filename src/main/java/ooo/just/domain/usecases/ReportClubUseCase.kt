/*
 * Reports the club with this alias, passing the chosen ReportCause to the repository unchanged.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.common.ReportCause
import ooo.just.domain.repo.ClubsRepository

class ReportClubUseCase(private val repo: ClubsRepository) : UseCase {

    operator fun invoke(alias: String, reportCause: ReportCause): Completable {
        return repo.reportClub(alias, reportCause)
    }

}
