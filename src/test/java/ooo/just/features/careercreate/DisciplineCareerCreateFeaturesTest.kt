/*
 * Runs each discipline's own career-create feature with a State already holding every other field,
 * types one first field and checks the shared sequence of logged steps. The CareerSteps fakes and
 * the careers repository write to one log, and creates() compares it with profile, token, the
 * career call and finished, then checks the single news sent. careerCreateSchedulers runs before
 * each test and the Rx plugins are reset after it. Two tests render forms instead of sending
 * wishes: one builds the classic views directly in a bare activity, the other starts Koin with the
 * app's feature modules, opens the rugby, soccer and volleyball fragments and reads their labels,
 * stopping Koin afterwards.
 */
package ooo.just.features.careercreate

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.badoo.mvicore.feature.Feature
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.career.CreateBladeAndSoulCareerUseCase
import ooo.just.domain.usecases.career.CreateCsgoCareerUseCase
import ooo.just.domain.usecases.career.CreateDota2CareerUseCase
import ooo.just.domain.usecases.career.CreateFitnessCareerUseCase
import ooo.just.domain.usecases.career.CreateFootballCareerUseCase
import ooo.just.domain.usecases.career.CreateIceHockeyCareerUseCase
import ooo.just.domain.usecases.career.CreateLeagueOfLegendsCareerUseCase
import ooo.just.domain.usecases.career.CreateLineage2CareerUseCase
import ooo.just.domain.usecases.career.CreateOverwatchCareerUseCase
import ooo.just.domain.usecases.career.CreateRevelationCareerUseCase
import ooo.just.domain.usecases.career.CreateRugbyCareerUseCase
import ooo.just.domain.usecases.career.CreateSoccerCareerUseCase
import ooo.just.domain.usecases.career.CreateValorantCareerUseCase
import ooo.just.domain.usecases.career.CreateVolleyballCareerUseCase
import ooo.just.domain.usecases.career.CreateWowCareerUseCase
import ooo.just.features.basketballcareercreate.BasketballCareerCreateView
import ooo.just.features.bladeandsoulcareercreate.BladeAndSoulCareerCreateFeature
import ooo.just.features.csgocareercreate.CsgoCareerCreateFeature
import ooo.just.features.dota2careercreate.Dota2CareerCreateFeature
import ooo.just.features.fitnesscareercreate.FitnessCareerCreateFeature
import ooo.just.features.footballcareercreate.FootballCareerCreateFeature
import ooo.just.features.footballcareercreate.FootballCareerCreateView
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateFeature
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateView
import ooo.just.features.lineage2careercreate.Lineage2CareerCreateFeature
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature
import ooo.just.features.overwatchcareercreate.OverwatchCareerCreateFeature
import ooo.just.features.recordingCoordinator
import ooo.just.features.repository
import ooo.just.features.revelationcareercreate.RevelationCareerCreateFeature
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFeature
import ooo.just.features.rugbycareercreate.RugbyCareerCreateFragment
import ooo.just.features.rugbycareercreate.rugbyCareerCreateModule
import ooo.just.features.soccercareercreate.SoccerCareerCreateFeature
import ooo.just.features.soccercareercreate.SoccerCareerCreateFragment
import ooo.just.features.soccercareercreate.soccerCareerCreateModule
import ooo.just.features.valorantcareercreate.ValorantCareerCreateFeature
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFeature
import ooo.just.features.volleyballcareercreate.VolleyballCareerCreateFragment
import ooo.just.features.volleyballcareercreate.volleyballCareerCreateModule
import ooo.just.features.wowcareercreate.WowCareerCreateFeature
import ooo.just.justapp.di.featureModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Creating a career in each discipline's own form: a filled form creates the sportsman profile,
 * refreshes the token, creates the career with the typed first field, marks the registration
 * finished and reports the career created.
 */
@RunWith(AndroidJUnit4::class)
class DisciplineCareerCreateFeaturesTest {

    /**
     * JUnit builds a new test instance for each test, so this log starts empty in every test.
     */
    private val steps = CareerSteps()
    /**
     * Any career method logs its name and the string of its first argument; the expected lines in
     * the tests show that argument as the typed nickname or height, e.g. "createSoccerCareer 180".
     */
    private val careers = repository<SportsmanCareerRepository> { method, args ->
        Completable.fromAction { steps.log += "$method ${args[0]}" }
    }
    /**
     * Professional experience with a classic discipline, for the height-and-weight forms; the
     * esports profile on the next line uses Amateur.
     */
    private val classic = SportsmanProfileEntity(Experience.Professional, discipline(isClassic = true), jobStatus = null)
    private val esports = SportsmanProfileEntity(Experience.Amateur, discipline(isEsports = true), jobStatus = null)
    /**
     * One rank given to every form whose State takes a highest rank.
     */
    private val rank = RankEntity("1", "Top")

