/*
 * Builds the managers, manager-position and invite-manager features from the app's dependency
 * container for a signed-in app. The managers repository is replaced by a fake that records each
 * call in a shared list. Each test sends wishes, polls state with app.await, and then checks the
 * recorded calls. The invitation test also creates clubs, an invitation and follows on the stub
 * backend, so the contacts on offer come from that backend while the invitation itself goes to the
 * fake.
 */
package ooo.just.features.managers

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.common.entities.SportClubManager
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.domain.repo.ManagersRepository
import ooo.just.features.Call
import ooo.just.features.invitemanager.InviteManagerFeature
import ooo.just.features.managerposition.ManagerPositionFeature
import ooo.just.features.recordingFake
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.annotation.Config

/**
 * A club's managers, as the app's modules build the screens for a signed-in user. The server's
 * managers and invitations are faked at the repository.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class ManagersTest {

    /**
     * A signed-in app with three users, created before the init block that loads the fake; it is
     * closed after each test in stop.
     */
    private val app = SignedInApp("ivan", "anna", "petr")
    /**
     * Each call to the fake repository is appended here in order; tests compare method names and
     * arguments from this list.
     */
    private val calls = mutableListOf<Call>()
    /**
     * anna and petr are the managers the fake returns, and their ids m2 and m3 are what removal
     * and position calls must carry.
     */
    private val anna = SportClubManagerEntity("m2", "Coach", "anna", "Anna")
    private val petr = SportClubManagerEntity("m3", "Scout", "petr", "Petr")

    /**
     * Runs after the properties above, in declaration order, so the fake replaces the real
     * repository before any test fetches a feature from the container.
     */
    init {
        loadKoinModules(module {
            single<ManagersRepository> {
                // The fake answers by method name. If args[1] equals 0 it returns ivan and anna;
                // any other value returns petr alone. The paging test relies on this to grow the
                // list from 2 managers to 3. inviteManager returns invitation i1, and every other
                // method completes.
                recordingFake(calls) { method, args ->
                    when (method) {
                        "getManagers" -> Observable.just(if (args[1] == 0) listOf(SportClubManagerEntity("m1", "Owner", "ivan", "Ivan"), anna) else listOf(petr))
                        "inviteManager" -> Single.just(SportClubManagerInvitationEntity("i1", null, null, null))
                        else -> Completable.complete()
                    }
                }
            }
        })
    }

    @After
    fun stop() = app.close()

    /** Managers: the club's managers are listed; one is removed once the removal is confirmed. */
    @Test
    fun aManagerIsRemovedOnceConfirmed() {
        // club1 is the feature's parameter, and it is expected as the first argument of the first
        // repository call.
        val feature = app.get<ManagersFeature>("club1")
        assertTrue(app.await { feature.state.managers.size == 2 })

        feature.accept(ManagersFeature.Wish.ShowOptionsMenu(anna))
        assertTrue(app.await { feature.state.optionsMenuVisible })
        feature.accept(ManagersFeature.Wish.DeleteManager)
        assertTrue(app.await { feature.state.wantDeleteManagerVisible })
        // Before confirmation only getManagers has been called, so opening the menu and asking to
        // delete reach no other repository method.
        assertEquals(listOf("getManagers"), calls.map { it.method }.distinct())
        feature.accept(ManagersFeature.Wish.ConfirmDeletingManager)

        // Removal is keyed by anna's id m2, not by her alias.
        assertTrue(app.await { Call("removeManager", listOf("m2")) in calls })
        assertEquals("club1", calls.first().args.first())
    }

    /** Managers: the next page of managers is listed after the managers already shown; a refresh lists the first page again. */
    @Test
    fun theNextPageIsListedAfterTheFirst() {
        val feature = app.get<ManagersFeature>("club1")
        assertTrue(app.await { feature.state.managers.size == 2 })

        // The next request carries a nonzero second argument, so the fake adds only petr after
        // ivan and anna.
        feature.accept(ManagersFeature.Wish.LoadMoreManagers)

        assertTrue(app.await { feature.state.managers.size == 3 })
        assertEquals(listOf("ivan", "anna", "petr"), feature.state.managers.map { it.alias })
        feature.accept(ManagersFeature.Wish.RefreshManagers)
        // Waits for both a shorter list and the end of loading, so the refreshed first page is
        // read only after it has replaced all three managers.
        assertTrue(app.await { feature.state.managers.size < 3 && !feature.state.isLoading })
        assertEquals(listOf("ivan", "anna"), feature.state.managers.map { it.alias })
    }

    /** Manager position: the changed position is sent for that manager. */
    @Test
    fun theChangedPositionIsSent() {
        // The feature is built for anna, and her id m2 is what the update must carry.
        val feature = app.get<ManagerPositionFeature>(SportClubManager(anna))

        feature.accept(ManagerPositionFeature.Wish.ChangePosition("Scout"))
        assertTrue(app.await { feature.state.position == "Scout" })
        feature.accept(ManagerPositionFeature.Wish.UpdatePosition)

        // Exactly one call is expected: changing the position sends nothing, and only
        // UpdatePosition does.
        assertTrue(app.await { calls == listOf(Call("updateManagerPosition", listOf("m2", "Scout"))) })
    }

    /** Invite managers: the user's contacts from the server are offered, one invited by another club too; the one confirmed is invited. */
    @Test
    fun aContactIsInvitedAsManager() {
        // JSON:API body for owning a club with an owner position; the same body creates a club for
        // ivan and another for petr.
        val own = """{"data":{"type":"sport_clubs","attributes":{"ownerPosition":"Owner"}}}"""
        app.backend.call("ivan", "POST", "api/sport-clubs/club-ice-wolves/own", own)
        app.backend.call("petr", "POST", "api/sport-clubs/club-steppe-eagles/own", own)
        // petr's club invites anna by her backend user id, so anna already holds another club's
        // invitation when ivan's list is built.
        app.backend.call("petr", "POST", "api/users/${app.backend.userId("anna")}/invite-as-manager", null)
        // Mutual follows between ivan and anna, after which anna is expected among the contacts
        // offered.
        app.backend.call("ivan", "POST", "api/users/anna/follow", null)
        app.backend.call("anna", "POST", "api/users/ivan/follow", null)
        val feature = app.get<InviteManagerFeature>()
        assertTrue(app.await { feature.state.contacts.isNotEmpty() })

        feature.accept(InviteManagerFeature.Wish.SelectUser(feature.state.contacts.single { it.alias == "anna" }))
        assertTrue(app.await { feature.state.wantInviteUser })
        feature.accept(InviteManagerFeature.Wish.ConfirmManagerInviting)

        // One contact remains listed, and its invitation is now i1, the one the fake returned.
        assertTrue(app.await { feature.state.contacts.single().managerInvitation?.id == "i1" })
        // The invitation is the only repository call, and it carries anna's backend user id, not
        // her alias.
        assertEquals(listOf(Call("inviteManager", listOf(app.backend.userId("anna")))), calls)
    }
}
