package ooo.just.justapp

import android.app.Application
import com.google.firebase.FirebaseApp
import ooo.just.justapp.di.koinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application: starts Firebase (from the google-services values in res) and Koin with every
 * module of the app (di/Modules.kt).
 */
class JustApp : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@JustApp)
            modules(koinModules)
        }
    }
}
