/*
 * Runs the signed-in app against a backend started from a temporary data file, withdraws through
 * the backend's API, and checks the wallet's history after the screen shows again. The user is set
 * up in a first backend run. The file is then edited to give that user a twigseAccount, and a
 * second run serves the app.
 */
package ooo.just.features.wallet

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.nio.file.Files
import ooo.just.composeui.items.HistoryItem
import ooo.just.features.miningactivity.SignedInApp
import ooo.just.justapp.JustApp
import ooo.just.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class WalletWithdrawalTest {

    /**
     * Shown again after a withdrawal, the wallet lists it once, as a minus, though the list's end
     * asks for more while the first page loads.
     */
    @Test
    fun aWithdrawalShowsOnceAsAMinus() {
        // The stand-in links no partner account; its data file can hold one.
        val file = Files.createTempFile("wallet", ".json")
        Backend.start(0, SignedInApp.settings().dataFile(file)).run {
            createUser("saver", "Saver", "+79990000032")
            setBalance("saver", 100000.0)
            stop()
        }
        // A plain text replace that depends on the alias being written exactly as "alias":"saver"
        // with no spaces; if it isn't, the file stays unchanged.
        Files.writeString(file, Files.readString(file).replace("\"alias\":\"saver\"", "\"alias\":\"saver\",\"twigseAccount\":\"T-1\""))
        SignedInApp(Backend.start(0, SignedInApp.settings().dataFile(file)), "saver", "+79990000032").use { app ->
            val wallet = app.get<WalletFeature>()
            wallet.accept(WalletFeature.Wish.OnResume)
            // The first history load finishes before the withdrawal, so the later resume starts a
            // fresh load.
            app.await { !wallet.state.isHistoryLoading }
            app.backend.call("saver", "POST", "api/transactions/withdraw",
                """{"data":{"type":"sap_withdraw_request","attributes":{"amount":30000}}}""")

            wallet.accept(WalletFeature.Wish.OnResume)
            shadowOf(Looper.getMainLooper()).idle()
            // Sent right after the resume, while its first page may still be loading; this is the
            // timing in which the withdrawal could be listed twice.
            wallet.accept(WalletFeature.Wish.LoadMoreHistoryTransactions)
            app.await { wallet.state.historyItems.isNotEmpty() }
            // The condition never holds, so this waits out its whole limit of 25, giving any
            // second page time to arrive before the assert.
            app.await(25) { false }

            assertEquals(listOf("- 30000.0"), wallet.state.historyItems.map { (it as HistoryItem).sap })
        }
        Files.delete(file)
    }
}
