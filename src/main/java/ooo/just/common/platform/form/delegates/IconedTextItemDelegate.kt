/*
 * A clickable label row with optional left and right drawables, a text size in sp, and bold and
 * all-caps styling. Taps are exposed through clicks. onBindViewHolder assigns labelView, which
 * makes LabeledDelegate write the label text. It then styles that same view and forwards its
 * clicks into a PublishRelay. The click subscription lives in disposeBag until the delegate is
 * disposed.
 */
package ooo.just.common.platform.form.delegates

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormIconedTextBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class IconedTextItemDelegate(label: String,
                             private val leftIcon: Drawable? = null,
                             private val rightIcon: Drawable? = null,
                             private val textSize: Int = 15,
                             private val isTextBold: Boolean = true,
                             private val isTextAllCaps: Boolean = true) : LabeledDelegate(label) {

    /**
     * PublishRelay does not replay, so subscribers see only clicks made after they subscribe.
     */
    private val clicksSubject: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Typed as Observable, so callers can observe clicks but cannot emit through this property.
     */
    val clicks: Observable<Unit>
        get() = clicksSubject

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder = UniversalBindingViewHolder(
            ItemFormIconedTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)
                ?.let { it.binding as? ItemFormIconedTextBinding }
                ?.let { binding ->
                    labelView = binding.textviewIconedtextformitemLabel

                    labelView.apply {
                        setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null)

                        // The qualifier is needed because inside apply a bare textSize would
                        // resolve to TextView's own pixel size; with the default, 15 becomes 15
                        // sp.
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, this@IconedTextItemDelegate.textSize.toFloat())
                        isAllCaps = isTextAllCaps

                        // Passing the current typeface keeps the font family and changes only the
                        // style.
                        setTypeface(typeface, if (isTextBold) Typeface.BOLD else Typeface.NORMAL)

                        clicks().subscribe(clicksSubject)
                                .addTo(disposeBag)
                    }
                }
    }
}
