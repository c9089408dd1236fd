/*
 * Holds, in Careers, one complete career entity per discipline, built from fixed values and from
 * enum selections where only the first value is picked. DisciplineCareerEditFeaturesTest drives
 * each discipline's edit feature with one such career and a professional profile and sends one
 * change. It then checks that the matching repository method was called exactly once with the
 * stored career changed in that field alone. Every use case records into the shared calls map, and
 * a shared TestScheduler standing in for the computation scheduler is advanced 200 ms before each
 * change. One test instead binds the basketball and fitness views to an activity and reads the
 * labels of the rows their forms lay out.
 */
package ooo.just.features.careeredit

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.badoo.mvicore.feature.Feature
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.R
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.repo.SportsmanProfileRepository
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveBasketballCareerUseCase
import ooo.just.domain.usecases.career.SaveBladeAndSoulCareerUseCase
import ooo.just.domain.usecases.career.SaveDota2CareerUseCase
import ooo.just.domain.usecases.career.SaveFitnessCareerUseCase
import ooo.just.domain.usecases.career.SaveLeagueOfLegendsCareerUseCase
import ooo.just.domain.usecases.career.SaveLineage2CareerUseCase
import ooo.just.domain.usecases.career.SaveOverwatchCareerUseCase
import ooo.just.domain.usecases.career.SaveRevelationCareerUseCase
import ooo.just.domain.usecases.career.SaveRugbyCareerUseCase
import ooo.just.domain.usecases.career.SaveSoccerCareerUseCase
import ooo.just.domain.usecases.career.SaveVolleyballCareerUseCase
import ooo.just.domain.usecases.career.SaveWowCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.basketballcareeredit.EditBasketballCareerBindings
import ooo.just.features.basketballcareeredit.EditBasketballCareerFeature
import ooo.just.features.basketballcareeredit.EditBasketballCareerView
import ooo.just.features.bladeandsoulcareeredit.BladeAndSoulCareerEditFeature
import ooo.just.features.dota2careeredit.EditDota2CareerFeature
import ooo.just.features.fitnesscareeredit.EditFitnessCareerBindings
import ooo.just.features.fitnesscareeredit.EditFitnessCareerFeature
import ooo.just.features.fitnesscareeredit.EditFitnessCareerView
import ooo.just.features.lineage2careeredit.Lineage2CareerEditFeature
import ooo.just.features.lolcareeredit.EditLeagueOfLegendsCareerFeature
import ooo.just.features.overwatchcareeredit.EditOverwatchCareerFeature
import ooo.just.features.recordingCoordinator
import ooo.just.features.revelationcareeredit.RevelationCareerEditFeature
import ooo.just.features.rugbycareeredit.EditRugbyCareerFeature
import ooo.just.features.savingRepository
import ooo.just.features.soccercareeredit.EditSoccerCareerFeature
import ooo.just.features.volleyballcareeredit.EditVolleyballCareerFeature
import ooo.just.features.wowcareeredit.WowCareerEditFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Complete careers of each discipline, as the server gives them, for the editors and the tabs seen by others. */
internal object Careers {
    /**
     * Turns an enum's values into value-to-selected pairs where only the first is selected, e.g.
     * three values give true, false, false.
     */
    private fun <T : Enum<T>> first(values: Array<T>) = values.map { it to (it == values.first()) }
    /**
     * none and noAchievement list every value of their enum as unselected.
     */
    private val none = TournamentExperience.values().map { it to false }
    private val noAchievement = Achievement.values().map { it to false }
    /**
     * One league and one rank shared by every career that takes them, so equality checks compare
     * the same instances.
     */
    val league = LeagueEntity("l1", "Pro League")
    val rank = RankEntity("r1", "Immortal")
    /**
     * Arguments are positional in constructor order; the tests change only the named height field
     * through copy.
     */
    val basketball = BasketballCareerEntity(198, 40, StrongArm.Right, BasketballTeamRole.values().first(), 95, 30, 50, 300, 120, 10, league = league)
    val bladeAndSoul = BladeAndSoulCareerEntity("Blade", BladeAndSoulFaction.values().first(), first(BladeAndSoulSpecialization.values()), "Aden")
    /**
     * The seven booleans are all false; the test changes only the nickname, so they must come back
     * unchanged.
     */
    val dota2 = Dota2CareerEntity("Miracle", first(Dota2TeamRole.values()), rank, none, noAchievement,
        false, false, false, false, false, false, false, league = league)
    val fitness = FitnessCareerEntity(first(FitnessTeamRole.values()), 12, 80, 180, league = league)
    val lol = LeagueOfLegendsCareerEntity("Faker", first(LeagueOfLegendsTeamRole.values()), rank, none, noAchievement,
        false, false, false, false, false, false, false, league = league)
    val lineage2 = Lineage2CareerEntity("Elf", first(Lineage2Specialization.values()), "Aden")
    val overwatch = OverwatchCareerEntity("Tracer", 3200, first(OverwatchTeamRole.values()), rank, none, noAchievement,
        first(Platform.values()), false, false, false, false, false, false, false, league = league)
    val revelation = RevelationCareerEntity("Mage", first(RevelationSpecialization.values()), "Aden")
    val rugby = RugbyCareerEntity(RugbyTeamRole.values().first(), 12, 90, 185, league = league)
    val soccer = SoccerCareerEntity(SoccerTeamRole.values().first(), StrongLeg.values().first(), 12, 5, 7, 75, 178, league = league)
    val volleyball = VolleyballCareerEntity(VolleyballTeamRole.values().first(), 12, 85, 195, league = league)
    val wow = WowCareerEntity("Thrall", WowFaction.values().first(), first(WowSpecialization.values()), "Aden", "https://wow.example/thrall")
    val football = FootballCareerEntity(FootballTeamRole.values().first(), 12, 78, 181, league = league)
    val iceHockey = IceHockeyCareerEntity(IceHockeyTeamRole.values().first(), StrongArm.Left, 12, 4, 6, 300, 88, 186, league = league)
    val valorant = ValorantCareerEntity("TenZ", first(ValorantCharacter.values()), first(ValorantTeamRole.values()), rank, none,
        noAchievement, false, false, false, false, false, false, false, league = league)
    /**
     * No test in this class edits this career.
     */
    val unsupported = UnsupportedDisciplineCareerEntity(nickname = "Magnus", height = 180, weight = 75)
}

