package ooo.just.justapp

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.security.SecureRandom
import java.util.Base64
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the push service (Firebase Cloud Messaging), which this machine lacks (no Play
 * services, no Firebase project): a Robolectric shadow of FirebaseMessaging's token calls, registered
 * in src/test/resources/robolectric.properties for the start and every test. getToken answers the
 * token the service issues to this installation, made here at the first call and kept; deleteToken
 * drops it, so the next getToken issues a new one. FirebaseMessaging's other calls are its own.
 */
@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {

    private var token: String? = null

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token ?: issue().also { token = it })

    @Implementation
    fun deleteToken(): Task<Void> {
        token = null
        return Tasks.forResult(null)
    }

    /** As FCM shapes it: the installation's id, then the registration. */
    private fun issue(): String = "${random(16)}:APA91b${random(105)}"

    private fun random(bytes: Int): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { SecureRandom().nextBytes(it) })
}
