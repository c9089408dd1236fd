/*
 * Checks WithdrawalSapFeature, taken from the app's Koin graph for a signed-in user, against a
 * local Backend whose state lives in a temporary JSON data file. Each test runs the Backend twice
 * on that file. The first run creates the user. The record is then edited to carry a linked
 * account, and a second run serves it to the app. The feature gets an amount wish and then the
 * click wish, and the result is read from its news or its state.
 */
package ooo.just.features.withdrawalsap

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import java.nio.file.Files
import ooo.just.features.withdrawalsap.WithdrawalSapFeature.News
import ooo.just.features.withdrawalsap.WithdrawalSapFeature.Wish
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class WithdrawalSapFeatureTest {

    /**
     * Withdrawing SAP to the partner account: the amount set on the screen reaches the
     * server, which takes it off the balance, and the feature opens the receipt for it.
     */
    @Test
    fun aWithdrawalReachesTheServerAndOpensTheReceipt() {
        // The stand-in links no partner account; its data file can hold one.
        val file = Files.createTempFile("withdrawal", ".json")
        val settings = Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true).dataFile(file)
        // This run only creates the user, and it is stopped so that the record read from the data
        // file on the next line can be edited before any server uses it again.
        Backend.start(0, settings).run { createUser("saver", "Saver", "+79990000033"); stop() }
        // String.replace puts the account right after the alias; if the record's text doesn't
        // match exactly, nothing changes and the user stays without an account.
        Files.writeString(file, Files.readString(file).replace("\"alias\":\"saver\"", "\"alias\":\"saver\",\"twigseAccount\":\"T-1\""))
        SignedInApp("saver", backend = Backend.start(0, settings)).use { app ->
            app.backend.setBalance("saver", 100000.0)
            val feature = app.get<WithdrawalSapFeature>(100000f, 0.4f, 0.01f)
            val news = mutableListOf<News>()
            Observable.wrap(feature.news).subscribe { news += it }

            app.send(feature, Wish.WithdrawalSap(30000f), Wish.OnWithdrawalClick)
            app.await { news.isNotEmpty() }

            // 300 is the 30000 withdrawn times the 0.01 passed to the feature; single() fails if
            // more than one news item arrived.
            assertEquals(300f, (news.single() as News.OpenReceipt).twigs)
            val balance = JSONObject(app.backend.call("saver", "GET", "api/transactions/balance", null))
            // 100000 less the 30000 withdrawn leaves 70000.
            assertEquals(70000.0, balance.getJSONObject("data").getJSONObject("attributes").getDouble("balance"), 0.0)
        }
        Files.delete(file)
    }

    /** A withdrawal the server turns down (over 40% of the balance) ends the withdrawing state. */
    @Test
    fun aRefusedWithdrawalEndsTheWithdrawing() {
        val file = Files.createTempFile("withdrawal", ".json")
        val settings = Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").quiet(true).dataFile(file)
        Backend.start(0, settings).run { createUser("saver", "Saver", "+79990000034"); stop() }
        Files.writeString(file, Files.readString(file).replace("\"alias\":\"saver\"", "\"alias\":\"saver\",\"twigseAccount\":\"T-1\""))
        SignedInApp("saver", backend = Backend.start(0, settings)).use { app ->
            app.backend.setBalance("saver", 60000.0)
            val feature = app.get<WithdrawalSapFeature>(60000f, 0.4f, 0.01f)

            // 30000 is half of the 60000 balance, above the 40% the server allows, so the server
            // refuses it; the state is checked once an error is set.
            app.send(feature, Wish.WithdrawalSap(30000f), Wish.OnWithdrawalClick)

            assertFalse(app.await(feature) { it.error != null }.isWithdrawing)
        }
        Files.delete(file)
    }
}
