/*
 * Builds a ManagersRequestsFeature from real use cases over recording fakes of the managers, auth
 * and internet-state repositories, then checks what accepting an invitation does. On success the
 * access token is refreshed and the invitation leaves the list. When the server answers 400, the
 * state holds an AcceptManagerRequestError and both invitations stay. The main looper is drained
 * after construction and after each wish, so loading and answers have finished before state is
 * read.
 */
package ooo.just.features.managersrequests

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.ManagersRepository
import ooo.just.domain.usecases.AcceptManagerRequestUseCase
import ooo.just.domain.usecases.DeclineManagerRequestUseCase
import ooo.just.domain.usecases.GetManagersRequestsUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.Call
import ooo.just.features.recordingFake
import ooo.just.features.registration.startFirebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

/** Invitations to manage a club, as the invited user answers them. */
@RunWith(AndroidJUnit4::class)
class ManagersRequestsFeatureTest {

    /**
     * Calls to the managers and auth fakes in order; the internet fake records into its own unused
     * list.
     */
    private val calls = mutableListOf<Call>()
    /**
     * The fake reads this field when acceptManagerInvitation is called, so a test can change it at
     * any point before the accept wish.
     */
    private var acceptAnswer: Completable = Completable.complete()

    /**
     * Returns invitations 1 and 2 and the current accept answer, and throws for any other method.
     */
    private val managers = recordingFake<ManagersRepository>(calls) { method, _ ->
        when (method) {
            "getManagersInvitations" -> Single.just(listOf(invitation("1"), invitation("2")))
            "acceptManagerInvitation" -> acceptAnswer
            else -> error("unexpected $method")
        }
    }
    /**
     * refreshAccessToken answers "token" and notifyUserLoggedIn completes; any other method
     * throws.
     */
    private val auth = recordingFake<AuthRepository>(calls) { method, _ ->
        when (method) {
            "refreshAccessToken" -> Single.just("token")
            "notifyUserLoggedIn" -> Completable.complete()
            else -> error("unexpected $method")
        }
    }

    /**
     * A new feature on each call, wired to the same fakes, with the connection always reported as
     * Connected.
     */
    private fun feature() = ManagersRequestsFeature(
        GetManagersRequestsUseCase(managers), AcceptManagerRequestUseCase(managers), DeclineManagerRequestUseCase(managers),
        RefreshAccessTokenUseCase(auth),
        GetInternetConnectionStatusUseCase(recordingFake<InternetStateRepository>(mutableListOf()) { _, _ ->
            Observable.just(ConnectionStatus.Connected)
        })
    )

    @Test
    fun anAcceptedInvitationRenewsTheTokenAndLeavesTheList() {
        val feature = feature()
        // Lets the first load finish, so state.requests holds invitations 1 and 2 before one is
        // accepted.
        idle()

        feature.accept(ManagersRequestsFeature.Wish.AcceptRequest(feature.state.requests[0]))
        idle()

        // The new role reaches the app through a fresh access token.
        assertEquals(listOf("getManagersInvitations", "acceptManagerInvitation", "refreshAccessToken"), calls.map { it.method }.take(3))
        // Invitation 1 was accepted, so only 2 remains.
        assertEquals(listOf("2"), feature.state.requests.map { it.id })
    }

    @Test
    fun anInvitationTheServerRefusesIsReportedAsNoLongerValidAndKept() {
        startFirebase()
        // An HTTP 400 with an empty body is the refusal that the feature is expected to turn into
        // AcceptManagerRequestError.
        acceptAnswer = Completable.error(HttpException(Response.error<Any>(400, "".toResponseBody())))
        val feature = feature()
        idle()

        feature.accept(ManagersRequestsFeature.Wish.AcceptRequest(feature.state.requests[0]))
        idle()

        assertTrue(feature.state.error is AcceptManagerRequestError)
        // A refused invitation stays, and the list keeps its order.
        assertEquals(listOf("1", "2"), feature.state.requests.map { it.id })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the id matters to these tests; sender, user and club are null.
     */
    private fun invitation(id: String) = SportClubManagerInvitationEntity(id = id, sender = null, user = null, sportClub = null)
}
