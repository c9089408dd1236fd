/*
 * Fills the nested RecyclerView of an ad edit row each time that row's view holder is bound. On
 * every bind it clears the nested list's item decorations, adds vertical padding and installs a
 * new FormAdapter2 with one delegate per form field: vacancy name, gender, country, city, age
 * range, sportsman level, disability, description and wage. Each delegate gets a localized label
 * and then goes through a configure call made with the CreateEditAdsView in scope as receiver. The
 * new adapter is added to the view's disposeBag.
 */
package ooo.just.features.adscreateedit

import androidx.recyclerview.widget.removeItemDecorations
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.MultiLineEditableItemDelegate2
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.AdsEditItem
import ooo.just.features.adscreateedit.databinding.ItemEditAdBinding

internal class FormBinding(private val view: CreateEditAdsView) :
    (AdapterDelegateViewBindingViewHolder<AdsEditItem, ItemEditAdBinding>) -> Unit {

    /**
     * Everything runs inside bind, so it repeats on every bind of the holder, and each pass
     * replaces the previous adapter instead of updating it.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<AdsEditItem, ItemEditAdBinding>) =
        holder.bind {
            holder.binding.recyclerItemAdRecycler.run {
                val localView = view

                // Rebinding must not stack decorations
                removeItemDecorations()
                // Insets each child of the nested list by 8 at the top and 8 at the bottom.
                addItemDecoration(PaddingItemDecoration(top = 8, bottom = 8))

                adapter =
                    FormAdapter2().apply {
                        // RxKotlin addTo puts this adapter into view.disposeBag, so it is disposed
                        // together with the bag's other entries, and each bind adds one more
                        // entry.
                        addTo(view.disposeBag)
                        // Inside this block, context, resources and the configure functions are
                        // looked up on the view first, then on the adapter, then on the
                        // RecyclerView.
                        with(localView) {
                            addDelegate(
                                SignedEditableItemDelegate2(
                                    label = context.getString(R.string.name_of_vacancy),
                                    sign = ""
                                ).configureVacancyNameItem(context)
                            )
                            addDelegate(
                                ChooserItemDelegate2(
                                    label = context.getString(R.string.gender)
                                ).configureGenderItem(context)
                            )
                            addDelegate(
                                TransitionItemDelegate2(
                                    label = context.getString(R.string.country_region)
                                ).configureCountryItem(context)
                            )
                            addDelegate(
                                TransitionItemDelegate2(context.getString(R.string.city)).configureCityItem(context)
                            )
                            // Age is entered as a range bounded by MIN_AGE and MAX_AGE, and unlike
                            // most fields its configure call takes no context.
                            addDelegate(
                                RangeBarItemDelegate(
                                    label = context.getString(R.string.age),
                                    minValue = MIN_AGE,
                                    maxValue = MAX_AGE
                                ).configureAgeItem()
                            )
                            addDelegate(
                                ChooserItemDelegate2(
                                    label = context.getString(R.string.sportsman_level)
                                ).configureSportsmenLevelItem(context)
                            )
                            // Disability is a single checkable item, and like age its configure
                            // call needs no context.
                            addDelegate(
                                CheckableItemDelegate(
                                    label = context.getString(R.string.athlete_with_disabilities)
                                ).configureDisabilityItem()
                            )
                            addDelegate(
                                MultiLineEditableItemDelegate2(
                                    label = context.getString(R.string.description)
                                ).configureVacancyDescriptionItem(context)
                            )
                            // Same empty start as the name field; the wage is typed in digits,
                            // after its currency sign.
                            addDelegate(
                                SignedEditableItemDelegate2(
                                    label = resources.getString(R.string.wage_from),
                                    sign = resources.getString(R.string.dollar_sign),
                                    isDigit = true
                                ).configureWageItem(context)
                            )
                        }
                    }
            }
        }
}
