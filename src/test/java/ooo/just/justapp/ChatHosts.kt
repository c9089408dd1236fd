package ooo.just.justapp

import java.io.File
import ooo.just.stubs.backend.Backend
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

/**
 * The chat hosts of stubs/chat, started here for [backend]'s users (XMPP on 5222, the port the app
 * always uses). The JVM trusts their certificate while they are up, through the JDK's TLS (a test
 * using them runs with ConscryptMode OFF).
 */
class ChatHosts(private val backend: Backend) : AutoCloseable {

    init {
        run("start")
        System.setProperty("javax.net.ssl.trustStore", File("../target/chat/truststore.p12").absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }

    /** [alias] logged in to XMPP from another device. */
    fun login(alias: String) = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setXmppDomain("localhost").setHost("127.0.0.1").build())
        .apply { connect().login(backend.userId(alias), backend.signIn(alias)[0]) }

    private fun run(command: String) {
        val process = ProcessBuilder("bash", "../stubs/chat/hosts.sh", command).inheritIO()
            .apply { environment()["BACKEND_URL"] = backend.url().trimEnd('/') }.start()
        check(process.waitFor() == 0) { "stubs/chat/hosts.sh $command failed" }
    }

    override fun close() {
        run("stop")
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword").forEach(System::clearProperty)
    }
}
