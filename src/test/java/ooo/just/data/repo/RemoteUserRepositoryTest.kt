/*
 * Runs RemoteUserRepository against a local HttpServer that answers fixed JSON:API documents. Each
 * test registers its answers with answer(), then calls the repository. It then checks the entities
 * returned, what was stored in the in-memory Room database, or the body of the request sent. Each
 * handler records the request body it receives in requests, keyed by method and path, so the tests
 * can inspect outgoing JSON.
 */
package ooo.just.data.repo

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import moe.banana.jsonapi2.ResourceAdapterFactory
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.jsonapi.JsonApiConverterFactory
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.MediaPhotoData
import ooo.just.data.entities.UserData
import ooo.just.data.entities.career.FitnessCareerData
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.errors.BackendError
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * RemoteUserRepository as the app builds it: Retrofit with the JSON:API converter over a local
 * HTTP server, and the app's Room database in memory.
 */
@RunWith(AndroidJUnit4::class)
class RemoteUserRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Port 0 lets the system pick a free port. The base URL reads the real port back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Keyed as "METHOD path", for example "PATCH user"; a later request on the same key overwrites
     * the earlier body.
     */
    private val requests = mutableMapOf<String, String>()
    /**
     * Room otherwise refuses queries on the main thread; the repository's blocking calls and the
     * direct DAO read below run on the test's thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, JustDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Every resource type that appears in USER_DOCUMENT is registered here, so that relationships
     * can be resolved against the included resources by type and id.
     */
    private val moshi = Moshi.Builder()
        .add(ResourceAdapterFactory.builder()
            .add(UserData::class.java)
            .add(CountryData::class.java)
            .add(CityData::class.java)
            .add(MediaPhotoData::class.java)
            .add(FitnessCareerData::class.java)
            .build())
        .build()

    /**
     * Built on first use, which also starts the server. JUnit makes a new instance for each test,
     * so every test gets its own server, database and repository.
     */
    private val repository by lazy {
        server.start()
        // Retrofit asks converter factories in the order they were added, so the JSON:API
        // converter gets the first chance at each body, before the plain Moshi one.
        val backend = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JsonApiConverterFactory.create(moshi))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(JustWebApi::class.java)
        RemoteUserRepository(context, backend, database, context.getSharedPreferences("user", Context.MODE_PRIVATE))
    }

    /** Answers requests to path with the given status and body, and keeps the last request. */
    private fun answer(path: String, status: Int, body: String) {
        // HttpServer routes each request to the context with the longest matching path prefix, so
        // each test registers only the path it expects.
        server.createContext("/api/$path") { exchange ->
            requests["${exchange.requestMethod} $path"] = exchange.requestBody.readBytes().decodeToString()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/vnd.api+json")
            // The length is the byte count of the encoded body, not the string length; the headers
            // must be sent before the body is written.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @After
    fun tearDown() {
        // stop(0) returns without waiting for open exchanges; closing the database drops its
        // in-memory data.
        server.stop(0)
        database.close()
    }

    @Test
    fun ownProfileIsReadFromTheServerAndKeptForOffline() {
        answer("users/bob", 200, USER_DOCUMENT)

        // With isSelf set, the profile is also stored locally, which the cache and mining checks
        // below rely on.
        val user = repository.getUser("bob", isSelf = true).blockingGet()

        assertEquals("1", user.id)
        assertEquals("Bob Stone", user.fullName)
        assertEquals(Gender.Male, user.gender)
        assertEquals("tw-1", user.twigseAccount)
        assertEquals("https://img.test/bob.png", user.avatarUrl)
        assertEquals("https://video.test/1", user.videoPresentationUrl1)
        // isOnline and walkingFactor come from the document's meta block, not from its attributes.
        assertTrue(user.isOnline)
        assertEquals(0.5f, user.walkingFactor)
        // The country is built from the included "countries" resource whose id matches the
        // relationship's id, 7.
        assertEquals(CountryEntity("7", "RU", "Russia", "7", 55.7, 37.6), user.country)
        assertEquals(CityEntity("70", "Moscow"), user.city)
        assertEquals(MediaPhotoEntity("p1", "https://img.test/p1.jpg", null), user.photo)
        // The career relationship resolves to the concrete FitnessCareerEntity type through its
        // included resource.
        assertEquals(180, (user.career as FitnessCareerEntity).height)
        // The user's career and country are what mining and payments read later.
        assertEquals(180, repository.getUserHeight().blockingGet())
        assertTrue(repository.isUserInRussia().blockingGet())

        // The cached profile stands in when the server can't be reached; the mining coefficients
        // are kept apart, in the mining values the step counter reads.
        val cached = repository.getUserFromDb("bob").blockingFirst()
        // The copy takes the server's walkingFactor, so every other field must match exactly.
        assertEquals(user, cached.copy(walkingFactor = user.walkingFactor))
        assertEquals(0.5f, database.miningValuesDao().getMiningValues().blockingGet().walkingFactor)
    }

    @Test
    fun profileUpdateIsSentAsOneUsersResource() {
        // The update is sent to "user" rather than "users/{alias}", and the answer reuses the same
        // user document.
        answer("user", 200, USER_DOCUMENT)

        repository.updateUser(
            cover = null, avatar = MediaPhotoEntity("p2", "https://img.test/p2.jpg", null), phone = "",
            fullName = "Bob Stone", displayName = "Bob", alias = "bob",
            country = CountryEntity("7", "RU", "Russia", "7", 55.7, 37.6), city = CityEntity("70", "Moscow"),
            email = null, gender = Gender.Male, bio = null, birthDate = "1990-05-01",
            videoPresentationUrl = "https://video.test/0", videoPresentationUrl1 = null, videoPresentationUrl2 = null,
            videoPresentationUrl3 = null, videoPresentationUrl4 = null, videoPresentationUrl5 = null
        ).blockingGet()

        // getValue throws when no PATCH request reached "user", which fails the test at this
        // point.
        val data = JSONObject(requests.getValue("PATCH user")).getJSONObject("data")
        assertEquals("users", data.getString("type"))
        val attributes = data.getJSONObject("attributes")
        assertEquals("Bob Stone", attributes.getString("fullName"))
        // The attribute is sent as "birthdate", in lower case, unlike the birthDate parameter.
        assertEquals("1990-05-01", attributes.getString("birthdate"))
        // An empty phone is not sent, so the server keeps the current one.
        assertFalse(attributes.has("phone") && !attributes.isNull("phone"))
        val relationships = data.getJSONObject("relationships")
        assertEquals("media_photos", relationships.getJSONObject("photo").getJSONObject("data").getString("type"))
        assertEquals("p2", relationships.getJSONObject("photo").getJSONObject("data").getString("id"))
        assertEquals("70", relationships.getJSONObject("city").getJSONObject("data").getString("id"))
        // A null cover leaves out the relationship entirely, rather than sending it with null
        // data.
        assertFalse(relationships.has("cover"))
        // The video URL travels as a link of the resource named "videoPresentation", not as an
        // attribute.
        assertEquals("https://video.test/0", data.getJSONObject("links").getString("videoPresentation"))
    }

    @Test
    fun aRefusalReachesTheCallerWithItsStatusAndTheServersReason() {
        answer("check-alias", 409,
            """{"errors":[{"status":"409","code":"alias_taken","title":"Conflict","detail":"This alias is already in use"}]}""")

        // A failed Single would make blockingGet throw. Here checkAlias hands back the failure as
        // its value, which is then cast below.
        val error = repository.checkAlias("bob").blockingGet()

        // The screens tell an answered request from a failed one by the HTTP status.
        assertEquals(409, (error as HttpException).code())
        // The server's reason is read from the detail of the errors array in the response body.
        val reason = ErrorParser.parseError(error) as BackendError
        assertEquals("This alias is already in use", reason.errorFromBackend.detail)
    }

    private companion object {
        /**
         * One users resource whose country, city, photo and career relationships are all resolved
         * through the included array.
         */
        const val USER_DOCUMENT = """{
          "data": {
            "type": "users", "id": "1",
            "attributes": {"alias": "bob", "fullName": "Bob Stone", "displayName": "Bob", "gender": "male",
                           "phone": "+70000000000", "twigseAccount": "tw-1"},
            "relationships": {
              "country": {"data": {"type": "countries", "id": "7"}},
              "city": {"data": {"type": "cities", "id": "70"}},
              "photo": {"data": {"type": "media_photos", "id": "p1"}},
              "career": {"data": {"type": "fitness_sportsman_careers", "id": "f1"}}
            },
            "links": {"avatar": "https://img.test/bob.png", "videoPresentation_1": "https://video.test/1"},
            "meta": {"isOnline": true, "walkingFactor": 0.5}
          },
          "included": [
            {"type": "countries", "id": "7", "attributes": {"name": "Russia", "iso2": "RU", "phoneCode": "7", "lat": 55.7, "lng": 37.6}},
            {"type": "cities", "id": "70", "attributes": {"name": "Moscow"}},
            {"type": "media_photos", "id": "p1", "links": {"url": "https://img.test/p1.jpg"}},
            {"type": "fitness_sportsman_careers", "id": "f1", "attributes": {"height": 180, "weight": 75, "matchesPlayed": 12}}
          ]
        }"""
    }
}
