/*
 * Starts a local backend and an in-memory Room database, seeds them through the backend's call
 * API, and acts as the user who owns each result: Bob creates his sportsman profile and football
 * career, and Ann creates a club and invites Bob. It then builds a Retrofit JustWebApi signed in
 * as Ann and reads Bob through RemoteUserRepository and RemoteSportsmanCareerRepository. The
 * client is wired like the app's: it uses Moshi from networkModule, an HMAC interceptor with the
 * backend's key and a JWT Authorization header. The @After method releases both the backend and
 * the database.
 */
package ooo.just.data.repo

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import ooo.just.common.vendor.jsonapi.JsonApiConverterFactory
import ooo.just.common.vendor.okhttp.HmacInterceptor
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.justapp.di.networkModule
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * A user whose profiles link back to them (a sportsman profile, a career, an invitation from a
 * club's manager), and their career with them, as another user reads them through the app's
 * repositories and Moshi from the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
class UserWithProfilesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh backend and
     * database, and stop() releases both. The HMAC key given here is the same string
     * HmacInterceptor is built with below.
     */
    private val backend = Backend.start(0, Settings().hmacKey("key").quiet(true))
    /**
     * allowMainThreadQueries keeps Room from rejecting queries made on the test's own thread,
     * where the blockingGet calls below wait for the repositories.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, JustDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        // The backend is stopped before the database is closed.
        backend.stop()
        database.close()
    }

    @Test
    fun aSportsmanInvitedToManageAClubAndTheirCareerAreRead() {
        // createUser returns Bob's identifier, which is later put into the invite path. Ann's
        // result is not kept, because the calls below name users by login.
        val bob = backend.createUser("bob", "Bob", "+70000000001")
        backend.createUser("ann", "Ann", "+70000000002")
        // The profile and the career both name football by its slug, disciplineSlug in the
        // attributes and football in the career path.
        backend.call("bob", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"football"}}}""")
        backend.call("bob", "POST", "api/disciplines/football/careers", """{"data":{"type":"football_sportsman_careers","attributes":{"height":180}}}""")
        // Unlike the profile, the club names its discipline through a JSON:API relationship by the
        // id 5.
        backend.call("ann", "POST", "api/sport-clubs", """{"data":{"type":"amateur_sport_clubs","attributes":{"alias":"annfc","name":"Ann FC"},
            "relationships":{"discipline":{"data":{"type":"disciplines","id":"5"}}}}}""")
        backend.call("ann", "POST", "api/users/$bob/invite-as-manager", null)
        // Moshi is taken from the app's networkModule through a local Koin application that is
        // never started globally, so the JSON:API adapters are the app's own.
        val moshi = koinApplication { modules(networkModule) }.koin.get<Moshi>()
        // The first item signIn returns is used as Ann's token, so every read below is made as Ann
        // looking at another user.
        val token = backend.signIn("ann")[0]
        // OkHttp runs application interceptors in the order they are added: HmacInterceptor first,
        // then the one that adds the Authorization header as JWT followed by the token.
        val api = Retrofit.Builder().baseUrl(backend.apiUrl())
            .client(OkHttpClient.Builder().addInterceptor(HmacInterceptor("key", true))
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "JWT $token").build()) }.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JsonApiConverterFactory.create(moshi))
            .build().create(JustWebApi::class.java)

        // getUser is asked for bob with isSelf = false, which matches Ann, the signed-in user,
        // reading someone else.
        val user = RemoteUserRepository(context, api, database, context.getSharedPreferences("user", Context.MODE_PRIVATE))
            .getUser("bob", isSelf = false).blockingGet()
        // The career is read through its own repository, which shares the same api and database.
        val career = RemoteSportsmanCareerRepository(api, database).getFootballCareer("bob").blockingGet()

        // Each assertion follows a relationship: from the profile to its discipline slug, from the
        // invitation to its sender's display name, and from the career back to its user's profile.
        assertEquals("football", user.sportsmanProfile?.discipline?.slug)
        assertEquals("Ann", user.managerInvitation?.sender?.displayName)
        assertEquals(180, career.height)
        assertEquals("football", career.user?.sportsmanProfile?.discipline?.slug)
    }
}
