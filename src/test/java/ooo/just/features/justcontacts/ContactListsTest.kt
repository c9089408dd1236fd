package ooo.just.features.justcontacts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.features.chooserecipient.ChooseRecipientFeature
import ooo.just.features.justcontacts.favorites.FavoritesFeature
import ooo.just.features.justcontacts.mycontacts.MyContactsFeature
import ooo.just.features.nonjustcontacts.NonJustContactsFeature
import ooo.just.features.outgoingrequests.OutgoingRequestsFeature
import ooo.just.features.outgoingrequests.adapterdelegates.ContactRequestItem
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Ann's contact lists, each screen's feature as the app's modules build it, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class ContactListsTest {

    private val app = SignedInApp("ann", "bob")
    private val backend = app.backend

    @After
    fun stop() = app.close()

    private fun contacts() {
        backend.call("ann", "POST", "api/users/bob/follow", null)
        backend.call("bob", "POST", "api/users/ann/follow", null)
    }

    /** The new-chat screen lists Ann's contacts to pick a recipient from. */
    @Test
    fun chooseRecipientListsTheContacts() {
        contacts()
        val feature = app.get<ChooseRecipientFeature>()
        assertEquals(listOf("bob"), app.await(feature) { it.contacts.isNotEmpty() }.contacts.map { it.alias })
    }

    /** The My contacts tab lists Ann's contacts. */
    @Test
    fun myContactsListsTheContacts() {
        contacts()
        val feature = app.get<MyContactsFeature>(app.fragment())
        feature.accept(MyContactsFeature.Wish.LoadContacts)
        assertEquals(listOf("bob"), app.await(feature) { it.contacts.isNotEmpty() }.contacts.map { it.alias })
    }

    /** The Favourites tab lists the users Ann marked as favourite. */
    @Test
    fun favouritesListsTheFavouriteUsers() {
        backend.call("ann", "POST", "api/favourites/bob", null)
        val feature = app.get<FavoritesFeature>()
        feature.accept(FavoritesFeature.Wish.LoadFavoriteUsers)
        assertEquals(listOf("bob"), app.await(feature) { it.users.isNotEmpty() }.users.map { it.alias })
    }

    /** Ann's request to Bob is listed among her outgoing requests, and cancelling it withdraws it. */
    @Test
    fun anOutgoingRequestIsCancelled() {
        backend.call("ann", "POST", "api/users/bob/follow", null)
        val feature = app.get<OutgoingRequestsFeature>()
        val request = app.await(feature) { it.items.isNotEmpty() }.items.single() as ContactRequestItem
        assertEquals("bob", request.userEntity.alias)

        feature.accept(OutgoingRequestsFeature.Wish.CancelAddingToContacts(request.userEntity))
        app.await(feature) { !it.isLoading && it.items.isEmpty() }
        assertFalse(backend.call("ann", "GET", "api/contacts/followed", null).contains(backend.userId("bob")))
    }

    /** A cancel the server refuses (Bob has left the app meanwhile) keeps the listed requests. */
    @Test
    fun aFailedCancelKeepsTheOutgoingRequests() {
        backend.call("ann", "POST", "api/users/bob/follow", null)
        val feature = app.get<OutgoingRequestsFeature>()
        val request = app.await(feature) { it.items.isNotEmpty() }.items.single()
        backend.call("bob", "DELETE", "api/user", null)

        feature.accept(OutgoingRequestsFeature.Wish.CancelAddingToContacts((request as ContactRequestItem).userEntity))
        assertEquals(listOf(request), app.await(feature) { it.error != null }.items)
    }

    /** Phone-book contacts not in the app are listed, and the chosen ones are invited by SMS. */
    @Test
    fun aPhoneContactNotInTheAppIsInvited() {
        backend.call("ann", "POST", "api/phone-contacts/upload", """{"data":[
            {"type":"phone_contacts","attributes":{"name":"Carl","phones":["+79111111111"]}},
            {"type":"phone_contacts","attributes":{"name":"Bob","phones":["+79000000001"]}}]}""")
        val feature = app.get<NonJustContactsFeature>()
        val carl = app.await(feature) { it.contacts.isNotEmpty() }.contacts.single().first
        assertEquals("Carl", carl.name)

        app.send(feature, NonJustContactsFeature.Wish.SelectContact(carl), NonJustContactsFeature.Wish.ShowInviteContactsConfirmation,
            NonJustContactsFeature.Wish.ConfirmContactsInvitation)
        assertFalse(app.await(feature) { !it.isInviting }.isInviting)
        val sms = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("smsto:+79111111111", sms.dataString)
    }
}
