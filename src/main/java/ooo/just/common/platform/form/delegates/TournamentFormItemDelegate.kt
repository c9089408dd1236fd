/*
 * Supplies a form row showing one tournament: icon, discipline, title, prize, a date line and a
 * place line. The latest TournamentEntity pushed into values is drawn on each bind, and row clicks
 * are forwarded to clicks. Bind-time subscriptions live in bindDisposables, which is cleared at
 * the start of every bind and itself sits in disposeBag. Disposing the delegate through its
 * Disposable interface therefore ends all of them.
 */
package ooo.just.common.platform.form.delegates

import android.data.dateFormat
import android.data.zoneDateFormat
import android.data.zoneTimeFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.databinding.ItemFormTournamentBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.getIcon

/**
 * Disposable is delegated to disposeBag, so dispose() and isDisposed act on that bag.
 */
class TournamentFormItemDelegate(
    val isShowBottomLine: Boolean = true,
    private val disposeBag: CompositeDisposable = CompositeDisposable()
) : FormFieldDelegate, Disposable by disposeBag {

    /**
     * BehaviorRelay replays the last tournament, so a value pushed before binding is drawn at bind
     * time, and each later push redraws the row.
     */
    val values: Relay<TournamentEntity> = BehaviorRelay.create()

    private val clicksSubject = PublishRelay.create<Unit>()
    val clicks: Observable<Unit>
        get() = clicksSubject

    private val bindDisposables = CompositeDisposable().also { it.addTo(disposeBag) }

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFormTournamentBinding.inflate(inflater, parent, false)
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // Clearing drops the previous bind's subscriptions so a recycled holder is not driven
        // twice. Unlike dispose, clear leaves the bag usable for the new ones.
        bindDisposables.clear()
        (holder as? UniversalBindingViewHolder)?.let { (it.binding as? ItemFormTournamentBinding)?.let {
            values.subscribe { tournament ->
                it.viewBottomLine.visibility = if (isShowBottomLine) View.VISIBLE else View.GONE
                // Inside this lambda, it still refers to the binding. When the tournament has no
                // justDiscipline the icon is null, which clears the image.
                it.imageViewTournament.setImageDrawable(tournament.justDiscipline?.let {
                    justDiscipline -> justDiscipline.getIcon(it.root.context)
                })
                // A missing discipline shows an empty label instead of leaving earlier text.
                it.textviewLabelName.text = tournament.discipline?.name ?: ""
                it.textviewTournamentName.text = tournament.title
                it.textviewTournamentCost.text = tournament.prize

                // Date (or date range) followed by the end time
                val dateTime = StringBuilder()
                if (!tournament.startDateTime.isNullOrEmpty() && !tournament.endDateTime.isNullOrEmpty() &&
                    tournament.startDateTime!!.isNotEmpty() && tournament.endDateTime!!.isNotEmpty()) {

                    val start = getCurrentOffsetDateTime(tournament.startDateTime!!)
                    val end = getCurrentOffsetDateTime(tournament.endDateTime!!)
                    // If either string cannot be converted, the date text stays empty.
                    if (start != null && end != null) {
                        // isEqual compares instants. Equal start and end give one date, and
                        // different ones give "start - end". Either way the end time follows after
                        // a bullet, so a one-day event reads "date • time". A null parse result
                        // adds nothing for that part.
                        if (start.isEqual(end)) {
                            dateTime.append(zoneDateFormat.parse(start.toString())?.let { dateFormat.format(it) } ?: "")
                        } else {
                            dateTime.append(zoneDateFormat.parse(start.toString())?.let { dateFormat.format(it) } ?: "")
                            dateTime.append(" - ")
                            dateTime.append(zoneDateFormat.parse(end.toString())?.let { dateFormat.format(it) } ?: "")
                        }
                        dateTime.append(" \u2022 ")
                        dateTime.append(zoneDateFormat.parse(end.toString())?.let { zoneTimeFormat.format(it) } ?: "")
                    }
                }
                it.textviewTournamentDate.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(it.root.context,
                    R.drawable.ic_date), null, null, null)
                // This padding is in pixels, not dp.
                it.textviewTournamentDate.compoundDrawablePadding = 10
                it.textviewTournamentDate.text = dateTime.toString()

                val address = StringBuilder()
                // Online tournaments show only the online label. Otherwise the text is "City,
                // Country", and each part is skipped when absent.
                if (tournament.isOnline) {
                    address.append(it.root.context.getString(R.string.online))
                } else {
                    tournament.city?.let { city ->
                        address.append(city.name)
                        // The comma is added only when a country follows. City alone gives "City",
                        // both give "City, Country", and neither gives empty text.
                        if (tournament.country != null) address.append(", ")
                    }
                    tournament.country?.let { country ->
                        address.append(country.name)
                    }
                }
                it.textviewTournamentPlace.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(it.root.context,
                    if (tournament.isOnline) R.drawable.ic_world else R.drawable.ic_address), null, null, null)
                it.textviewTournamentPlace.compoundDrawablePadding = 10
                it.textviewTournamentPlace.text = address.toString()
            }.addTo(bindDisposables)
            // Row clicks also go into bindDisposables, so a rebind replaces the click forwarder
            // instead of adding a second one.
            it.root.clicks().subscribe(clicksSubject).addTo(bindDisposables)
        }}
    }
}
