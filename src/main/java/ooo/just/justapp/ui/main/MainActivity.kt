/*
 * Hosts the app's main screen and ties injected navigation, MVI view and feature objects to the
 * activity lifecycle. The injected objects form a lazy chain: bindings need the coordinator, which
 * needs the navigator, so the first read of bindings in onCreate builds all three. The navigator
 * is attached only between onResumeFragments and onPause, and the location service is bound from
 * onStart to onStop. New intents carrying a URI open another user's profile.
 */
package ooo.just.justapp.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import io.palaima.debugdrawer.DebugDrawer
import io.palaima.debugdrawer.commons.BuildModule
import io.palaima.debugdrawer.logs.LogsModule
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates
import ooo.just.common.vendor.vkauth.VkLoginCallbackManager
import ooo.just.domain.usecases.billing.TinkoffBillingSendResultUseCase
import ooo.just.justapp.R
import ooo.just.justapp.databinding.ActivityMainBinding
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.foregroundservice.ForegroundLocationServiceConnection
import ooo.just.justapp.navigation.JustAppNavigator
import ooo.just.justapp.navigation.RootCoordinator
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeActivity
import org.koin.core.parameter.parametersOf

class MainActivity : ScopeActivity() {

    private val router: Router by inject()
    private val navigatorHolder: NavigatorHolder by inject()
    /**
     * The navigator is given the container view id that it places screens into.
     */
    private val navigator: JustAppNavigator by inject {
        parametersOf(R.id.framelayout_container)
    }
    private val coordinator: RootCoordinator by inject {
        parametersOf(navigator)
    }
    private var activityMainBinding: ActivityMainBinding by Delegates.notNull()
    /**
     * Reading this property for the first time also resolves the coordinator and the navigator.
     */
    private val bindings: MainBindings by inject {
        parametersOf(coordinator)
    }
    private val feature: MainFeature by inject()
    private val mviView: MainView by inject()
    private val vkLoginCallbackManager: VkLoginCallbackManager by inject()
    private var disposeBug = CompositeDisposable()
    private val tinkoffBillingSendResultUseCase: TinkoffBillingSendResultUseCase by inject()
    private val serviceConnection: ForegroundLocationServiceConnection by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes this activity resolvable from the root Koin scope
        getKoin().declare(
            this,
            secondaryTypes = listOf(MainActivity::class, Activity::class)
        )
        // The theme must be set before super.onCreate so that views created for this activity use
        // it.
        setTheme(ooo.just.common.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        Log.d(DEBUG_LOG, "onCreate")
        // Bindings are set up with the view before the layout is inflated and handed to it.
        bindings.setup(mviView)
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        mviView.setContentView(activityMainBinding)
        // Lets the MVI view react to this activity's lifecycle events.
        lifecycle.addObserver(mviView)
        DebugDrawer.Builder(this)
            .modules(
                LogsModule(),
                BuildModule(),
            )
            .build()
        vkLoginCallbackManager.register(this)
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart pairs with unbinding in onStop, and BIND_AUTO_CREATE starts the
        // service if it is not running.
        bindService(
            Intent(this, ForegroundLocationService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onResume() {
        super.onResume()
        Log.d(DEBUG_LOG, "onResume")
        disposeBug.dispose()
    }

    /**
     * For a URI ending in /profile/abc, the slug is "abc"; intents with no data or no path segment
     * are ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (intent.data?.lastPathSegment)?.let { slug ->
            feature.accept(MainFeature.Wish.ShowOtherProfile(slug))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 is handled, and its result code goes to the billing use case;
        // other results are ignored.
        when (requestCode) {
            101 -> {
                tinkoffBillingSendResultUseCase.invoke(resultCode)
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // While no navigator is set, Cicerone keeps router commands pending and runs them once one
        // is attached here.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        super.onPause()
        Log.d(DEBUG_LOG, "onPause")
        navigatorHolder.removeNavigator()
    }

    override fun onStop() {
        super.onStop()
        Log.d(DEBUG_LOG, "onStop")
        unbindService(serviceConnection)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(DEBUG_LOG, "onDestroy")
        disposeBug.dispose()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // With an empty back stack, the task moves to the background instead of finishing this
        // activity.
        if (supportFragmentManager.backStackEntryCount == 0) {
            moveTaskToBack(true)
        } else {
            router.exit()
        }
    }

    private companion object {
        @Deprecated("")
        const val DEBUG_LOG = "Main_activity_status"
    }
}