/**
 * Editing one's own career in each discipline's editor:
 * an edited field is saved with the rest of the stored career.
 */
@RunWith(AndroidJUnit4::class)
class DisciplineCareerEditFeaturesTest {

    /**
     * Installed as the computation scheduler in setUp and advanced by hand, so delays on that
     * scheduler pass only when a test moves time.
     */
    private val time = TestScheduler()
    /**
     * Every repository below records into this one map, so each test sees all calls its feature
     * made.
     */
    private val calls = mutableMapOf<String, MutableList<Any?>>()
    /**
     * A professional profile with no discipline; the career start tests expect it saved back with
     * only careerStartedAt changed.
     */
    private val profile = SportsmanProfileEntity(experience = Experience.Professional, discipline = null, jobStatus = JobStatus.Free)
    private val info = SaveSportsmanInfoUseCase(savingRepository<SportsmanProfileRepository>(calls))
    /**
     * One recording career repository behind every save use case.
     */
    private val careers = savingRepository<SportsmanCareerRepository>(calls)
    /**
     * The connection status is read through a recording repository as well.
     */
    private val online = GetInternetConnectionStatusUseCase(savingRepository<InternetStateRepository>(calls))

    @Before
    fun setUp() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The same instance each time, so advancing time in a test moves the feature's scheduled
        // work.
        RxJavaPlugins.setComputationSchedulerHandler { time }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /** Once the [feature] has loaded its career, sends [edit] and checks that [saved] alone is saved by [method]. */
    private fun <W : Any> saves(method: String, saved: Any, feature: Feature<W, *, *>, edit: W) {
        // Moves virtual time 200 ms so work the feature scheduled on the computation scheduler
        // runs before the edit arrives.
        time.advanceTimeBy(200, TimeUnit.MILLISECONDS)
        feature.accept(edit)
        // Needs exactly one call equal to the full expected entity; no call leaves calls[method]
        // null, and a second call adds an element, so both fail.
        assertEquals(listOf(saved), calls[method])
    }

