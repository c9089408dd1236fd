/*
 * Reports a purchase to AppsFlyer: each call logs one "af_purchase" event whose only parameter,
 * "af_content_type", holds the given subscription type.
 */
package ooo.just.domain.usecases.appsflyer

import android.content.Context

import com.appsflyer.AppsFlyerLib

import java.util.HashMap

import ooo.just.domain.usecases.UseCase

class AppsFlyerPurchaseSubscriptionEventSendUseCase(
    private val context: Context
) : UseCase {

    operator fun invoke(
        subscriptionsType: String
    ) {
        // A new map is built on each call, so parameters from one event never carry into the next.
        val eventValues = HashMap<String, Any>()
        eventValues["af_content_type"] = subscriptionsType
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues)
    }

}