    /**
     * A fresh TestScheduler per test; it is never advanced, so timers on it never fire.
     */
    @Before
    fun setUp() = careerCreateSchedulers(TestScheduler())

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** Sends [wishes] to [feature] and checks the steps, with [career] as the career's request. */
    private fun <W : Any> creates(career: String, feature: Feature<W, *, *>, vararg wishes: W) {
        // Subscribed before any wish is sent, so news emitted while the wishes run is caught.
        val news = TestObserver<Any>().also { feature.news.subscribe(it) }
        wishes.forEach(feature::accept)
        // Profile entries carry a per-run key and are cut down to "profile"; every other entry
        // must match exactly, so the career line checks both the method called and its first
        // argument.
        assertEquals(listOf("profile", "token", career, "finished"), steps.log.map { if (it.startsWith("profile")) "profile" else it })
        // News types differ per feature, so the single news is matched by its string naming
        // SportsmanCareerCreated; the message shows all news on failure.
        assertTrue("${news.values()}", "SportsmanCareerCreated" in news.values().single().toString())
    }

    /**
     * Pairs each enum value with true, building the option-to-flag lists the States take with
     * every option flagged.
     */
    private fun <T : Enum<T>> all(values: Array<T>) = values.map { it to true }

    /**
     * Specializations, faction and server are set in State, so the nickname is the only value
     * still to type; "Hero" must reach the career call.
     */
    @Test
    fun bladeAndSoul() = creates("createBladeAndSoulCareer Hero", BladeAndSoulCareerCreateFeature(
        BladeAndSoulCareerCreateFeature.State(esports, specializations = all(BladeAndSoulSpecialization.values()),
            faction = BladeAndSoulFaction.values().first(), server = "Aden"),
        CreateBladeAndSoulCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), BladeAndSoulCareerCreateFeature.Wish.ChangeNickname("Hero"), BladeAndSoulCareerCreateFeature.Wish.CreateCareer)

