/*
 * Serves contact data by combining the JustWebApi backend, the local JustDatabase DAOs and the
 * device contacts provider. Most remote calls map each returned item to its entity and log
 * failures under ERROR_TAG before passing the error on to the subscriber. The contact list and
 * incoming requests are read as two streams: a stored database snapshot first, then the API
 * result, which is also handed to the DAO for later reads. Following, accepting and unfollowing
 * chain a backend call with DAO updates. Phone contacts come from the ContactsContract provider,
 * and invitations go out through an SMS intent.
 */
package ooo.just.data.repo

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.PhoneContactData
import ooo.just.data.entities.database.ContactDBEntity
import ooo.just.data.entities.database.ContactRequestDBEntity
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

/**
 * Implementation of the [ContactsRepository] interface with JUST backend server.
 */
class RemoteContactsRepository(
    private val backend: JustWebApi,
    private val database: JustDatabase,
    private val context: Context
) : ContactsRepository {

    companion object {

        private const val ERROR_TAG = "ContactsRepository"
    }

    override fun getJustContacts(): Observable<List<UserEntity>> {

        // Both sources are subscribed at once but emitted in order, so the stored list always
        // arrives before the API list. An error from either is held back until the other finishes,
        // so the database result still reaches the subscriber when the network call fails.
        return Observable.concatArrayEagerDelayError(
            getContactsFromDb(),
            getContactsFromApi()
        )
    }

    override fun getNonJustContacts(): Single<List<PhoneContactEntity>> {

        return backend.getPhoneContacts()
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                // Logs the message when there is one, otherwise the full stack trace. doOnError
                // only observes the error, which still reaches the subscriber.
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun searchContacts(
        filter: ContactFilterEntity
    ): Single<List<UserEntity>> {

        // A null sorting or user type is passed on as null, not as the string "null", because
        // toString runs only through the safe call.
        return backend.getContacts(
            sortType = filter.sortingType?.toString(),
            userType = filter.userType?.toString(),
            query = filter.query
        )
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun searchNonJustContacts(query: String): Single<List<PhoneContactEntity>> {

        return backend.getPhoneContacts(query)
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun getSuggestedContacts(
        query: String?,
        onlyWithMyDiscipline: Boolean,
        onlyInMyCountry: Boolean,
        onlyInMyCity: Boolean,
        onlyOnline: Boolean,
        limit: Int
    ): Single<List<UserEntity>> {

        return backend.getSuggestedContacts(
            query,
            onlyWithMyDiscipline,
            onlyInMyCountry,
            onlyInMyCity,
            onlyOnline,
            limit
        )
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun getIncomingRequests(): Observable<List<UserEntity>> {

        // Same stored-then-remote order and delayed error handling as getJustContacts, using the
        // contact request DAO and endpoint.
        return Observable.concatArrayEagerDelayError(
            getIncomingRequestsFromDb(),
            getIncomingRequestsFromApi()
        )
    }

    override fun searchIncomingRequests(
        filter: ContactFilterEntity
    ): Single<List<UserEntity>> {

        // includeContacts is fixed to false here, while getOutgoingRequests lets the caller choose
        // it.
        return backend.searchIncomingRequests(
            sortType = filter.sortingType?.toString(),
            userType = filter.userType?.toString(),
            query = filter.query,
            includeContacts = false
        )
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun getOutgoingRequests(
        query: String,
        includeContacts: Boolean
    ): Single<List<UserEntity>> {

        return backend.getOutgoingRequests(query, includeContacts)
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun acceptUserRequest(user: UserEntity): Completable {

        // Each andThen step is subscribed only after the previous one completes, so the contact is
        // stored and the request deleted only if the backend follow succeeds. A failure at any
        // step ends the chain. Both DAO calls are made when the chain is built, not when it runs.
        return backend.followUser(user.alias)
            .andThen(
                database.contactDao().let { dao ->

                    dao.insertContact(ContactDBEntity(user))
                }
            )
            .andThen(
                database.contactRequestDao().let { dao ->

                    dao.deleteRequest(user.alias)
                }
            )
    }

    override fun followUser(alias: String): Completable {

        return backend.followUser(alias)
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun unfollowUser(alias: String): Completable {

        // The local contact is deleted only after the backend unfollow completes, and an error
        // from either step is logged.
        return backend.unfollowUser(alias)
            .andThen(database.contactDao().deleteContact(alias))
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun uploadPhoneContacts(contacts: List<PhoneContactEntity>): Completable {

        return backend.uploadPhoneContacts(
            contacts.map {

                // Copies only name, phones and email into the upload model.
                PhoneContactData().apply {
                    name = it.name
                    phones = it.phones
                    email = it.email
                }
            }
        ).doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }
    }

    override fun searchPeople(query: String): Single<List<UserEntity>> {

        return backend.searchPeople(query)
            .map { list ->
                list.map { it.entity }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
    }

    override fun inviteNonJustContacts(contacts: List<PhoneContactEntity>): Completable {

        // All phones of all contacts go into one recipient list, with empty strings dropped and
        // ";" as separator. For example, phones ["+1555", ""] and ["777"] give "smsto:+1555;777".
        val sendSmsIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse(
                "smsto:${contacts.map { it.phones }.flatten()
                    .filter { f -> f.isNotEmpty() }.joinToString(separator = ";")
                }"
            ),
        )

        sendSmsIntent.putExtra("sms_body", "Hey, let's switch to Relay: https://relay.example/")
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        sendSmsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // The SMS screen opens as soon as this method is called, not when the returned Completable
        // is subscribed.
        context.startActivity(sendSmsIntent)

        // The result only completes after 300 ms and says nothing about whether any message was
        // sent.
        return Completable.timer(300, TimeUnit.MILLISECONDS)
    }

    override fun getPhoneContacts(): Single<List<PhoneContactEntity>> {

        // No scheduler is set, so the provider queries run on whichever thread subscribes.
        return Single.fromCallable {

            val contacts = mutableListOf<PhoneContactEntity>()
            val resolver: ContentResolver = context.contentResolver

            resolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                null
            )?.use { cursor ->

                while (cursor.moveToNext()) {

                    val id = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts._ID)
                    )
                    val name = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    )
                    // Rows without a display name are skipped before any phone or email query is
                    // made for them.
                    if (name.isNullOrEmpty()) continue

                    var contact = PhoneContactEntity(
                        name = name
                    )

                    // One phone query and one email query run for each contact row, selected by
                    // that row's id.
                    resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )?.use { phoneCursor ->

                        while (phoneCursor.moveToNext()) {

                            val number = phoneCursor.getString(
                                phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            )
                            if (number.isNullOrEmpty()) continue

                            // Keep only digits and '+'.
                            val justString = number.filter { n ->
                                n.isDigit() || n == '+'
                            }
                            // The filter turns "+1 (555) 010-2000" into "+15550102000". A number
                            // with no digits or '+' still adds an empty string to the list.
                            contact = contact.copy(
                                phones = contact.phones + listOf(justString)
                            )
                        }
                    }

                    resolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )?.use { emailCursor ->

                        while (emailCursor.moveToNext()) {

                            val email = emailCursor.getString(
                                emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                            )
                            if (email.isNullOrEmpty()) continue

                            if (email.contains('@')) {

                                val justEmail = email.replace("\\s+".toRegex(), "")
                                contact = contact.copy(
                                    email = contact.email + listOf(justEmail)
                                )
                            }
                        }
                    }

                    // Contacts with no phone entry are dropped, even when they have emails.
                    if (contact.phones.isNotEmpty()) {

                        contacts.add(contact)
                    }
                }
            }

            return@fromCallable contacts
        }
    }

    /**
     * take(1) turns the DAO stream into a one-shot read. The 400 ms delay holds back this stored
     * list; concatArrayEager still emits it before the API list.
     */
    private fun getContactsFromDb(): Observable<List<UserEntity>> =

        database.contactDao().getAllContacts()
            .take(1)
            .map { list ->
                list.map { it.entity }
            }
            .subscribeOn(Schedulers.io())
            .delay(400, TimeUnit.MILLISECONDS)
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * On success, the mapped list is converted back to ContactDBEntity rows and passed to
     * insertContacts. The Single then becomes an Observable so it can be concatenated with the
     * database stream.
     */
    private fun getContactsFromApi(): Observable<List<UserEntity>> =

        backend.getContacts()
            .map { list ->
                list.map { it.entity }
            }
            .doOnSuccess { list ->
                database.contactDao().insertContacts(list.map { ContactDBEntity(it) })
            }
            .toObservable()
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Same single snapshot and 400 ms delay as getContactsFromDb, read from the contact request
     * DAO.
     */
    private fun getIncomingRequestsFromDb() =

        database.contactRequestDao().getAllRequests()
            .take(1)
            .map { list ->
                list.map { it.entity }
            }
            .subscribeOn(Schedulers.io())
            .delay(400, TimeUnit.MILLISECONDS)
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Asks the backend for incoming requests with false and passes the results to insertRequests
     * as ContactRequestDBEntity rows.
     */
    private fun getIncomingRequestsFromApi() =

        backend.getIncomingRequests(false)
            .map { list ->
                list.map { it.entity }
            }
            .doOnSuccess { list ->
                database.contactRequestDao().insertRequests(list.map { ContactRequestDBEntity(it) })
            }
            .toObservable()
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
}
