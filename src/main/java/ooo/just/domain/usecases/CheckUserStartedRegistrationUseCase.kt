/*
 * Calls UserRepository.checkUserStartedRegistration with no arguments and returns whatever that
 * call yields.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.UserRepository

class CheckUserStartedRegistrationUseCase(private val repo: UserRepository) : UseCase {
    operator fun invoke() = repo.checkUserStartedRegistration()
}
