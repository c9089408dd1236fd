/*
 * Compound view that inflates a layout with a label, a value text and an icon, fills them from XML
 * attributes, and then stays hidden until setText receives non-blank text. The init block looks up
 * the child views before it applies the attribute values to them, and it recycles the styled
 * attributes once they are read. setCompoundDrawables changes only the value text.
 */
package ooo.just.common.platform.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ooo.just.common.R

class FieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var textviewFieldviewValue: TextView
    private lateinit var textviewFieldviewLabel: TextView
    private lateinit var imageviewFieldviewIcon: ImageView

    // View attributes XML parsing
    init {
        // Inflates into this FrameLayout itself, so the findViewById lookups below search the
        // inflated children.
        inflate(context,R.layout.customview_fieldview, this)

        attrs.let {
            val attributes = context.obtainStyledAttributes(attrs,
                R.styleable.FieldView, 0, 0)
            textviewFieldviewValue = findViewById(R.id.textview_fieldview_value)
            textviewFieldviewLabel = findViewById(R.id.textview_fieldview_label)
            imageviewFieldviewIcon = findViewById(R.id.imageview_fieldview_icon)
            attributes.run {
                // A missing icon attribute gives -1, which becomes null, so the icon view's
                // visibility is left untouched.
                getResourceId(
                    R.styleable.FieldView_field_icon,
                    -1
                ).takeIf { resId -> resId != -1 }.let { iconResId ->
                    // if icon is set
                    if (iconResId != null) {
                        imageviewFieldviewIcon.visibility = View.VISIBLE
                        imageviewFieldviewIcon.setImageDrawable(
                            ContextCompat.getDrawable(context, iconResId)
                        )
                    }
                }
                (getString(R.styleable.FieldView_field_label) ?: "").let { labelText ->
                    textviewFieldviewLabel.run {
                        text = labelText
                        // An absent or empty label hides the label view. For example, no
                        // field_label gives an empty string and GONE.
                        visibility = if (labelText.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }
                getString(R.styleable.FieldView_field_text)?.let { valueText ->
                    textviewFieldviewValue.text = valueText
                } ?: kotlin.run { textviewFieldviewValue.text = "" }
                getResourceId(
                    R.styleable.FieldView_field_value_color,
                    -1
                ).takeIf { resId -> resId != -1 }?.let { textColorResId ->
                    textviewFieldviewValue.setTextColor(
                        ContextCompat.getColor(context, textColorResId)
                    )
                }
                // Without field_max_lines, the value text has no line limit. When a limit applies,
                // longer text is cut with an ellipsis at the end.
                textviewFieldviewValue.maxLines = getInteger(
                    R.styleable.FieldView_field_max_lines,
                    Int.MAX_VALUE
                )
                textviewFieldviewValue.ellipsize = TextUtils.TruncateAt.END
                recycle()
            }
        }
        // Default is hidden
        visibility = View.GONE
    }

    fun setText(value: CharSequence) {
        // Blank text such as spaces hides the whole view but leaves the previous value in the text
        // view.
        if (value.isBlank()) {
            // Hide the view if no text is provided
            visibility = View.GONE
        } else {
            // If it was hidden, show it
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
            textviewFieldviewValue.text = value
        }
    }

    fun setCompoundDrawables(
       start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?
    ) {
        textviewFieldviewValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
            start, top, end, bottom
        )
    }

}
