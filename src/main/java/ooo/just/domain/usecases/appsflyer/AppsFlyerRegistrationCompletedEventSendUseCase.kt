package ooo.just.domain.usecases.appsflyer

import android.content.Context

import com.appsflyer.AppsFlyerLib

import ooo.just.domain.usecases.UseCase

/**
 * Logs an "af_complete_registration" event through the shared AppsFlyer instance.
 */
class AppsFlyerRegistrationCompletedEventSendUseCase(
    private val context: Context
) : UseCase {

    operator fun invoke() {
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", null)
    }

}
