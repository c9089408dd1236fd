/*
 * Feeds ExperienceFeature two wishes, a level choice and then the Next action, and checks that
 * exactly one ExperienceChosen news item carries the chosen level along with the discipline type
 * and role from the starting state.
 */
package ooo.just.features.experience

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ExperienceFeatureTest {

    /** Next hands on the level last tapped, with the discipline type and role the screen was opened for. */
    @Test
    fun nextPublishesTheChosenExperience() {
        // Discipline type and role come only from the starting state; no wish changes them.
        val feature = ExperienceFeature(ExperienceFeature.State(DisciplineType.Esports, Role.Sportsman))
        val news = mutableListOf<ExperienceFeature.News>()
        Observable.wrap(feature.news).subscribe { news += it }

        feature.accept(ExperienceFeature.Wish.ChangeSelectedExperience(Experience.Amateur))
        // Order matters, because the selection must be in the state before ExperienceSelected
        // reads it.
        feature.accept(ExperienceFeature.Wish.ExperienceSelected)
        // Flushes main-looper work so the news is delivered before the assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        val chosen = news.single() as ExperienceFeature.News.ExperienceChosen
        assertEquals(listOf(DisciplineType.Esports, Role.Sportsman, Experience.Amateur), listOf(chosen.disciplineType, chosen.role, chosen.experience))
    }
}
