/*
 * Fills the nested RecyclerView inside an ad edit item with the tournament form each time the
 * holder is bound. It resets decorations and padding, swaps the old FormAdapter2 in the view's
 * disposeBag for a new one, and adds the form delegates in a fixed sequence. Each delegate except
 * the discipline header is first given a localized title and then passed to the matching configure
 * method on CreateEditTournamentsView. The result of that method is what is added. The adapter is
 * set on the recycler only after every delegate has been added.
 */
package ooo.just.features.tournamentscreateedit

import androidx.recyclerview.widget.removeItemDecorations

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

import io.reactivex.rxkotlin.addTo

import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.MultiLineEditableItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.AdsEditItem
import ooo.just.domain.entities.getIcon
import ooo.just.features.tournamentscreateedit.databinding.ItemEditTournamentBinding

/**
 * функция типа (AdapterDelegateViewBindingViewHolder<AdsEditItem, ItemEditTournamentBinding>) -> Unit
 */
internal class FormBinder(
    private val view: CreateEditTournamentsView,
) : Function1<AdapterDelegateViewBindingViewHolder<AdsEditItem, ItemEditTournamentBinding>, Unit> {

    /**
     * The work happens inside holder.bind, so the whole form is rebuilt on every bind of this
     * holder, not once when the holder is created.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<AdsEditItem, ItemEditTournamentBinding>) =
        holder.bind {

            holder.binding.recyclerItemAdRecycler.apply {
                // Existing decorations are cleared first because RecyclerView adds up the offsets
                // of all decorations. Without this step, every rebind would add another 8 on each
                // side.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(top = 8, bottom = 8, left = 8, right = 8))
                (this.adapter as? FormAdapter2)?.let { view.disposeBag.remove(it) }
                // The fresh adapter goes into disposeBag, so it is disposed together with
                // everything else the view keeps in that bag.
                val adapter = FormAdapter2().also { it.addTo(view.disposeBag) }

                // The discipline header row is added only when disciplineEntity is non-null. It
                // shows the entity's name and an icon resolved through the recycler's context.
                view.disciplineEntity?.let { skillEntity ->
                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            skillEntity.name,
                            skillEntity.getIcon(context)
                        )
                    )
                }

                // Each delegate is built with its title and then handed to the view's configure
                // method for that field. Whatever that method returns is what the adapter
                // receives.
                adapter.addDelegate(
                    view.configureTournamentNameItem(
                        SignedEditableItemDelegate2(
                            context.getString(ooo.just.common.R.string.tournament_name),
                            ""
                        ), context
                    )
                )
                adapter.addDelegate(
                    view.configureOnlineStatusItem(
                        ChooserItemDelegate2(context.getString(ooo.just.common.R.string.tournament_is_being_held)
                        ), context
                    )
                )
                adapter.addDelegate(
                    view.configureCountryItem(
                        TransitionItemDelegate2(context.getString(ooo.just.common.R.string.country_region)),
                        context
                    )
                )
                adapter.addDelegate(
                    view.configureCityItem(
                        TransitionItemDelegate2(context.getString(ooo.just.common.R.string.city)),
                        context
                    )
                )
                adapter.addDelegate(
                    view.configureTournamentDescriptionItem(
                        MultiLineEditableItemDelegate2(context.getString(ooo.just.common.R.string.description)),
                        context
                    )
                )
                // The minimum age, player count and prize fund titles are read through resources
                // rather than context. Context.getString reads the same string from those
                // resources.
                adapter.addDelegate(
                    view.configureMinAgeItem(
                        SignedEditableItemDelegate2(
                            resources.getString(ooo.just.common.R.string.minimum_age),
                            "",
                            true
                        ), context
                    )
                )
                adapter.addDelegate(
                    view.configureMinCountInTeamItem(
                        SignedEditableItemDelegate2(
                            resources.getString(ooo.just.common.R.string.number_of_players),
                            "",
                            true
                        ), context
                    )
                )
                adapter.addDelegate(
                    view.configureSportsmenLevelItem(
                        ChooserItemDelegate2(context.getString(ooo.just.common.R.string.sportsman_level)
                        ), context
                    )
                )
                adapter.addDelegate(
                    view.configureStartDateItem(
                        ChooserItemDelegate2(context.getString(ooo.just.common.R.string.tournament_start_date)
                        ), context
                    )
                )
                adapter.addDelegate(
                    view.configureEndDateItem(
                        ChooserItemDelegate2(context.getString(ooo.just.common.R.string.tournament_completion_date)
                        ), context
                    )
                )
                // The start time and disability configure methods take only the delegate and get
                // no context argument.
                adapter.addDelegate(
                    view.configureTimeStartItem(
                        ChooserItemDelegate2(context.getString(ooo.just.common.R.string.tournament_start_time)
                        )
                    )
                )
                adapter.addDelegate(
                    view.configureDisabilityItem(
                        CheckableItemDelegate(context.getString(ooo.just.common.R.string.athlete_with_disabilities),
                        )
                    )
                )
                adapter.addDelegate(
                    view.configureWageItem(
                        SignedEditableItemDelegate2(
                            resources.getString(ooo.just.common.R.string.prize_fund),
                            "",
                            true
                        ), context
                    )
                )

                // The adapter is assigned last, so the recycler receives it with all delegates
                // already registered.
                this.adapter = adapter
            }
        }
}
