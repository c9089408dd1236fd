/*
 * Draws a form row with a user's avatar and name, a fixed label and description, and reports taps
 * on the row. A UserEntity pushed into values is replayed to each bound view holder, which then
 * redraws all of the row's text and the avatar. Taps on the row root are forwarded into clicks.
 * Each bind puts its subscriptions in a new bag that is stored on the root view's tag and also
 * added to the delegate's disposeBag. Rebinding a recycled view therefore disposes that view's
 * previous subscriptions, and disposing the delegate disposes all of them.
 */
package ooo.just.common.platform.form.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormPublisherBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.domain.entities.UserEntity

class PublisherFormItemDelegate(
    val label: String,
    val publisherDescription: String,
    private val isShowBottomLine: Boolean = true,
    private val disposeBag: CompositeDisposable = CompositeDisposable()
) : FormFieldDelegate, Disposable by disposeBag {

    /**
     * BehaviorRelay keeps the latest user, so a view bound after the value was pushed still shows
     * it at once.
     */
    val values: Relay<UserEntity> = BehaviorRelay.create()
    /**
     * PublishRelay does not replay, so a subscriber sees only taps made after it subscribes.
     */
    private val clicksSubject = PublishRelay.create<Unit>()
    val clicks: Observable<Unit> = clicksSubject

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val binding = ItemFormPublisherBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)?.let { universalBindingViewHolder ->
            (universalBindingViewHolder.binding as? ItemFormPublisherBinding)?.let { binding ->
                (binding.root.tag as? Disposable)?.dispose()
                // The bag also joins disposeBag, so disposing the delegate ends this bind even if
                // the view is never rebound.
                val bindBag = CompositeDisposable().also { it.addTo(disposeBag) }
                // The tag lets the next bind of this same root view find and dispose these
                // subscriptions before adding its own.
                binding.root.tag = bindBag
                values.subscribe { values: UserEntity ->
                    binding.viewBottomLine.visibility = if (isShowBottomLine) View.VISIBLE else View.GONE
                    binding.textviewLabel.text = label
                    binding.avatarPublisher.setAvatar(values.avatarUrl, values.fullName)
                    binding.textviewPublisherName.text = values.fullName
                    binding.textviewPublisherDescription.text = publisherDescription
                }.addTo(bindBag)
                // Without the disposal above, a recycled row would forward each tap once for every
                // earlier bind.
                binding.root.clicks().subscribe(clicksSubject).addTo(bindBag)
            }
        }
    }
}
