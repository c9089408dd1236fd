/*
 * Reports the user with this alias for the given ReportCause using the repository's reportUser
 * Completable.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.common.ReportCause
import ooo.just.domain.repo.UserRepository

class ReportUserUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(alias: String, reportCause: ReportCause): Completable {
        return repo.reportUser(alias, reportCause)
    }

}
