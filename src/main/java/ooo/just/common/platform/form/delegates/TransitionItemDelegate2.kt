/*
 * Builds a form row that shows a label, a value, an optional end arrow and an error line, and
 * forwards taps on the whole row while the row is not blocked. Callers push state into the
 * isBlocked, values and errors relays and listen on clicks. onBindViewHolder wires these relays to
 * the inflated binding, and every subscription goes into the base class disposeBag. Because the
 * relays are BehaviorRelays, a newly bound view gets the latest value at once.
 */
package ooo.just.common.platform.form.delegates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import ooo.just.common.R
import ooo.just.common.databinding.ItemFormWithTransition2Binding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class TransitionItemDelegate2(
    label: String,
    private val isShowRightArrow: Boolean = true,
    private val isMultiLine: Boolean = false,
) : LabeledDelegate(label) {
    /**
     * Starts as false, so the first bind turns the row clickable right away.
     */
    val isBlocked: Relay<Boolean> = BehaviorRelay.createDefault(false)

    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    /**
     * Kept private and exposed below only as an Observable, so outside code can listen for taps
     * but cannot push fake ones.
     */
    private val clicksSubject = PublishRelay.create<Unit>()

    /**
     * Holds the current row-click subscription so blocking can cut it while the other
     * subscriptions stay alive.
     */
    var disposableClick: Disposable? = null

    val clicks: Observable<Unit> = clicksSubject

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        return UniversalBindingViewHolder(
            ItemFormWithTransition2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        ((holder as? UniversalBindingViewHolder)?.binding as? ItemFormWithTransition2Binding)?.let {
            // INVISIBLE keeps the arrow's space, so the value text lines up the same with or
            // without the arrow.
            if (isShowRightArrow) it.imageviewTransitionformitem2EndDrawable.visibility = View.VISIBLE
            else it.imageviewTransitionformitem2EndDrawable.visibility = View.INVISIBLE

            labelView = it.textviewTransitionformitem2Label

            it.textviewTransitionformitem2Value.apply {
                if (isMultiLine) {
                    maxLines = Int.MAX_VALUE
                }
                // The colour shows the state: gray when blocked, black when enabled.
                isBlocked.subscribe { isBlocked ->
                    if (isBlocked) {
                        setTextColor(ContextCompat.getColor(it.root.context, R.color.metal_gray))
                        disposableClick?.dispose()
                    } else {
                        setTextColor(ContextCompat.getColor(it.root.context, R.color.black))
                        // The old click subscription is disposed before a new one is made, so a
                        // second false does not forward each tap twice.
                        disposableClick?.dispose()
                        disposableClick = it.root.clicks().subscribe(clicksSubject).addTo(disposeBag)
                    }
                }.addTo(disposeBag)
                values.subscribe { setText(it) }.addTo(disposeBag)
            }

            // rxbinding's visibility consumer shows the error view on true and hides it on false.
            hasErrors.subscribe(it.textviewTransitionformitem2Error.visibility()).addTo(disposeBag)
            errors.subscribe { error -> it.textviewTransitionformitem2Error.text = error }.addTo(disposeBag)
        }
    }
}
