/*
 * Invites the given phone contacts through the repository's inviteNonJustContacts, completing when
 * the returned Completable does.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.repo.ContactsRepository

class InviteNonJustContactsUseCase(private val repo: ContactsRepository) {

    operator fun invoke(contacts: List<PhoneContactEntity>): Completable {
        return repo.inviteNonJustContacts(contacts)
    }

}