    @Test
    fun basketball() = saves("saveBasketballCareer", Careers.basketball.copy(height = 200),
        EditBasketballCareerFeature(EditBasketballCareerFeature.State(profile, Careers.basketball), info, SaveBasketballCareerUseCase(careers), online),
        EditBasketballCareerFeature.Wish.ChangeHeight("200"))

    /** The basketball and fitness editors offer each row their career takes. */
    @Test
    fun editorsOfferEveryRowOfTheirCareer() {
        // A real activity supplies the fragment manager and the context the forms are inflated
        // with.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val basketball = EditBasketballCareerView(activity.supportFragmentManager)
        EditBasketballCareerBindings(activity, EditBasketballCareerFeature(EditBasketballCareerFeature.State(profile, Careers.basketball), info,
            SaveBasketballCareerUseCase(careers), online), SharedFeature(), "in", "out", recordingCoordinator(mutableListOf())).setup(basketball)
        val fitness = EditFitnessCareerView(activity.supportFragmentManager)
        EditFitnessCareerBindings(activity, EditFitnessCareerFeature(EditFitnessCareerFeature.State(profile, Careers.fitness), info,
            SaveFitnessCareerUseCase(careers), online), SharedFeature(), "in", "out", recordingCoordinator(mutableListOf())).setup(fitness)
        // Lets both features finish their scheduled work before their forms are created.
        time.advanceTimeBy(200, TimeUnit.MILLISECONDS)
        val rows = listOf<MviCoreViewBinding<*, *, *>>(basketball, fitness).map { view ->
            val form = view.createView(LayoutInflater.from(activity), FrameLayout(activity))!!.findViewById<RecyclerView>(R.id.recyclerview_editcareer_form)
            view.onStart(activity)
            // The RecyclerView binds only rows that fit, so an exact size of 1000 by 9000 pixels
            // leaves room for every row.
            form.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
            form.layout(0, 0, 1000, 9000)
            // Keeps TextViews whose id's resource name ends in _label; views without an id are
            // dropped first, since NO_ID has no entry name. The labels are joined with a comma and
            // a space.
            form.descendants.filterIsInstance<TextView>().filter { it.id != View.NO_ID && form.resources.getResourceEntryName(it.id).endsWith("_label") }.joinToString { it.text }
        }
        // The order is checked too. Labels such as Height, cm hold commas themselves, so
        // basketball's 14 labels and fitness's 8 do not split one per comma.
        assertEquals(listOf(
            "Height, cm, Weight, kg, Started in, Job status, Wage from, League, Team role, Strong arm, Matches played, Points, Passes, Rebounds, Steals, Minutes on field",
            "Height, cm, Weight, kg, Started in, Job status, Direction, Training cost, League, Matches played"
        ), rows)
    }

    @Test
    fun bladeAndSoul() = saves("saveBladeAndSoulCareer", Careers.bladeAndSoul.copy(nickname = "Soul"),
        BladeAndSoulCareerEditFeature(BladeAndSoulCareerEditFeature.State(profile, Careers.bladeAndSoul), info, SaveBladeAndSoulCareerUseCase(careers), online),
        BladeAndSoulCareerEditFeature.Wish.ChangeNickname("Soul"))

    @Test
    fun dota2() = saves("saveDota2Career", Careers.dota2.copy(nickname = "Puppey"),
        EditDota2CareerFeature(EditDota2CareerFeature.State(profile, Careers.dota2), info, SaveDota2CareerUseCase(careers), online),
        EditDota2CareerFeature.Wish.ChangeNickname("Puppey"))

    @Test
    fun fitness() = saves("saveFitnessCareer", Careers.fitness.copy(height = 182),
        EditFitnessCareerFeature(EditFitnessCareerFeature.State(profile, Careers.fitness), info, SaveFitnessCareerUseCase(careers), online),
        EditFitnessCareerFeature.Wish.ChangeHeight("182"))

