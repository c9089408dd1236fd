package ooo.just.justapp.di

import ooo.just.common.RemoteConfig
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.koin.dsl.module
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.concurrent.thread

val xmppModule = module {

    /**
     * The xmpp server and service connection info
     */
    single {
        // Stays null if the lookup fails; join() still blocks the caller until resolution ends.
        var ip: InetAddress? = null
        // Resolve the host off the calling thread and wait for the result
        thread {
            try {
                ip = InetAddress.getByName(get<RemoteConfig>().xmppHost)
            } catch (e: UnknownHostException) {
                // Leave the host address unset
            }
        }.join()

        // Disable automatic reconnection - Smack library
        ReconnectionManager.setEnabledPerDefault(false)

        // The reconnection default is global and read when a connection is created, so it is set
        // before construction.
        val configBuilder = XMPPTCPConnectionConfiguration
            .builder()
            .setResource("jac")
            .setXmppDomain(get<RemoteConfig>().xmppDomain)
            // The initial presence, on which the server delivers what it kept while the user was
            // away, goes once the incoming-message listener is in (XmppMessagingRepository).
            .setSendPresence(false)

        // With no address set, Smack locates the server from the XMPP domain.
        ip?.let { configBuilder.setHostAddress(it) }

        val config: XMPPTCPConnectionConfiguration = configBuilder.build()

        // Init XMPPTCPConnection
        return@single XMPPTCPConnection(config).apply {
            // With stream management off, a dropped stream is not resumed.
            setUseStreamManagement(false)
            setUseStreamManagementResumption(false)
            // Don't reply to IQ requests of unknown type
            setUnknownIqRequestReplyMode(SmackConfiguration.UnknownIqRequestReplyMode.doNotReply)
        }
    }

}