    /**
     * Team roles and highest rank are prefilled; "Neo" is expected as the career call's first
     * argument.
     */
    @Test
    fun csgo() = creates("createCsgoCareer Neo", CsgoCareerCreateFeature(
        CsgoCareerCreateFeature.State(esports, teamRole = all(CsgoTeamRole.values()), highestRank = rank),
        CreateCsgoCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), CsgoCareerCreateFeature.Wish.ChangeNickname("Neo"), CsgoCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun dota2() = creates("createDota2Career Neo", Dota2CareerCreateFeature(
        Dota2CareerCreateFeature.State(esports, teamRole = all(Dota2TeamRole.values()), highestRank = rank),
        CreateDota2CareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), Dota2CareerCreateFeature.Wish.ChangeNickname("Neo"), Dota2CareerCreateFeature.Wish.CreateCareer)

    /**
     * Weight, team roles and matches are prefilled; the height is typed as text and "180" must
     * appear as the career call's argument.
     */
    @Test
    fun fitness() = creates("createFitnessCareer 180", FitnessCareerCreateFeature(
        FitnessCareerCreateFeature.State(classic, weight = 80, teamRoles = all(FitnessTeamRole.values()), matchesPlayed = 5),
        CreateFitnessCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), FitnessCareerCreateFeature.Wish.ChangeHeight("180"), FitnessCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun football() = creates("createFootballCareer 180", FootballCareerCreateFeature(
        FootballCareerCreateFeature.State(classic, weight = 80, teamRole = FootballTeamRole.values().first(), matchesPlayed = 5),
        CreateFootballCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), FootballCareerCreateFeature.Wish.ChangeHeight("180"), FootballCareerCreateFeature.Wish.CreateCareer)

    /**
     * Every other numeric field is prefilled, leaving height as the only value typed before
     * CreateCareer.
     */
    @Test
    fun iceHockey() = creates("createIceHockeyCareer 180", IceHockeyCareerCreateFeature(
        IceHockeyCareerCreateFeature.State(classic, weight = 80, teamRole = IceHockeyTeamRole.values().first(),
            strongArm = StrongArm.values().first(), matchesPlayed = 5, passes = 3, goals = 2, minutesOnField = 60),
        CreateIceHockeyCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), IceHockeyCareerCreateFeature.Wish.ChangeHeight("180"), IceHockeyCareerCreateFeature.Wish.CreateCareer)

    /**
     * The basketball, football and ice hockey forms offer each row their career takes; the league
     * only to professionals where the form knows the experience.
     */
    @Test
    fun classicFormsOfferEveryRowOfTheirCareer() {
        // A bare AppCompatActivity supplies the context and the fragment manager passed to each
        // view's constructor.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialogs = activity.supportFragmentManager
        // Basketball gets true and ice hockey false; the expected rows show League for the first
        // and not the second, while football, with no flag, shows it.
        val forms = listOf<MviCoreViewBinding<*, *, *>>(BasketballCareerCreateView(dialogs, true),
            FootballCareerCreateView(dialogs), IceHockeyCareerCreateView(dialogs, false))
        val rows = forms.map { view ->
            val root = view.createView(LayoutInflater.from(activity), FrameLayout(activity))!!
            view.onStart(activity)
            val form = (root as ViewGroup).descendants.filterIsInstance<RecyclerView>().single()
            // An exact 1000×9000 px size lets the RecyclerView lay out every row at once, since it
            // only creates children that fit within its height.
            form.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
            form.layout(0, 0, 1000, 9000)
            // Non-empty texts are joined with ", " in view order, giving one string per form to
            // compare.
            form.descendants.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.joinToString()
        }
        assertEquals(listOf(
            "Height, cm, Weight, kg, League, Team role, Strong arm, Matches played, Points, Passes, Rebounds, Steals, Minutes on field",
            "Height, cm, Weight, kg, League, Team role, Matches played",
            "Height, cm, Weight, kg, Team role, Strong arm, Matches played, Passes, Goals, Minutes on field"
        ), rows)
    }

    @Test
    fun leagueOfLegends() = creates("createLeagueOfLegendsCareer Neo", LeagueOfLegendsCareerCreateFeature(
        LeagueOfLegendsCareerCreateFeature.State(esports, teamRole = all(LeagueOfLegendsTeamRole.values()), highestRank = rank),
        CreateLeagueOfLegendsCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), LeagueOfLegendsCareerCreateFeature.Wish.ChangeNickname("Neo"), LeagueOfLegendsCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun lineage2() = creates("createLineage2Career Hero", Lineage2CareerCreateFeature(
        Lineage2CareerCreateFeature.State(esports, specializations = all(Lineage2Specialization.values()), server = "Aden"),
        CreateLineage2CareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), Lineage2CareerCreateFeature.Wish.ChangeNickname("Hero"), Lineage2CareerCreateFeature.Wish.CreateCareer)

    /**
     * Overwatch's State also takes an MMR and a platform list, both set here with every platform
     * flagged.
     */
    @Test
    fun overwatch() = creates("createOverwatchCareer Neo", OverwatchCareerCreateFeature(
        OverwatchCareerCreateFeature.State(esports, highestMmr = 3000, teamRole = all(OverwatchTeamRole.values()),
            highestRank = rank, platforms = all(Platform.values())),
        CreateOverwatchCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), OverwatchCareerCreateFeature.Wish.ChangeNickname("Neo"), OverwatchCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun revelation() = creates("createRevelationCareer Hero", RevelationCareerCreateFeature(
        RevelationCareerCreateFeature.State(esports, specializations = all(RevelationSpecialization.values()), server = "Aden"),
        CreateRevelationCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), RevelationCareerCreateFeature.Wish.ChangeNickname("Hero"), RevelationCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun rugby() = creates("createRugbyCareer 180", RugbyCareerCreateFeature(
        RugbyCareerCreateFeature.State(classic, weight = 80, teamRole = RugbyTeamRole.values().first(), matchesPlayed = 5),
        CreateRugbyCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), RugbyCareerCreateFeature.Wish.ChangeHeight("180"), RugbyCareerCreateFeature.Wish.CreateCareer)

    /**
     * Soccer adds strong leg, passes and goals to the prefilled fields; the height is still the
     * one typed value.
     */
    @Test
    fun soccer() = creates("createSoccerCareer 180", SoccerCareerCreateFeature(
        SoccerCareerCreateFeature.State(classic, weight = 80, teamRole = SoccerTeamRole.values().first(),
            strongLeg = StrongLeg.values().first(), matchesPlayed = 5, passes = 3, goals = 2),
        CreateSoccerCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), SoccerCareerCreateFeature.Wish.ChangeHeight("180"), SoccerCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun valorant() = creates("createValorantCareer Neo", ValorantCareerCreateFeature(
        ValorantCareerCreateFeature.State(esports, mostPlayedCharacters = all(ValorantCharacter.values()),
            teamRole = all(ValorantTeamRole.values()), highestRank = rank),
        CreateValorantCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), ValorantCareerCreateFeature.Wish.ChangeNickname("Neo"), ValorantCareerCreateFeature.Wish.CreateCareer)

    @Test
    fun volleyball() = creates("createVolleyballCareer 180", VolleyballCareerCreateFeature(
        VolleyballCareerCreateFeature.State(classic, weight = 80, teamRole = VolleyballTeamRole.values().first(), matchesPlayed = 5),
        CreateVolleyballCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), VolleyballCareerCreateFeature.Wish.ChangeHeight("180"), VolleyballCareerCreateFeature.Wish.CreateCareer)

    /**
     * Faction, server and the stats link are prefilled, leaving the nickname "Hero" to type.
     */
    @Test
    fun worldOfWarcraft() = creates("createWowCareer Hero", WowCareerCreateFeature(
        WowCareerCreateFeature.State(esports, specializations = all(WowSpecialization.values()),
            faction = WowFaction.values().first(), server = "Aden", statsLink = "https://wow.example/hero"),
        CreateWowCareerUseCase(careers), steps.createProfile, steps.refreshToken, steps.markFinished, steps.online
    ), WowCareerCreateFeature.Wish.ChangeNickname("Hero"), WowCareerCreateFeature.Wish.CreateCareer)

    /** The rugby, soccer and volleyball forms, opened as the app opens them, show a row for each field their career takes. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun rugbySoccerAndVolleyballFormsShowEveryField() {
        // Koin gets the app's featureModule and each form's module, plus a test module providing
        // the logging use cases, the connection fake and a recording coordinator for the fragments
        // to resolve.
        startKoin {
            modules(featureModule, rugbyCareerCreateModule, soccerCareerCreateModule, volleyballCareerCreateModule, module {
                single { steps.createProfile }; single { steps.refreshToken }; single { steps.markFinished }; single { steps.online }
                single { CreateRugbyCareerUseCase(careers) }; single { CreateSoccerCareerUseCase(careers) }; single { CreateVolleyballCareerUseCase(careers) }
                single { recordingCoordinator(mutableListOf()) }
            })
        }
        // The try/finally stops Koin even when a fragment fails, since Koin's context is global
        // and a later startKoin would throw while it is still started.
        val forms = try {
            listOf(RugbyCareerCreateFragment.newInstance(classic), SoccerCareerCreateFragment.newInstance(classic),
                VolleyballCareerCreateFragment.newInstance(classic)).map { fragment ->
                Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
                    .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                // Idling the main looper runs pending messages after commitNow, and the h1200dp
                // qualifier gives a tall screen, so the form rows exist before labels are read.
                shadowOf(Looper.getMainLooper()).idle()
                labels(fragment.requireView())
            }
        } finally {
            // Runs after all three fragments are read or on the first failure.
            stopKoin()
        }

        // Rugby and volleyball share one expected label list; soccer adds strong leg, passes and
        // goals.
        val rugbyOrVolleyball = listOf("Height, cm", "Weight, kg", "League", "Team role", "Matches played")
        assertEquals(listOf(rugbyOrVolleyball,
            listOf("Height, cm", "Weight, kg", "League", "Team role", "Strong leg", "Matches played", "Passes", "Goals"),
            rugbyOrVolleyball), forms)
    }

    /**
     * Depth-first over children in index order, so labels come out in the order the views are
     * nested.
     */
    private fun labels(view: View): List<String> = when {
        // NO_ID is ruled out first because getResourceEntryName throws for an id without a
        // resource; only TextViews whose id name ends in "_label" count.
        view is TextView && view.id != View.NO_ID && view.resources.getResourceEntryName(view.id).endsWith("_label") -> listOf(view.text.toString())
        // Each child's labels are gathered in turn and flattened into one list.
        view is ViewGroup -> (0 until view.childCount).flatMap { labels(view.getChildAt(it)) }
        else -> emptyList()
    }
}