    @Test
    fun leagueOfLegends() = saves("saveLeagueOfLegendsCareer", Careers.lol.copy(nickname = "Uzi"),
        EditLeagueOfLegendsCareerFeature(EditLeagueOfLegendsCareerFeature.State(profile, Careers.lol), info, SaveLeagueOfLegendsCareerUseCase(careers), online),
        EditLeagueOfLegendsCareerFeature.Wish.ChangeNickname("Uzi"))

    /** A picked career start is saved with the sportsman profile, as the wage and job status are. */
    @Test
    fun leagueOfLegendsCareerStart() = saves("saveSportsmanInfo", profile.copy(careerStartedAt = "2015-03-01"),
        EditLeagueOfLegendsCareerFeature(EditLeagueOfLegendsCareerFeature.State(profile, Careers.lol), info, SaveLeagueOfLegendsCareerUseCase(careers), online),
        EditLeagueOfLegendsCareerFeature.Wish.ChangeCareerStartedAt("2015-03-01"))

    @Test
    fun lineage2() = saves("saveLineage2Career", Careers.lineage2.copy(nickname = "Orc"),
        Lineage2CareerEditFeature(Lineage2CareerEditFeature.State(profile, Careers.lineage2), info, SaveLineage2CareerUseCase(careers), online),
        Lineage2CareerEditFeature.Wish.ChangeNickname("Orc"))

    /** A picked career start is saved with the profile's own experience and job status. */
    @Test
    fun lineage2CareerStart() = saves("saveSportsmanInfo", profile.copy(careerStartedAt = "2015-03-01"),
        Lineage2CareerEditFeature(Lineage2CareerEditFeature.State(profile, Careers.lineage2), info, SaveLineage2CareerUseCase(careers), online),
        Lineage2CareerEditFeature.Wish.ChangeCareerStartedAt("2015-03-01"))

    @Test
    fun overwatch() = saves("saveOverwatchCareer", Careers.overwatch.copy(nickname = "Genji"),
        EditOverwatchCareerFeature(EditOverwatchCareerFeature.State(profile, Careers.overwatch), info, SaveOverwatchCareerUseCase(careers), online),
        EditOverwatchCareerFeature.Wish.ChangeNickname("Genji"))

    @Test
    fun revelation() = saves("saveRevelationCareer", Careers.revelation.copy(nickname = "Sage"),
        RevelationCareerEditFeature(RevelationCareerEditFeature.State(profile, Careers.revelation), info, SaveRevelationCareerUseCase(careers), online),
        RevelationCareerEditFeature.Wish.ChangeNickname("Sage"))

    @Test
    fun rugby() = saves("saveRugbyCareer", Careers.rugby.copy(height = 187),
        EditRugbyCareerFeature(EditRugbyCareerFeature.State(profile, Careers.rugby), info, SaveRugbyCareerUseCase(careers), online),
        EditRugbyCareerFeature.Wish.ChangeHeight("187"))

    @Test
    fun soccer() = saves("saveSoccerCareer", Careers.soccer.copy(height = 179),
        EditSoccerCareerFeature(EditSoccerCareerFeature.State(profile, Careers.soccer), info, SaveSoccerCareerUseCase(careers), online),
        EditSoccerCareerFeature.Wish.ChangeHeight("179"))

    @Test
    fun volleyball() = saves("saveVolleyballCareer", Careers.volleyball.copy(height = 197),
        EditVolleyballCareerFeature(EditVolleyballCareerFeature.State(profile, Careers.volleyball), info, SaveVolleyballCareerUseCase(careers), online),
        EditVolleyballCareerFeature.Wish.ChangeHeight("197"))

    @Test
    fun worldOfWarcraft() = saves("saveWowCareer", Careers.wow.copy(nickname = "Jaina"),
        WowCareerEditFeature(WowCareerEditFeature.State(profile, Careers.wow), info, SaveWowCareerUseCase(careers), online),
        WowCareerEditFeature.Wish.ChangeNickname("Jaina"))
}
