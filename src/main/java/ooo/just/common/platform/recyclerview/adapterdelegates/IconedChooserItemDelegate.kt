/*
 * Connects a labelled form row to reactive streams. On bind it sets the start icon and the label
 * view, shows pushed values and errors, toggles the error text from hasErrors, and forwards row
 * taps through clicks. Every subscription is added to the inherited disposeBag.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormWithIconedChooserBinding
import ooo.just.common.platform.form.delegates.LabeledDelegate
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

/**
 * Form item with a label, an optional start icon, the chosen value and an error text;
 * taps on the item are emitted through [clicks].
 */
class IconedChooserItemDelegate(
    label: String,
    private val startDrawable: Drawable? = null
) : LabeledDelegate(label) {

    /**
     * BehaviorRelay keeps the latest value, so a row bound later still shows the last pushed text.
     */
    val values : Relay<String> = BehaviorRelay.create()
    val errors : Relay<String> = BehaviorRelay.create()

    private val clicksSubject = PublishRelay.create<Unit>()
    /**
     * Exposed as an Observable so outside code can listen to taps but cannot emit them.
     */
    val clicks: Observable<Unit>
        get() = clicksSubject

    override fun onCreateViewHolder(parent: ViewGroup) : UniversalBindingViewHolder
        = UniversalBindingViewHolder(ItemFormWithIconedChooserBinding.inflate(LayoutInflater.from(parent.context), parent, false))


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // The as? casts make bind do nothing when the holder or its binding is of another type.
        val binding = (holder as? UniversalBindingViewHolder)?.binding as? ItemFormWithIconedChooserBinding

        binding?.let {
            labelView = it.textviewIconedchooserformitemLabel
            it.imageviewIconedchooserformitemStartDrawable.setImageDrawable(startDrawable)
            it.imageviewIconedchooserformitemStartDrawable.visibility = if(startDrawable == null) View.GONE else View.VISIBLE

            it.root.clicks().subscribe(clicksSubject).addTo(disposeBag)

            values.subscribe { value ->
                it.textviewIconedchooserformitemValue.text = value
            }.addTo(disposeBag)

            // Shows the error text when hasErrors emits true and sets it to GONE on false.
            hasErrors
                .subscribe(it.textviewIconedchooserformitemError.visibility())
                .addTo(disposeBag)

            errors.subscribe { error ->
                it.textviewIconedchooserformitemError.text = error
            }.addTo(disposeBag)
        }
    }
}
