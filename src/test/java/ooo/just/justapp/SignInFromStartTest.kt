/*
 * Drives MainActivity's screens under Robolectric as a user would. Views are found by resource-id
 * name or by shown text, clicked and typed into, and the main looper is idled after each step.
 * start prepares the app before the activity launches: it resets OkHttp's platform, brings up chat
 * hosts for the chat test only, starts WorkManager, points the remote config at this class's
 * Backend and registers the location service's binder. settle is the wait that every step goes
 * through, and on failure it reports the current screen and every window's text. The Backend
 * persists to a temporary data file and issues the codes the tests type.
 */
package ooo.just.justapp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManagerInitializer
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import ooo.just.domain.entities.ChatEntity
import ooo.just.features.singlechat.SingleChatFeature
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.messaging.XmppFeature
import ooo.just.justapp.notifications.JustPushNotificationsService
import ooo.just.justapp.ui.main.MainActivity
import ooo.just.stubs.backend.Backend
import ooo.just.stubs.backend.Settings
import okhttp3.internal.platform.Platform
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Registration, sign-in and log-out through the app's screens, from the start as AppStartTest sets
 * it up (JustApp, MainActivity), against a backend stand-in of its own (and, for the chat, the chat
 * hosts).
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class SignInFromStartTest {

    /**
     * A fresh directory for each test instance; stop deletes it along with the data file.
     */
    private val backendData = Files.createTempDirectory("backend").resolve("data.json")
    private val backend = Backend.start(0, Settings().hmacKey("HMAC_SECRET_PLACEHOLDER").dataFile(backendData).quiet(true))
    private lateinit var hosts: AppHosts
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    /** OkHttp's TLS platform, chosen once a JVM: the chat test's is the JDK's, an earlier test's may be Conscrypt's. */
    private val platform = Platform.get()

    /**
     * Gives the running test's method name, which start checks so that the chat hosts come up only
     * for the chat test.
     */
    @get:Rule
    val test = TestName()
    /**
     * Null unless the chat test runs; stop closes it only when it is set.
     */
    private var chat: ChatHosts? = null

    @Before
    fun start() {
        // Reset before the app builds its HTTP clients, so the TLS platform is picked again under
        // this test's ConscryptMode.
        Platform.resetForTests()
        // The chat test's hosts, whose certificate the app's chat connection takes in when it is built.
        if (test.methodName == "aUserSignedInByPhoneChatsWithoutLeavingTheApp") chat = ChatHosts(backend)
        val application = ApplicationProvider.getApplicationContext<Application>()
        AppInitializer.getInstance(application).initializeComponent(WorkManagerInitializer::class.java)
        // AppHosts with this test's backend, whose codes the test reads.
        val startBackend = System.getProperty("just.backend")
        // AppHosts.start reads just.backend. When it is set, AppHosts starts no Backend of its own
        // and takes this one's URL.
        System.setProperty("just.backend", backend.url())
        hosts = AppHosts.start()
        // The previous value, or its absence, is put back so the JVM property doesn't keep
        // pointing at a Backend that is stopped after this test.
        if (startBackend == null) System.clearProperty("just.backend") else System.setProperty("just.backend", startBackend)
        hosts.pointRemoteConfig()
        val intent = Intent(application, ForegroundLocationService::class.java)
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, ForegroundLocationService::class.java), service.onBind(intent)
        )
        // Launched only after the remote config is pointed and the service's binder is registered,
        // both of which the activity's start relies on.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity = it }
        // Waits until the container holds a fragment, so every test begins from a first screen.
        settle { screen() != null }
    }

    @After
    fun stop() {
        // Closing first takes the activity through pause, and the next wait depends on that.
        scenario.close()
        // The chat connection's pause lands on the main thread: run before the app goes, or its reconnecting outlives the test.
        settle { !GlobalContext.get().get<XmppFeature>().state.isOnResume }
        // The chat hosts go down only after the chat connection has paused.
        chat?.close()
        stopKoin()
        backend.stop()
        backendData.parent.toFile().deleteRecursively()
        // Gives back the platform found when this instance was made, so later tests in the JVM get
        // the one they had.
        Platform.resetForTests(platform)
    }

    /**
     * The fragment in the main container, or null before the first one is added; screens are told
     * apart by its class's simple name.
     */
    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.framelayout_container)

    /** Runs the main thread until [done], while the app's requests are answered on their own threads. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Idling before each check runs what background threads posted to the main thread; the
            // sleep gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // After 10 seconds the failure names the current screen and lists every window's visible
        // text.
        throw AssertionError("stuck on ${dump()}")
    }

    /**
     * Resolves the id by name at run time in the app's package, and searches only the current
     * screen's views.
     */
    private fun <T : View> find(id: String): T =
        screen()!!.requireView().findViewById(activity.resources.getIdentifier(id, "id", activity.packageName))

    private fun click(id: String) {
        // Each click idles the main looper so its effects are in place before the next step.
        find<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: String, text: String) = type(find<EditText>(id), text)

    private fun type(field: EditText, text: String) {
        field.setText(text)
        // Some screens take what is typed after a pause (600 ms).
        Thread.sleep(700)
        // After the wait, idling runs what the screen posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the view showing [text] (or its clickable parent), in the top window that has one: a screen, sheet or dialog. */
    private fun clickText(text: String) {
        var view: View? = null
        // Windows are searched from the last one added, so a sheet or dialog wins over the screen
        // beneath it; the match is passed out through the captured var.
        settle { view = windows().asReversed().firstNotNullOfOrNull { withText(it, text) }; view != null }
        // Climbs from the text view through its parents to the first clickable one; first() throws
        // if none is clickable.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun withText(view: View, text: String): View? = when {
        // isShown is false when the view or any of its ancestors is hidden, so hidden copies of a
        // text are skipped.
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Reads WindowManagerGlobal's private list of root views, one for each added window in the
     * order they were added; clickText reverses that order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<View>

    private fun dump(): String = "${screen()?.javaClass?.simpleName}: " + windows().flatMap { texts(it) }.joinToString(" | ")

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Waits for a screen by its fragment class's simple name, and fails through settle after 10
     * seconds.
     */
    private fun on(name: String) = settle { screen()?.javaClass?.simpleName == name }

    /** A registered user with an e-mail signs in by it, to their own profile. */
    private fun signInByEmail() {
        // The user and the e-mail are set up on the Backend directly, as that user, before the
        // app's screens are used.
        backend.createUser("ivan", "Ivan Petrov", "+79001234567")
        backend.call("ivan", "POST", "api/update-email", """{"data":{"type":"users","attributes":{"email":"ivan@example.com"}}}""")
        click("button_login_by_email")
        on("EmailFragment")
        type("edittext_email", "ivan@example.com")
        click("button_email_send")
        on("EmailCodeFragment")
        // Read after the send, so the code is the one the Backend issued for that e-mail.
        type("edittext_emailcode_code", backend.lastCode("ivan@example.com"))
        on("ProfileHostFragment")
    }

    /** The form's text fields, in order. */
    private fun fields(view: View = screen()!!.requireView()): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The (merged) semantics nodes of the screen's Compose content. */
    private fun nodes(view: View = screen()!!.requireView()): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString()

    /** Number, code (a wrong one refused), name and alias, role, discipline (searched), sportsman profile (an empty date refused), career, "profile created", own profile (no disability). */
    @Test
    fun aNewUserRegistersByPhoneThroughToTheirOwnProfile() {
        click("button_login_by_phone_number")
        on("PhoneFragment")
        type("edittext_phone_phonenumber", "9007654321")
        click("button_phone_send")
        on("PhoneCallCodeFragment")
        // The wrong code is made to differ from the issued one: 1111 if the issued code is 0000,
        // otherwise 0000.
        val code = backend.lastCode("+79007654321")
        type("edittext_sms_code", if (code == "0000") "1111" else "0000")
        // Waits for the refusal before the right code is typed into the same field.
        settle { "Invalid code" in dump() }
        type("edittext_sms_code", code)
        on("CreateUserFragment")
        type("edittext_nameformitem_value", "Anna Smirnova")
        type("edittext_signededitablecheckableformitem2_value", "anna")
        click("button_createprofile_complete")
        on("RolesFragment")
        // The user exists on the Backend once the profile is completed, before any role is chosen.
        assertNotNull(backend.userId("anna"))

        clickText("Sportsman")
        click("button_roles_next")
        on("DisciplinesFragment")
        click("menuitem_search")
        type("edittext_supporteddisciplines_search", "ball")
        // The search narrows the list to four disciplines under the header, in the order shown.
        assertEquals(
            listOf("Choose the discipline you play", "Basketball", "Volleyball", "American football", "Baseball"),
            texts(find("recyclerview_supporteddisciplines"))
        )
        clickText("Basketball")
        on("CreateSportsmanProfileFragment")
        clickText("Country / region")
        on("CountriesFragment")
        // The rows grow with their flags once loaded, so Germany is searched for, as in the profile editor's test.
        click("menuitem_search")
        type("edittext_countries_search", "Germ")
        clickText("Germany")
        on("CreateSportsmanProfileFragment")
        clickText("City")
        on("CitiesFragment")
        clickText("Berlin")
        on("CreateSportsmanProfileFragment")
        click("button_createsportsmanprofile_create")
        // Creating the profile with an empty date of birth is refused with this prompt.
        settle { "Enter your date of birth" in dump() }
        clickText("Date of birth")
        clickText("Done")
        click("button_createsportsmanprofile_create")
        on("BasketballCareerCreateFragment")
        // zip stops at the shorter list, so only the first two fields are filled, in the form's
        // order.
        fields().zip(listOf("190", "85")).forEach { (field, text) -> type(field, text) }
        click("button_basketballcareer_complete")
        on("ProfileCreatedFragment")
        assertTrue(nodes().map { it.text() }.toString(), nodes().any { it.text() == "Your sportsman profile is ready" })
        // The Compose button has no View to click, so its semantics click action is invoked
        // directly.
        nodes().first { it.text() == "DONE" }.config[SemanticsActions.OnClick].action!!()
        on("ProfileHostFragment")
        clickText("Career")
        // The career tab shows the place, the role and discipline, and the 190 typed earlier.
        settle { dump().let { "Germany, Berlin" in it && "Amateur sportsman • Basketball" in it && "190" in it } }
        // "Limited possibilities: None" on the form: the own profile shows no such row.
        assertEquals(View.GONE, find<View>("fieldview_profile_disability").visibility)
    }

    /** A user signed in through the phone and code screens is on the chat at once; a message written to Ann reaches her. */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun aUserSignedInByPhoneChatsWithoutLeavingTheApp() {
        backend.createUser("ann", "Ann", "+79000000001")
        backend.createUser("bob", "Bob", "+79000000002")
        // The other user logs in and adds the listener before the app signs in, so no message is
        // missed.
        val ann = chat!!.login("ann")
        val received = CopyOnWriteArrayList<String>()
        // Smack calls the listener on its own threads, which is why a concurrent list is used for
        // the test thread to read.
        ChatManager.getInstanceFor(ann).addIncomingListener { _, message, _ -> received += message.body }
        click("button_login_by_phone_number")
        on("PhoneFragment")
        type("edittext_phone_phonenumber", "9000000002")
        click("button_phone_send")
        on("PhoneCallCodeFragment")
        type("edittext_sms_code", backend.lastCode("+79000000002"))
        on("ProfileHostFragment")
        // Sending waits until the app's chat connection is authenticated.
        settle { GlobalContext.get().get<XMPPTCPConnection>().isAuthenticated }
        val chatWithAnn = GlobalContext.get().get<SingleChatFeature> { parametersOf(ChatEntity(backend.userId("ann"), "Ann", "", "ann", "")) }
        chatWithAnn.accept(SingleChatFeature.Wish.ChangeMessageDraft("Hi Ann"))
        // Idled so the draft reaches the feature's state before the send reads it.
        shadowOf(Looper.getMainLooper()).idle()
        chatWithAnn.accept(SingleChatFeature.Wish.SendMessage)
        settle { received == listOf("Hi Ann") }
        ann.disconnect()
    }

    @Test
    fun aRegisteredUserSignsInByEmail() {
        signInByEmail()
        assertTrue(dump(), texts(screen()!!.requireView()).containsAll(listOf("Ivan Petrov", "ivan@example.com")))
    }

    @Test
    fun aSignedInUserLogsOut() {
        signInByEmail()
        click("menuitem_profile_options")
        clickText("Settings")
        on("SettingsFragment")
        // The Log out row is the last item; scrolling to it makes the list bind it, so clickText
        // can find it shown.
        find<RecyclerView>("recyclerview_settings_form").run { scrollToPosition(adapter!!.itemCount - 1) }
        shadowOf(Looper.getMainLooper()).idle()
        clickText("Log out")
        // Confirms the dialog that Log out opens.
        clickText("OK")
        on("LoginFragment")
    }

    @Test
    fun aSignedInUserLogsOutAfterTheAppWasPausedOnTheSettings() {
        signInByEmail()
        click("menuitem_profile_options")
        clickText("Settings")
        on("SettingsFragment")
        // Paused and resumed, e.g. behind another window, without its views being rebuilt.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        find<RecyclerView>("recyclerview_settings_form").run { scrollToPosition(adapter!!.itemCount - 1) }
        shadowOf(Looper.getMainLooper()).idle()
        clickText("Log out")
        clickText("OK")
        on("LoginFragment")
    }

    @Test
    fun aCountryAndCityPickedInTheProfileEditorCloseOnlyTheirPickers() {
        signInByEmail()
        click("menuitem_profile_options")
        clickText("Edit profile")
        on("EditUserProfileFragment")
        // The waits for the editor after each pick check that only the picker closed.
        click("chooserview_edituserprofile_country")
        on("CountriesFragment")
        click("menuitem_search")
        type("edittext_countries_search", "Germ")
        clickText("Germany")
        on("EditUserProfileFragment")
        click("chooserview_edituserprofile_city")
        on("CitiesFragment")
        clickText("Berlin")
        on("EditUserProfileFragment")
        assertTrue(dump(), texts(screen()!!.requireView()).containsAll(listOf("Germany", "Berlin")))
    }

    @Test
    fun aNewPushTokenReachesTheBackend() {
        signInByEmail()
        // A new service instance is handed the token directly, as the push service would hand it.
        Robolectric.buildService(JustPushNotificationsService::class.java).create().get().onNewToken("new-push-token")
        // Finding the token in the Backend's data file shows that it was stored there.
        settle { Files.readString(backendData).contains("new-push-token") }
    }
}
