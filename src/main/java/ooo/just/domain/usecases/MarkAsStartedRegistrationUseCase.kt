/*
 * Records through the repository that registration has started, completing when the repository's
 * Completable does.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class MarkAsStartedRegistrationUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.markAsStartedRegistration()
    }

}
