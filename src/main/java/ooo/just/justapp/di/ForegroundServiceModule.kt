/*
 * Binds one ForegroundLocationServiceConnection singleton, so requests for that class or for
 * ForegroundServiceControlRepository resolve to the same instance.
 */
package ooo.just.justapp.di

import ooo.just.domain.repo.ForegroundServiceControlRepository
import ooo.just.justapp.foregroundservice.ForegroundLocationServiceConnection
import org.koin.dsl.bind
import org.koin.dsl.module

val foregroundServiceModule = module {
    single {
        ForegroundLocationServiceConnection()
    } bind ForegroundServiceControlRepository::class
}
