/*
 * Builds a new form adapter that lists a vacancy's extra requirements and puts it on the
 * RecyclerView each time a vacancy is passed in. A header row comes first, then read-only rows for
 * gender, age, sportsman level (only when set) and disability eligibility, in that order. Each new
 * adapter joins the view's dispose bag as soon as it is created. The previous adapter is then
 * removed from the bag, which also disposes it, so the bag holds only the current one.
 */
package ooo.just.features.adsview

import android.content.getGenderString
import android.content.getSportsmenLevelString
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.domain.entities.ads.VacancyEntity

internal class AdditionalInfoFormBinder(
    private val recyclerView: RecyclerView,
    private val adsView: AdsViewView
) : (VacancyEntity) -> Unit {

    /**
     * Holds the last installed adapter only so it can be taken out of the dispose bag on the next
     * call; it is null before the first call.
     */
    private var formAdapter: FormAdapter2? = null

    override fun invoke(value: VacancyEntity) {
        // Added to the dispose bag here, before any rows exist, so the view's bag owns it even if
        // a later step throws.
        val adapter = FormAdapter2().applyDisposable()
        adapter.addDelegate(
            IconedTextItemDelegate(
                label = recyclerView.context.getString(R.string.additional)
            )
        )
        adapter.addDelegate(
            TransitionItemDelegate2(
                label = recyclerView.context.getString(R.string.gender),
                isShowRightArrow = false
            ).apply {
                values.accept(recyclerView.context.getGenderString(value.gender))
            }
        )

        // Collapses equal bounds to one number: ageMin 18 and ageMax 18 give "18", while 18 and 25
        // give "18 - 25".
        val age = if (value.ageMin == value.ageMax)
            value.ageMin.toString()
        else
            "${value.ageMin} - ${value.ageMax}"

        adapter.addDelegate(
            TransitionItemDelegate2(
                label = recyclerView.context.getString(R.string.age),
                isShowRightArrow = false
            ).apply {
                values.accept(age)
            }
        )

        // With a null level this row is skipped, so the form has four rows instead of five.
        value.level?.let { level ->
            adapter.addDelegate(
                TransitionItemDelegate2(
                    label = recyclerView.context.getString(R.string.sportsman_level),
                    isShowRightArrow = false
                ).apply {
                    values.accept(recyclerView.context.getSportsmenLevelString(level))
                }
            )
        }

        adapter.addDelegate(
            TransitionItemDelegate2(
                label = recyclerView.context.getString(R.string.athlete_with_disabilities),
                isShowRightArrow = false
            ).apply {
                values.accept(
                    recyclerView.context.getString(
                        if (value.isForDisabledPeople) R.string.yes else R.string.no
                    )
                )
            }
        )

        // The old adapter leaves the bag before the field is overwritten; once the field is
        // overwritten, the old adapter can no longer be reached to remove it.
        formAdapter?.let { adsView.disposeBag.remove(it) }
        formAdapter = adapter
        recyclerView.adapter = adapter
    }

    // Ties the adapter's lifetime to the view's dispose bag
    private fun <T : Disposable> T.applyDisposable(): T = apply {
        addTo(adsView.disposeBag)
    }
}
