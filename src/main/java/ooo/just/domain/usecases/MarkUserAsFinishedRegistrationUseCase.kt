/*
 * Marks the user's registration as finished using the repository's markAsFinishedRegistration
 * Completable.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class MarkUserAsFinishedRegistrationUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(): Completable {
        return repo.markAsFinishedRegistration()
    }

}
