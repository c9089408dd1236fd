/*
 * Koin module that maps each domain repository interface to the data-layer class implementing it.
 * Each definition pulls its collaborators from the container with get(): web API clients, the
 * Room-style JustDatabase, SharedPreferences, the XMPP connection, sensors, the current Activity
 * and the Android context. Other loaded modules must declare all of these, or the first request
 * for that repository fails. Nearly every entry is a single, built on first request and then
 * shared. DelayRepository is the exception: it is rebuilt for every injection. A few entries read
 * the Activity or JustUser once, when they are first created, and keep them.
 */
package ooo.just.justapp.di

import android.accounts.AccountManager
import android.app.Activity
import android.content.ClipboardManager
import android.content.SharedPreferences

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi

import io.socket.client.Socket

import ooo.just.analytics.AnalyticsSender
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.vkauth.VkLoginCallbackManager
import ooo.just.data.JustUser
import ooo.just.data.datasources.AuthWebApi
import ooo.just.data.datasources.JustAdsWebApi
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustMiningWebApi
import ooo.just.data.datasources.JustPushWebApi
import ooo.just.data.datasources.JustSubscriptionWebApi
import ooo.just.data.datasources.JustTournamentsWebApi
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.datasources.JustWebSearchSportsmenApi
import ooo.just.data.repo.ActivityPermissionRequestRepositoryImpl
import ooo.just.data.repo.AppPermissionsRepository
import ooo.just.data.repo.LocalDBRepository
import ooo.just.data.repo.LocalDelayRepository
import ooo.just.data.repo.LocalFileRepository
import ooo.just.data.repo.LocalHeartRateRepository
import ooo.just.data.repo.LocalInternetStateRepository
import ooo.just.data.repo.LocalLocationRepository
import ooo.just.data.repo.LocalNftRepository
import ooo.just.data.repo.LocalStepsRepository
import ooo.just.data.repo.RemoteAdRepositoryImpl
import ooo.just.data.repo.RemoteAdsRepository
import ooo.just.data.repo.RemoteAppRepository
import ooo.just.data.repo.RemoteBillingRepository
import ooo.just.data.repo.RemoteCitiesRepository
import ooo.just.data.repo.RemoteClubsRepository
import ooo.just.data.repo.RemoteContactsRepository
import ooo.just.data.repo.RemoteCountriesRepository
import ooo.just.data.repo.RemoteDisciplinesRepository
import ooo.just.data.repo.RemoteLeaguesRepository
import ooo.just.data.repo.RemoteManagersRepository
import ooo.just.data.repo.RemoteMediaRepository
import ooo.just.data.repo.RemoteMiningRepository
import ooo.just.data.repo.RemoteNotificationsRepository
import ooo.just.data.repo.RemotePushRepository
import ooo.just.data.repo.RemoteRanksRepository
import ooo.just.data.repo.RemoteSearchSportsmenRepository
import ooo.just.data.repo.RemoteSocialNetworkRepository
import ooo.just.data.repo.RemoteSportsmanCareerRepository
import ooo.just.data.repo.RemoteSportsmanProfileRepository
import ooo.just.data.repo.RemoteSubscriptionRepository
import ooo.just.data.repo.RemoteTournamentsRepository
import ooo.just.data.repo.RemoteUserRepository
import ooo.just.data.repo.SampleContractRepository
import ooo.just.data.repo.SystemRepositoryImpl
import ooo.just.data.repo.UserActivitiesRepositoryImpl
import ooo.just.data.repo.XmppMessagingRepository
import ooo.just.data.repo.XmppRepository
import ooo.just.data.sensors.MeasurableSensor
import ooo.just.domain.repo.ActivityPermissionRequestRepository
import ooo.just.domain.repo.AdsRepository
import ooo.just.domain.repo.AppRepository
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.repo.ChatsRepository
import ooo.just.domain.repo.CitiesRepository
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.repo.ContactsRepository
import ooo.just.domain.repo.ContractRepository
import ooo.just.domain.repo.CountriesRepository
import ooo.just.domain.repo.DataBaseRepository
import ooo.just.domain.repo.DelayRepository
import ooo.just.domain.repo.DisciplinesRepository
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.LeaguesRepository
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.repo.ManagersRepository
import ooo.just.domain.repo.MediaRepository
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.repo.NftRepository
import ooo.just.domain.repo.NotificationsRepository
import ooo.just.domain.repo.PermissionsRepository
import ooo.just.domain.repo.PushRepository
import ooo.just.domain.repo.RanksRepository
import ooo.just.domain.repo.RemoteAdRepository
import ooo.just.domain.repo.SearchSportsmenRepository
import ooo.just.domain.repo.SocialNetworkRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.repo.SystemRepository
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.domain.repo.UserRepository
import ooo.just.justapp.BuildConfig
import ooo.just.justapp.authentication.AndroidAccountAuthRepository

