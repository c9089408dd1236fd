/*
 * Contract for phone contacts and app users: reading, searching, uploading and inviting phone
 * contacts, suggestions, people search, follow requests and following. Incoming requests and app
 * contacts come as Observables, and the other reads as Singles.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.entities.UserEntity

interface ContactsRepository {

    fun searchNonJustContacts(query: String): Single<List<PhoneContactEntity>>

    fun getNonJustContacts(): Single<List<PhoneContactEntity>>

    fun getPhoneContacts(): Single<List<PhoneContactEntity>>

    fun uploadPhoneContacts(contacts: List<PhoneContactEntity>): Completable

    /**
     * query may be null; there are four Boolean filters and a limit, with no offset parameter.
     */
    fun getSuggestedContacts(
        query: String?,
        onlyWithMyDiscipline: Boolean,
        onlyInMyCountry: Boolean,
        onlyInMyCity: Boolean,
        onlyOnline: Boolean,
        limit: Int
    ): Single<List<UserEntity>>

    fun inviteNonJustContacts(contacts: List<PhoneContactEntity>): Completable

    fun searchPeople(query: String): Single<List<UserEntity>>

    fun getOutgoingRequests(query: String, includeContacts: Boolean): Single<List<UserEntity>>

    fun getIncomingRequests(): Observable<List<UserEntity>>

    fun searchIncomingRequests(filter: ContactFilterEntity): Single<List<UserEntity>>

    /**
     * Takes a whole UserEntity, whereas follow and unfollow take only an alias.
     */
    fun acceptUserRequest(user: UserEntity): Completable

    fun searchContacts(filter: ContactFilterEntity): Single<List<UserEntity>>

    fun getJustContacts(): Observable<List<UserEntity>>

    fun followUser(alias: String): Completable

    fun unfollowUser(alias: String): Completable
}
