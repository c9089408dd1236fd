/*
 * Receives new Firebase messaging tokens and, for non-anonymous users, registers each with the
 * push backend as a device instance identifier; Koin injects both dependencies.
 */
package ooo.just.justapp.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import org.koin.android.ext.android.inject
import ooo.just.data.datasources.JustPushWebApi
import ooo.just.data.entities.push.RegisterDeviceRequest
import ooo.just.domain.usecases.CheckAnonymityUseCase

class JustPushNotificationsService: FirebaseMessagingService() {

    private val backend: JustPushWebApi by inject()
    private val checkAnonymityUseCase: CheckAnonymityUseCase by inject()

    override fun onNewToken(newToken: String) {
        if (!isAnonymous()) {
            RegisterDeviceRequest().apply {
                instanceIdentifier = newToken
            }.let(backend::registerDevice).subscribe({}, {})
        }
    }

    private fun isAnonymous(): Boolean {
        // blockingGet waits on the calling thread for the use case's single result.
        return checkAnonymityUseCase.invoke().blockingGet()
    }

}
