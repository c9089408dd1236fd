/*
 * Supplies a form row with a single button whose text is fixed at construction, and exposes the
 * button's taps as a stream. Binding pipes the button's clicks into a relay, so subscribers to
 * clicks keep receiving taps across rebinds. Those subscriptions stay in disposeBag until dispose
 * is called.
 */
package ooo.just.common.platform.form.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormButtonBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class ButtonItemDelegate(
    private val label: String,
    private val disposeBag: CompositeDisposable = CompositeDisposable()
) : FormFieldDelegate, Disposable {
    /**
     * A relay cannot receive a terminal event, so one binding's stream ending cannot stop later
     * taps from reaching subscribers.
     */
    private val clicksSubject: PublishRelay<Unit> = PublishRelay.create()
    val clicks: Observable<Unit> get() = clicksSubject

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val binding = ItemFormButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        ((holder as? UniversalBindingViewHolder)?.binding as? ItemFormButtonBinding)?.let {
            it.buttonItem.text = label
            // Each bind adds one more subscription to disposeBag, and only dispose releases it.
            it.buttonItem.clicks()
                .subscribe(clicksSubject)
                .addTo(disposeBag)
        }
    }

    override fun dispose() {
        disposeBag.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposeBag.isDisposed
    }
}
