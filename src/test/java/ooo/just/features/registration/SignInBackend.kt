package ooo.just.features.registration

import android.accounts.AccountManager
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import moe.banana.jsonapi2.ResourceAdapterFactory
import ooo.just.analytics.AnalyticsSender
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.jsonapi.JsonApiConverterFactory
import ooo.just.common.vendor.okhttp.HmacInterceptor
import ooo.just.data.datasources.AuthWebApi
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.CallPhoneRequest
import ooo.just.data.entities.CallPhoneResponse
import ooo.just.data.entities.EmailCodeCheckRequest
import ooo.just.data.entities.EmailCodeRequest
import ooo.just.data.entities.EmailCodeResponse
import ooo.just.data.entities.GetTokenByEmailData
import ooo.just.data.entities.GetTokenByPhoneData
import ooo.just.data.entities.GetTokenResponse
import ooo.just.data.entities.SmsCodeCheckRequest
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.usecases.SaveTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.justapp.authentication.AndroidAccountAuthRepository
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import okhttp3.OkHttpClient
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The backend stand-in, and the app's AuthRepository (AndroidAccountAuthRepository) over the auth
 * API signed and converted as NetworkModule does it, pointed at that backend. Signed-in users are
 * the accounts it keeps in the AccountManager.
 */
class SignInBackend : AutoCloseable {

    /**
     * The application context of the test runtime; the AccountManager, Room and Firebase calls
     * below all take it.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so Firebase is up before
     * the repository below receives FirebaseCrashlyticsManager.
     */
    init {
        startFirebase()
    }

    /**
     * The backend is given HMAC_KEY, the same key the client's HmacInterceptor signs with below,
     * so the two agree; CODE_SECONDS sets how long its codes last.
     */
    val backend: Backend = Backend.start(0, Settings().hmacKey(HMAC_KEY).codeSeconds(CODE_SECONDS).quiet(true))

    /**
     * Registers each JSON:API resource type the auth calls send or receive; this one Moshi goes to
     * both converters and to the repository.
     */
    private val moshi = Moshi.Builder()
        .add(ResourceAdapterFactory.builder()
            .add(EmailCodeRequest::class.java)
            .add(EmailCodeResponse::class.java)
            .add(EmailCodeCheckRequest::class.java)
            .add(GetTokenByEmailData::class.java)
            .add(CallPhoneRequest::class.java)
            .add(CallPhoneResponse::class.java)
            .add(SmsCodeCheckRequest::class.java)
            .add(GetTokenByPhoneData::class.java)
            .add(GetTokenResponse::class.java)
            .build())
        .build()

    /**
     * Retrofit asks converter factories in the order they were added, so the JSON:API converter
     * gets first pick and plain Moshi handles the types it declines.
     */
    private val api: AuthWebApi = Retrofit.Builder()
        .baseUrl(backend.authUrl())
        .client(OkHttpClient.Builder().addInterceptor(HmacInterceptor(HMAC_KEY, true)).build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(JsonApiConverterFactory.create(moshi))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(AuthWebApi::class.java)

    /**
     * In memory, so each instance starts empty; allowMainThreadQueries lets Room run queries on
     * the test's main thread, where it would otherwise throw.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, JustDatabase::class.java).allowMainThreadQueries().build()

    /**
     * The provider lambda returns the single api built above on every call.
     */
    val authRepository = AndroidAccountAuthRepository(
        accountManager = AccountManager.get(context),
        tokenType = "ooo.just",
        accountType = ACCOUNT_TYPE,
        moshi = moshi,
        crashlyticsUserManager = FirebaseCrashlyticsManager,
        database = database,
        xmppTcpConnection = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost").build()),
        analyticsSender = AnalyticsSender(emptyList()),
        authBackendProvider = { api }
    )

    /** Push registration, the last step of saving the tokens, is not what these tests look at. */
    val saveToken = SaveTokenUseCase(authRepository, answering<NotificationsRepository>("registerDevice" to Completable.complete()))

    /**
     * Reports Connected on every subscription; any other method of this stub throws
     * UnsupportedOperationException.
     */
    val online = GetInternetConnectionStatusUseCase(
        answering<InternetStateRepository>("getConnectionStatus" to Observable.just(ConnectionStatus.Connected))
    )

    /** The names of the accounts signed in on this device. */
    val signedIn: List<String>
        get() = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).map { it.name }

    /**
     * Each instance starts its own backend and database, so both must be released per instance.
     */
    override fun close() {
        backend.stop()
        database.close()
    }

    companion object {
        const val HMAC_KEY = "test-hmac-key"
        const val ACCOUNT_TYPE = "Just Account"

        /** How long a sent code may be entered, and blocks another. */
        const val CODE_SECONDS = 120
    }
}

/** An implementation of [T] that answers the named methods with the given values and no others. */
inline fun <reified T : Any> answering(vararg answers: Pair<String, Any>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        answers.firstOrNull { it.first == method.name }?.second
            ?: throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name}")
    } as T

/** Errors are recorded with Crashlytics, which needs the default FirebaseApp, as the app starts it. */
fun startFirebase() {
    // The function takes no parameter, so it reads the context itself and can be called from
    // outside SignInBackend.
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Only the first call initializes; a second initializeApp for the default app throws
    // IllegalStateException, so repeated test setups depend on this check.
    if (FirebaseApp.getApps(context).isEmpty()) {
        // FirebaseOptions.Builder requires an application id and an API key, so both are set along
        // with a project id.
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("just").build())
    }
}
