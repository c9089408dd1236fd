/*
 * Passes a contact-sync flag to UserRepository and returns the repository's Completable for the
 * save.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Completable
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class SaveContactSyncUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(contactSync: Boolean): Completable = repo.saveContactSync(contactSync)
}
