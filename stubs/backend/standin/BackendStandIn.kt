/*
 * Stand-in for the app's backend, which can't be had here. One local HTTPS server answers for every
 * host the app names (REST under /api/, /agent/api/ and /upload-api/, the WebSocket of
 * DeviceWsManager, uploaded files), keeping all state in memory and changing it as requests
 * arrive. The app reaches it unchanged: the JVM's https proxy points at this server, which tunnels
 * each CONNECT to itself and shows a certificate for those hosts, signed by a CA that it writes into
 * the trust store it names.
 *
 * Tests start it in-process with shared(); run on its own: main().
 */
package standin

import com.google.gson.Gson
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class BackendStandIn {
    val server = MockWebServer()
    @Volatile
    var state = State()
        private set

    /** Forgets every account, upload and conversation. */
    fun reset() {
        state = State()
    }

    fun start(port: Int = 0) {
        val ca = HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in CA")
            .duration(3650, TimeUnit.DAYS).build()
        val leaf = HeldCertificate.Builder().signedBy(ca).commonName(HOSTS[0])
            .apply { HOSTS.forEach { addSubjectAlternativeName(it) } }
            .duration(3650, TimeUnit.DAYS).build()
        val certificates = HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate).build()
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.useHttps(certificates.sslSocketFactory(), true)
        server.dispatcher = Router()
        server.start(InetAddress.getByName("127.0.0.1"), port)

        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("stand-in-ca", ca.certificate)
        val file = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, STORE_PASSWORD.toCharArray()) }
        settings(file.path).forEach { (k, v) -> System.setProperty(k, v) }
    }

    /** The JVM settings that send the app's https traffic here. */
    fun settings(trustStore: String) = mapOf(
        "https.proxyHost" to "127.0.0.1",
        "https.proxyPort" to server.port.toString(),
        "javax.net.ssl.trustStore" to trustStore,
        "javax.net.ssl.trustStorePassword" to STORE_PASSWORD,
        "javax.net.ssl.trustStoreType" to "PKCS12",
    )

    private inner class Router : Dispatcher() {
        // Each tunnelled connection turns to TLS right after its CONNECT is answered.
        override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

        override fun dispatch(request: RecordedRequest): MockResponse {
            if (request.method == "CONNECT") return MockResponse()
            val call = Call(request, state)
            return try {
                route(call) ?: call.error(404, "not found: ${call.method} ${call.path}")
            } catch (e: Exception) {
                call.error(500, e.toString())
            }
        }
    }

    private fun route(call: Call): MockResponse? =
        Accounts.route(call) ?: Uploads.route(call) ?: Chat.route(call) ?: Skills.route(call) ?: Payments.route(call) ?: Devices.route(call) ?: Channels.route(call) ?: Credits.route(call)

    companion object {
        val HOSTS = listOf(
            "ai.example", "chat.example", "chat-backend.example", "uploads.example",
            "app.example", "assets.example", "app.service.example", "media.example",
        )
        private const val STORE_PASSWORD = "stand-in"
        val gson = Gson()

        @Volatile
        private var shared: BackendStandIn? = null

        /** The one instance of this JVM, started on first use (before any TLS use of the app). */
        fun shared(): BackendStandIn = shared ?: synchronized(this) {
            shared ?: BackendStandIn().also { it.start(); shared = it }
        }

        /** Runs it on its own (port: -Dstandin.port): prints the JVM settings that send an app's traffic here. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn()
            standIn.start(System.getProperty("standin.port", "0").toInt())
            standIn.settings(System.getProperty("javax.net.ssl.trustStore")).forEach { (k, v) -> println("-D$k=$v") }
            println("stand-in backend listening on 127.0.0.1:${standIn.server.port}")
            Thread.currentThread().join()
        }
    }
}
