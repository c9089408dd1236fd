/*
 * Checks which drawable JustDisciplineEntity.getIcon picks. A known slug gets its own selector,
 * and an unsupported slug falls back by kind to the esports, club or classic sport selector.
 * Robolectric's shadow of the returned drawable exposes the resource id it was created from, and
 * that id is what each assertion compares.
 */
package ooo.just.domain.entities

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.content.Context
import ooo.just.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DisciplineIconTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * isClassic is always the opposite of isEsports, so every entity built here is either classic
     * or esports. The id and the flags that are not varied stay fixed.
     */
    private fun discipline(slug: String, isSupported: Boolean, isEsports: Boolean = false, isMmo: Boolean = false) =
        JustDisciplineEntity(
            id = "1", name = slug, slug = slug, isClassic = !isEsports, isEsports = isEsports,
            isSupported = isSupported, isParalympic = false, isTabletop = false, isMmo = isMmo,
        )

    /**
     * createdFromResId holds the resource the drawable was loaded from.
     */
    private fun iconOf(entity: JustDisciplineEntity) = shadowOf(entity.getIcon(context)).createdFromResId

    @Test
    fun namedDisciplineGetsItsOwnIcon() {
        assertEquals(R.drawable.football_drawable_selector, iconOf(discipline("football", isSupported = true)))
        assertEquals(R.drawable.dota2_drawable_selector, iconOf(discipline("dota2", isSupported = true, isEsports = true)))
    }

    @Test
    fun unsupportedDisciplineWithoutIconFallsBackByKind() {
        // apex is both esports and MMO and gets the esports selector, so for an unsupported
        // discipline esports wins over MMO.
        assertEquals(R.drawable.esports_drawable_selector,
            iconOf(discipline("apex", isSupported = false, isEsports = true, isMmo = true)))
        // archeage is MMO but classic, not esports, and it falls back to the club selector.
        assertEquals(R.drawable.club_drawable_selector, iconOf(discipline("archeage", isSupported = false, isMmo = true)))
        // baseball has no flag beyond classic, so it gets the classic sport selector.
        assertEquals(R.drawable.classic_sport_drawable_selector, iconOf(discipline("baseball", isSupported = false)))
    }
}
