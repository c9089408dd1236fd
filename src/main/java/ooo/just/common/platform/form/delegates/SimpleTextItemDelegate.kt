/*
 * Supplies a RecyclerView form row that shows one styled label and reports taps on it.
 * onCreateViewHolder inflates the row binding. onBindViewHolder styles the label from the
 * constructor values, stores it as labelView and pipes its clicks into the relay exposed as
 * clicks.
 */
package ooo.just.common.platform.form.delegates

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormSimpleTextBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

/**
 * By default the label is black, vertically centred, normal weight, not upper-cased and has no
 * icons.
 */
class SimpleTextItemDelegate(
    label: String,
    @ColorInt private val textColor: Int = Color.BLACK,
    private val gravity: Int = Gravity.CENTER_VERTICAL,
    private val isTextBold: Boolean = false,
    private val isTextAllCaps: Boolean = false,
    private val startDrawable: Drawable? = null,
    private val endDrawable: Drawable? = null
) : LabeledDelegate(label = label) {

    /**
     * A PublishRelay passes each click only to current subscribers and keeps none. Being a relay,
     * it never completes or errors, so clicks stays open across binds.
     */
    private val clicksSubject = PublishRelay.create<Unit>()
    val clicks: Observable<Unit>
        get() = clicksSubject

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFormSimpleTextBinding.inflate(inflater, parent, false)
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)?.let { (it.binding as? ItemFormSimpleTextBinding)?.let {
            labelView = it.textviewSimpletextformitemLabel.apply {
                setTextColor(textColor)
                // The qualified name is needed because inside apply a bare gravity is the
                // TextView's own property, which would assign the view's gravity to itself.
                gravity = this@SimpleTextItemDelegate.gravity
                isAllCaps = isTextAllCaps
                // typeface is the view's current one here, so only the weight changes and the
                // family set in the layout stays.
                setTypeface(typeface, if (isTextBold) Typeface.BOLD else Typeface.NORMAL)
                setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, endDrawable, null)
            }
            labelView.clicks().subscribe(clicksSubject).addTo(disposeBag)
        }}
    }
}
