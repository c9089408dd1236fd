/*
 * Sentry client factory that registers OkHttpInterfaceBinding for OkHttpInterface, so the JSON
 * marshaller can serialise that interface.
 */
package ooo.just.common.vendor.sentry

import android.content.Context

import io.sentry.android.AndroidSentryClientFactory
import io.sentry.dsn.Dsn
import io.sentry.marshaller.Marshaller
import io.sentry.marshaller.json.JsonMarshaller

class JustSentryClientFactory(context: Context) : AndroidSentryClientFactory(context) {

    override fun createMarshaller(dsn: Dsn): Marshaller {
        val marshaller = super.createMarshaller(dsn)
        // Any other marshaller type is returned as is, without the binding.
        if (marshaller is JsonMarshaller) {
            marshaller.addInterfaceBinding(
                OkHttpInterface::class.java,
                OkHttpInterfaceBinding()
            )
        }
        return marshaller
    }
}
