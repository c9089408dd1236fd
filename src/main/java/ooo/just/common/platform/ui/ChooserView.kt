/*
 * Shows a row with a label line, a value line and an optional image on the right, all inflated
 * from one layout in init. The label text, the image and the value line's line limit come from
 * ChooserView XML attributes, which are read only once, in init. The remaining methods and
 * properties forward text, hint, colors and visibility to the inner TextViews.
 */
package ooo.just.common.platform.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ooo.just.common.R

class ChooserView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var textLabel: TextView
    private var textValue: TextView
    private var imageRightDrawable: ImageView

    init {
        inflate(context, R.layout.customview_chooser, this)
        textLabel = findViewById(R.id.textview_chooser_label)
        textValue = findViewById(R.id.textview_chooser_value)
        imageRightDrawable = findViewById(R.id.imageview_right_drawable)

        // Passing defStyleAttr lets a theme style supply defaults. The array must be recycled, so
        // each value is copied into a view or a local before recycle is called below.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ChooserView, defStyleAttr, 0)
        textLabel.text =
            // Gunakan terlebih dahulu string dari atribut label
            typedArray.getString(R.styleable.ChooserView_label) ?: try {
                // Apabila string adalah null, coba ambil non-resource string dari typedArray
                typedArray.getNonResourceString(R.styleable.ChooserView_label)
            } catch (exception: NullPointerException) {
                // Mengantisipasi gagal access string, maka gunakan string ini
                "Header"
            }
        // A value of 0 means no drawable attribute was given, so the image set in the layout
        // stays.
        val drawableResId = typedArray.getResourceId(R.styleable.ChooserView_drawable, 0)
        if (drawableResId != 0) {
            imageRightDrawable.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    drawableResId
                )
            )
        }
        // The default of Int.MAX_VALUE leaves the value unlimited. With a set limit such as 2,
        // longer text is cut off with an ellipsis at the end.
        val maxLines =
            typedArray.getInteger(R.styleable.ChooserView_chooser_max_lines, Int.MAX_VALUE)
        typedArray.recycle()

        textValue.apply {
            this.maxLines = maxLines
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    // Replaces the value line's text. Setting an empty text lets the hint show.
    fun setText(text: CharSequence) {
        textValue.text = text
    }

    fun setLabelColor(color: Int) {
        textLabel.setTextColor(color)
    }

    /**
     * Shown in the value line while it has no text.
     */
    var hint: CharSequence?
        get() = textValue.hint
        set(value) {
            textValue.hint = value
        }

    // Setting null is ignored, so the previous hint color stays.
    var hintColor: ColorStateList?
        get() = textValue.hintTextColors
        set(value) {
            value?.let(textValue::setHintTextColor)
        }

    // resId is a string resource used as the hint.
    fun setHint(resId: Int) = textValue.setHint(resId)

    /**
     * Shows the value line under the label, or the label alone while there is nothing to show.
     */
    fun isChooserVisible(visible: Boolean) {
        // Setting isVisible to false makes the view GONE, so the value line takes no space.
        textValue.isVisible = visible
    }
}
