package ooo.just.justapp

import android.app.Application
import ooo.just.justapp.di.koinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application: starts Koin with every module of the app (di/Modules.kt). Firebase starts
 * before it, through its init provider.
 */
class JustApp : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@JustApp)
            modules(koinModules)
        }
    }
}
