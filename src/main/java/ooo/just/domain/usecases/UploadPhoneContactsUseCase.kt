/*
 * Uploads a list of phone contacts to the contacts repository in one call. The Completable reports
 * only success or failure.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.repo.ContactsRepository

class UploadPhoneContactsUseCase(private val repo: ContactsRepository) : UseCase {

    operator fun invoke(contacts: List<PhoneContactEntity>): Completable =
        repo.uploadPhoneContacts(contacts)

}
