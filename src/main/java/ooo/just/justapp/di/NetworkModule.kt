/*
 * Koin wiring for the app's network layer. It holds one shared Moshi instance that knows the
 * JSON:API resource classes, and a factory that hands out a fresh OkHttp builder preloaded with
 * signing, user-agent and API-version interceptors and 40-second timeouts. Each web API gets one
 * Retrofit service singleton built on that builder. The main API services add OAuth2, language and
 * re-login handling before building their client, while the auth service adds only the language
 * header. A Socket.IO socket is built separately on its own OkHttp client that carries only the
 * OAuth2 pieces.
 */
package ooo.just.justapp.di

import android.os.Build
import com.squareup.moshi.Moshi
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.TimeUnit
import moe.banana.jsonapi2.ResourceAdapterFactory
import okhttp3.OkHttpClient
import ooo.just.common.RemoteConfig
import ooo.just.common.vendor.jsonapi.JsonApiConverterFactory
import ooo.just.common.vendor.okhttp.AcceptLanguageInterceptor
import ooo.just.common.vendor.okhttp.ApiVersionInterceptor
import ooo.just.common.vendor.okhttp.HmacInterceptor
import ooo.just.common.vendor.okhttp.UserAgentInterceptor
import ooo.just.data.datasources.AuthWebApi
import ooo.just.data.datasources.JustAdsWebApi
import ooo.just.data.datasources.JustMiningWebApi
import ooo.just.data.datasources.JustPushWebApi
import ooo.just.data.datasources.JustSubscriptionWebApi
import ooo.just.data.datasources.JustTournamentsWebApi
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.datasources.JustWebSearchSportsmenApi
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MapMarkerData
import ooo.just.data.entities.MediaPhotoData
import ooo.just.data.entities.RankData
import ooo.just.data.entities.ReportUserData
import ooo.just.data.entities.SmsCodeRequest
import ooo.just.data.entities.SmsCodeResponse
import ooo.just.data.entities.SportClubData
import ooo.just.data.entities.SportClubManagerData
import ooo.just.data.entities.SportClubManagerInvitationData
import ooo.just.data.entities.SportClubSettingsData
import ooo.just.data.entities.SportClubSportsmanRequestData
import ooo.just.data.entities.SportLevel
import ooo.just.data.entities.SportsmanProfileData
import ooo.just.data.entities.SupportDisciplineData
import ooo.just.data.entities.TextSearchSuggestionData
import ooo.just.data.entities.UserData
import ooo.just.data.entities.UserSettingsData
import ooo.just.data.entities.career.BasketballCareerData
import ooo.just.data.entities.career.BladeAndSoulCareerData
import ooo.just.data.entities.career.CsgoCareerData
import ooo.just.data.entities.career.Dota2CareerData
import ooo.just.data.entities.career.FitnessCareerData
import ooo.just.data.entities.career.FootballCareerData
import ooo.just.data.entities.career.IceHockeyCareerData
import ooo.just.data.entities.career.LeagueOfLegendsCareerData
import ooo.just.data.entities.career.Lineage2CareerData
import ooo.just.data.entities.career.OverwatchCareerData
import ooo.just.data.entities.career.RevelationCareerData
import ooo.just.data.entities.career.RugbyCareerData
import ooo.just.data.entities.career.SoccerCareerData
import ooo.just.data.entities.career.UnsupportedDisciplineCareerData
import ooo.just.data.entities.career.ValorantCareerData
import ooo.just.data.entities.career.VolleyballCareerData
import ooo.just.data.entities.career.WowCareerData
import ooo.just.data.entities.subscriptions.PurchaseResponseData
import ooo.just.data.entities.subscriptions.PurchasesData
import ooo.just.data.entities.subscriptions.ScheduledData
import ooo.just.data.entities.subscriptions.SubscriptionData
import ooo.just.data.entities.subscriptions.SubscriptionLevelData
import ooo.just.data.entities.subscriptions.UserSubscriptionData
import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.usecases.CheckAnonymityUseCase
import ooo.just.justapp.authentication.Oauth2Authenticator
import ooo.just.justapp.authentication.Oauth2Interceptor
import ooo.just.justapp.authentication.ReLoginInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Must be loaded into a Koin context that also defines RemoteConfig, an Android context for
 * androidContext(), and the types the bare get() calls resolve, or resolving these definitions
 * fails at runtime.
 */