import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Koin resolves definitions lazily by type, so the order of entries in this block does not matter.
 * Declaring the same interface twice across loaded modules lets the later definition override the
 * earlier one, or fails, depending on the override settings.
 */
val repositoryModule = module {
    single<AdsRepository> {
        RemoteAdsRepository(
            backend = get<JustAdsWebApi>(),
            prefs = get<SharedPreferences>()
        )
    }
    // accountType and tokenType are fixed literals that select the AccountManager account and
    // token kind. Changing them means accounts stored under the old values are no longer matched.
    // crashlyticsUserManager is a Kotlin object passed directly rather than resolved from the
    // container. authBackendProvider is a lambda, so AuthWebApi is looked up each time the
    // repository invokes it, not when the repository is built.
    single<AuthRepository> {
        AndroidAccountAuthRepository(
            accountManager = get<AccountManager>(),
            accountType = "Just Account",
            tokenType = "ooo.just",
            moshi = get<Moshi>(),
            crashlyticsUserManager = FirebaseCrashlyticsManager,
            database = get<JustDatabase>(),
            xmppTcpConnection = get<XMPPTCPConnection>(),
            analyticsSender = get<AnalyticsSender>(),
            authBackendProvider = { get<AuthWebApi>() }
        )
    }
    // Despite the Remote prefix, this implementation receives only the database and no web API.
    single<BillingRepository> {
        RemoteBillingRepository(database = get<JustDatabase>())
    }
    single<DataBaseRepository> {
        LocalDBRepository(database = get<JustDatabase>())
    }
    // One XmppRepository instance is registered under its own type and, through binds, under
    // MessagesRepository and ChatsRepository. Injecting any of the three therefore yields the same
    // object and the same connection state.
    single {
        XmppRepository(
            connection = get<XMPPTCPConnection>(),
            database = get<JustDatabase>(),
            backend = get<JustWebApi>()
        )
    } binds arrayOf(
        MessagesRepository::class,
        ChatsRepository::class,
    )
    single<CitiesRepository> {
        RemoteCitiesRepository(backend = get<JustWebApi>())
    }
    single<ClubsRepository> {
        RemoteClubsRepository(
            backend = get<JustWebApi>(),
            database = get<JustDatabase>(),
            prefs = get<SharedPreferences>()
        )
    }
    single<ContactsRepository> {
        RemoteContactsRepository(
            backend = get<JustWebApi>(),
            database = get<JustDatabase>(),
            context = androidContext()
        )
    }
    // Receives the application context rather than an Activity, so it is not tied to any screen's
    // lifecycle.
    single<CountriesRepository> {
        RemoteCountriesRepository(
            backend = get<JustWebApi>(),
            context = androidContext()
        )
    }
    // factory instead of single: every get<DelayRepository>() builds a new LocalDelayRepository,
    // so any state it holds is not shared between callers.
    factory<DelayRepository> {
        LocalDelayRepository()
    }
    single<DisciplinesRepository> {
        RemoteDisciplinesRepository(backend = get<JustWebApi>())
    }
    // The API base URL is passed here as a literal, so it does not follow the other web API
    // clients' configuration unless it is edited alongside them.
    single<FileRepository> {
        LocalFileRepository(
            context = androidContext(),
            clipboardManager = get<ClipboardManager>(),
            apiUrl = "https://api.example/api/",
        )
    }
    // The named("HeartRateSensor") qualifier must match, character for character, the name under
    // which the heart-rate MeasurableSensor is declared. Otherwise resolution fails. database =
    // get() takes its type from the constructor parameter.
    single<HeartRateRepository> {
        LocalHeartRateRepository(
            sensor = get<MeasurableSensor>(named("HeartRateSensor")),
            database = get()
        )
    }
    // The application context from androidContext() outlives any Activity, so holding it in a
    // singleton does not pin a screen.
    single<InternetStateRepository> {
        LocalInternetStateRepository(
            context = androidContext(),
            database = get<JustDatabase>()
        )
    }
    single<LeaguesRepository> {
        RemoteLeaguesRepository(backend = get<JustWebApi>())
    }
    single<ManagersRepository> {
        RemoteManagersRepository(
            backend = get<JustWebApi>(),
            database = get<JustDatabase>()
        )
    }
    single<MediaRepository> {
        RemoteMediaRepository(backend = get<JustWebApi>())
    }
    // Mining, ads (below) and user activities all talk to JustMiningWebApi rather than the general
    // JustWebApi.
    single<MiningRepository> {
        RemoteMiningRepository(backend = get<JustMiningWebApi>())
    }
    // GoogleApiAvailability and the fused location client are created here directly instead of
    // being resolved from the container. A test module therefore cannot replace them by overriding
    // a definition.
    single<LocationRepository> {
        LocalLocationRepository(
            context = androidContext(),
            googleApiAvailability = GoogleApiAvailability.getInstance(),
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(androidContext()),
            database = get()
        )
    }
    single<NftRepository> {
        LocalNftRepository(prefs = get<SharedPreferences>())
    }
    // Combines the socket connection, both REST clients and FirebaseMessaging. It shares the
    // FirebaseMessaging instance with PushRepository below.
    single<NotificationsRepository> {
        RemoteNotificationsRepository(
            socket = get<Socket>(),
            backend = get<JustWebApi>(),
            pushApi = get<JustPushWebApi>(),
            sharedPrefs = get<SharedPreferences>(),
            firebaseInstanceId = get<FirebaseMessaging>()
        )
    }
    single<PushRepository> {
        RemotePushRepository(
            backend = get<JustPushWebApi>(),
            firebaseInstanceId = get<FirebaseMessaging>()
        )
    }
    single<ActivityPermissionRequestRepository> {
        ActivityPermissionRequestRepositoryImpl(prefs = get<SharedPreferences>())
    }
    // Has no constructor dependencies.
    single<PermissionsRepository> { AppPermissionsRepository() }
    single<RanksRepository> {
        RemoteRanksRepository(backend = get<JustWebApi>())
    }
    single<RemoteAdRepository> {
        // One repository keeps the loaded ad between the load, show and destroy use cases. It
        // resolves the Activity each time it loads or shows an ad, so it uses the live screen.
        RemoteAdRepositoryImpl(
            activity = { get<Activity>() },
            api = get<JustMiningWebApi>()
        )
    }
    // Uses a dedicated search API client rather than JustWebApi.
    single<SearchSportsmenRepository> {
        RemoteSearchSportsmenRepository(backend = get<JustWebSearchSportsmenApi>())
    }
    single<SportsmanCareerRepository> {
        RemoteSportsmanCareerRepository(
            backend = get<JustWebApi>(),
            database = get<JustDatabase>()
        )
    }
    single<SportsmanProfileRepository> {
        RemoteSportsmanProfileRepository(
            backend = get<JustWebApi>(),
            database = get<JustDatabase>(),
            prefs = get<SharedPreferences>()
        )
    }
    // The qualifier must equal the name used when the step MeasurableSensor was declared. It
    // differs from the heart-rate qualifier, so each repository gets its own sensor.
    single<StepsRepository> {
        LocalStepsRepository(
            sensor = get<MeasurableSensor>(named("StepSensor")),
            database = get()
        )
    }
    // packageName is read once, when the singleton is created, and passed as a plain string.
    single<SubscriptionRepository> {
        RemoteSubscriptionRepository(
            backend = get<JustSubscriptionWebApi>(),
            database = get<JustDatabase>(),
            packageName = androidContext().packageName
        )
    }
    single<TournamentsRepository> {
        RemoteTournamentsRepository(
            backend = get<JustTournamentsWebApi>(),
            prefs = get<SharedPreferences>()
        )
    }
    // The singleton holds the application context, the database, the mining API and preferences
    // for the life of the container.
    single<UserActivityRepository> {
        UserActivitiesRepositoryImpl(
            context = androidContext(),
            database = get<JustDatabase>(),
            backend = get<JustMiningWebApi>(),
            prefs = get<SharedPreferences>()
        )
    }
    single<UserRepository> {
        RemoteUserRepository(
            context = androidContext(),
            backend = get<JustWebApi>(),
            database = get<JustDatabase>(),
            prefs = get<SharedPreferences>()
        )
    }
    // Built with no dependencies. It does not touch the database or any backend.
    single<ContractRepository> {
        SampleContractRepository()
    }
    // Unlike the ad repository above, the Activity is resolved once, when this singleton is first
    // created, and kept from then on. An Activity created later is not seen by this instance. An
    // Activity must also be registered in the container by the time this repository is first
    // requested.
    single<SocialNetworkRepository> {
        RemoteSocialNetworkRepository(
            activity = get<Activity>(),
            signInWithGoogleOption = get<GetSignInWithGoogleOption>(),
            vkLoginCallbackManager = get<VkLoginCallbackManager>()
        )
    }
    single<SystemRepository> {
        SystemRepositoryImpl()
    }
    // JustUser is resolved once, at creation, so this instance keeps the user present at that
    // moment. It uses the same XMPPTCPConnection as XmppRepository, but it is a separate object
    // with its own state.
    single<MessagingRepository> {
        XmppMessagingRepository(
            connection = get<XMPPTCPConnection>(),
            user = get<JustUser>(),
            database = get<JustDatabase>(),
            backend = get<JustWebApi>()
        )
    }
    // Also captures the Activity once at creation. shouldCheckGooglePlayUpdates is a build-time
    // constant from BuildConfig, so its value depends on the build variant and cannot change at
    // runtime.
    single<AppRepository> {
        RemoteAppRepository(
            activity = get<Activity>(),
            prefs = get<SharedPreferences>(),
            shouldCheckGooglePlayUpdates = BuildConfig.shouldCheckGooglePlayUpdates,
        )
    }
}
