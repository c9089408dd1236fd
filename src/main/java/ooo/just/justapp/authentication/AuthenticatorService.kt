/*
 * Serves the account authenticator to the system: binding returns the binder of a
 * JustAuthenticator taken from the Koin scope.
 */
package ooo.just.justapp.authentication

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class AuthenticatorService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return authenticator.iBinder
    }

    /**
     * Resolved on the first bind only, and SYNCHRONIZED makes concurrent first binds share one
     * instance.
     */
    private val authenticator: JustAuthenticator by lazy(SYNCHRONIZED) {
        getKoinScope().get<JustAuthenticator>()
    }
}