val networkModule = module {
    // Singleton, so every converter factory below receives the same Moshi. The JSON:API resource
    // adapter factory maps resource types to the classes added here, so a class that must be read
    // or written as a JSON:API resource has to be registered in this list.
    single { Moshi.Builder()
            .add(ResourceAdapterFactory.builder()
                    .add(SmsCodeRequest::class.java)
                    .add(SmsCodeResponse::class.java)
                    .add(Dota2CareerData::class.java)
                    .add(CountryData::class.java)
                    .add(CityData::class.java)
                    .add(SportLevel::class.java)
                    .add(DisciplineData::class.java)
                    .add(LeagueData::class.java)
                    .add(UserData::class.java)
                    .add(UserSettingsData::class.java)
                    .add(SportsmanProfileData::class.java)
                    .add(RankData::class.java)
                    .add(SportClubSportsmanRequestData::class.java)
                    .add(BasketballCareerData::class.java)
                    .add(FitnessCareerData::class.java)
                    .add(FootballCareerData::class.java)
                    .add(IceHockeyCareerData::class.java)
                    .add(RugbyCareerData::class.java)
                    .add(SoccerCareerData::class.java)
                    .add(VolleyballCareerData::class.java)
                    .add(CsgoCareerData::class.java)
                    .add(TextSearchSuggestionData::class.java)
                    .add(LeagueOfLegendsCareerData::class.java)
                    .add(MapMarkerData::class.java)
                    .add(OverwatchCareerData::class.java)
                    .add(ValorantCareerData::class.java)
                    .add(MediaPhotoData::class.java)
                    .add(SportClubSettingsData::class.java)
                    .add(SportClubData::class.java)
                    .add(SportClubManagerData::class.java)
                    .add(ReportUserData::class.java)
                    .add(SupportDisciplineData::class.java)
                    .add(SportClubManagerInvitationData::class.java)
                    .add(WowCareerData::class.java)
                    .add(Lineage2CareerData::class.java)
                    .add(BladeAndSoulCareerData::class.java)
                    .add(RevelationCareerData::class.java)
                    .add(UnsupportedDisciplineCareerData::class.java)
                    .add(PurchaseResponseData::class.java)
                    .add(PurchasesData::class.java)
                    .add(ScheduledData::class.java)
                    .add(SubscriptionData::class.java)
                    .add(SubscriptionLevelData::class.java)
                    .add(UserSubscriptionData::class.java)
                    .build())
            .build() }
    // A factory rather than a single, so every get<OkHttpClient.Builder>() gets a new builder. The
    // per-API interceptors and authenticator added later stay on that one client, whereas a shared
    // builder would pile up copies of them across every service. It returns the builder unbuilt so
    // callers can extend it.
    factory {
        // Read each time a builder is made, so a service picks up the RemoteConfig value current
        // at its own creation. The flag goes to the signing interceptor only.
        val removeFirstPathSegment = get<RemoteConfig>().removeFirstPathSegment
        // OkHttp runs application interceptors in the order added, so these three see each request
        // before any interceptor a caller adds afterwards. A new builder also gets its own
        // connection pool and dispatcher, so services built from separate builders do not share
        // them.
        OkHttpClient.Builder()
                .addInterceptor(HmacInterceptor("HMAC_SECRET_PLACEHOLDER", removeFirstPathSegment))
                .addInterceptor(UserAgentInterceptor("ooo.just.justapp", "2025.10.004", Build.VERSION.RELEASE))
                .addInterceptor(ApiVersionInterceptor(1))
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
    }
    // The base URL is read once, when Koin first resolves this single, so later RemoteConfig
    // changes do not reach the built service. Oauth2Interceptor gets a freshly constructed
    // CheckAnonymityUseCase. OkHttp consults the authenticator on a 401 response, and the lambda
    // lets it resolve its dependency when invoked rather than at build time. Retrofit asks
    // converter factories in the order added, so the JSON:API factory gets first pick and plain
    // Moshi handles only types it declines. createAsync routes Rx calls through OkHttp's enqueue
    // instead of blocking the subscribing thread.
    single<JustAdsWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().apiUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustAdsWebApi::class.java)
    }
    // Same construction as the ads service on the same apiUrl; only the service interface differs.
    single<JustMiningWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().apiUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustMiningWebApi::class.java)
    }
    // Push service with the full interceptor stack. It still has its own OkHttpClient, so its
    // requests do not share connections with the other services.
    single<JustPushWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().apiUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustPushWebApi::class.java)
    }
    single<JustSubscriptionWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().apiUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustSubscriptionWebApi::class.java)
    }
    single<JustTournamentsWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().apiUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustTournamentsWebApi::class.java)
    }
    // Main web API, built identically to the services above. Any change to the interceptor chain
    // has to be repeated in each of these definitions, since none of them share a client.
    single<JustWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().apiUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustWebApi::class.java)
    }
    // Differs from the other services in two ways. It targets RemoteConfig.searchUrl, and it
    // resolves CheckAnonymityUseCase from Koin rather than constructing one, so this definition
    // fails unless the container defines that use case.
    single<JustWebSearchSportsmenApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().searchUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(Oauth2Interceptor(get(), get(CheckAnonymityUseCase::class)))
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .addInterceptor(ReLoginInterceptor(get()))
                        .authenticator(Oauth2Authenticator { get() })
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(JustWebSearchSportsmenApi::class.java)
    }
    // Auth requests go out without the OAuth2 interceptor, re-login interceptor or authenticator,
    // so none of that handling runs and a 401 is handed straight back to the caller. The HMAC,
    // user-agent and API-version interceptors from the shared builder still apply.
    single<AuthWebApi> {
        Retrofit.Builder()
                .baseUrl(get<RemoteConfig>().authUrl)
                .client(get<OkHttpClient.Builder>()
                        .addInterceptor(AcceptLanguageInterceptor(androidContext().resources))
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(JsonApiConverterFactory.create(get<Moshi>(Moshi::class)))
                .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(Moshi::class)))
                .build()
                .create(AuthWebApi::class.java)
    }
    // Builds a plain OkHttpClient.Builder instead of the factory one. Socket traffic therefore
    // carries none of the HMAC, user-agent, API-version or language interceptors and uses OkHttp's
    // default timeouts; only the OAuth2 interceptor and authenticator apply.
    single<Socket> {
        val client = OkHttpClient.Builder()
                .addInterceptor(Oauth2Interceptor(get(), CheckAnonymityUseCase(get())))
                .authenticator(Oauth2Authenticator { get() })
                .build()

        // Read once when the socket singleton is created, and that one socket instance is shared
        // app-wide.
        val socketUrl = get<RemoteConfig>().socketioAddress
        // The same client serves Socket.IO's HTTP polling requests and its WebSocket transport, so
        // both pass through the OAuth2 interceptor. With reconnection off, a dropped connection
        // stays down until code calls connect again.
        val options = IO.Options().apply {
            callFactory = client
            webSocketFactory = client
            reconnection = false
            // an empty path leaves the library default in place
            path = get<RemoteConfig>().socketioPath.takeIf { it.isNotEmpty() }
        }
        // IO.socket only creates the socket, and nothing connects until connect() is called on it.
        // A malformed socketioAddress makes it throw URISyntaxException, which surfaces when Koin
        // resolves Socket.
        IO.socket(socketUrl, options)
    }
}
