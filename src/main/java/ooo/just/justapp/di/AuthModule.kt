/*
 * Registers singletons for the account manager, a JustAuthenticator built on it, and a JustUser
 * that takes an AuthRepository from the Koin graph.
 */
package ooo.just.justapp.di

import android.accounts.AccountManager
import ooo.just.data.JustUser
import ooo.just.domain.repo.AuthRepository
import ooo.just.justapp.authentication.JustAuthenticator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val authModule = module {
    single {
        AccountManager.get(androidContext())
    }
    single { JustAuthenticator(androidContext(), get<AccountManager>()) }
    single {
        JustUser(get<AuthRepository>())
    }
}
