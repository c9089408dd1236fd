/*
 * Draws a user avatar: a colored shape with the name's initials, under an image that Glide loads
 * from a URL. setAvatar stores the shape type first, builds the colored placeholder from it,
 * writes the initials, and then starts the load. The request listener hides the initials once an
 * image is ready and shows them again if the load fails. The companion turns a full name into one
 * or two uppercase initials and falls back to a dash.
 */
package ooo.just.common.platform.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.getAvatarColor
import ooo.just.common.R
import java.util.Locale

class AvatarView : FrameLayout {
    private lateinit var textviewAvatarviewName: TextView
    private lateinit var imageviewAvatarviewImage: ImageView
    /**
     * Set by setAvatar and read by getCircleDrawable, so it has to be assigned before any
     * placeholder drawable is built.
     */
    private lateinit var typeOfAvatar: TypeOfAvatar

    constructor(context: Context) : super(context)

    // the child views are only inflated by this constructor
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.customview_avatarview, this)
        textviewAvatarviewName = findViewById(R.id.textview_avatarview_name)
        imageviewAvatarviewImage = findViewById(R.id.imageview_avatarview_image)
    }

    /**
     * textSize is in sp. Calling this again starts a new Glide request into the same ImageView,
     * and Glide replaces the earlier request for that target.
     */
    fun setAvatar(
        avatarUrl: String? = null,
        fullName: String,
        textSize: Int = 13,
        typeOfAvatar: TypeOfAvatar = TypeOfAvatar.Circle
    ) {
        // This must come before getCircleDrawable, which picks an oval or a rounded rectangle from
        // this field. Reading it earlier would hit an uninitialized lateinit on the first call.
        this.typeOfAvatar = typeOfAvatar
        val avatarColor = fullName.getAvatarColor(context)
        val circleDrawable = getCircleDrawable(avatarColor)
        textviewAvatarviewName.text = (convertNameToAvatarText(fullName))
        textviewAvatarviewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        // An empty or null URL is passed as null, so Glide fails the request, the error drawable
        // shows the colored shape, and onLoadFailed keeps the initials visible.
        Glide.with(this)
            .load(
                if (avatarUrl.isNullOrEmpty()) null else avatarUrl
            )
            .apply(
                when (typeOfAvatar) {
                    // Placeholder and error share the colored shape, so the initials sit on the
                    // same background whether the image is still loading or has failed.
                    TypeOfAvatar.Circle -> RequestOptions
                        .placeholderOf(circleDrawable)
                        .error(circleDrawable)
                        .circleCrop()

                    TypeOfAvatar.CornerRadius -> RequestOptions
                        .placeholderOf(circleDrawable)
                        .error(circleDrawable)
                        .transform(RoundedCorners(ROUNDING_RADIUS))
                }
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    textviewAvatarviewName.visibility = View.VISIBLE
                    // Returning false lets Glide go on to set the error drawable on the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    textviewAvatarviewName.visibility = View.GONE
                    // Returning false lets Glide put the loaded image into the view itself.
                    return false
                }
            })
            .into(imageviewAvatarviewImage)
    }

    /**
     * Sets the image directly, bypassing Glide, and leaves the visibility of the initials
     * unchanged.
     */
    fun setDrawable(drawable: Drawable?) {
        imageviewAvatarviewImage.setImageDrawable(drawable)
    }

    /**
     * For CornerRadius this returns a rectangle with ROUNDING_RADIUS px corners, which matches the
     * RoundedCorners transform applied to loaded images.
     */
    private fun getCircleDrawable(color: Int): Drawable {
        return GradientDrawable().apply {
            when (typeOfAvatar) {
                TypeOfAvatar.CornerRadius -> {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = ROUNDING_RADIUS.toFloat()
                }

                TypeOfAvatar.Circle -> shape = GradientDrawable.OVAL
            }
            setColor(color)
        }
    }

    companion object {
        private const val DEFAULT_PLACEHOLDER_STRING = "-"
        /**
         * Used in pixels, both for the placeholder corners and for the Glide RoundedCorners
         * transform.
         */
        private const val ROUNDING_RADIUS = 30

        /**
         * Takes the first letter of the first and last words. For example, "jane van doe" gives
         * "JD" and "cher" gives "C". An empty or blank name trims and splits to one empty word,
         * which yields "-".
         */
        fun convertNameToAvatarText(name: String): String {
            // split first and last names
            val names: List<String> = name.trim().split(" ")

            return when {
                // Because of the trim, the first and last words are never empty here, so runs of
                // inner spaces do not change the result.
                names.size > 1 -> {
                    val firstName = extractFirstLetter(names[0])
                    val lastName = extractFirstLetter(names[names.size - 1])

                    "${firstName}${lastName}"
                }

                names.size == 1 -> {
                    val firstName = extractFirstLetter(names[0])
                    "${firstName}"
                }

                else -> DEFAULT_PLACEHOLDER_STRING
            }
        }

        /**
         * Returns one display unit for a word: "-" for an empty word, an uppercased letter or
         * digit, a whole surrogate pair such as an emoji, or otherwise the first char unchanged.
         */
        private fun extractFirstLetter(text: String): String {
            return when {
                text.isEmpty() -> DEFAULT_PLACEHOLDER_STRING
                // normal letter eg.: jakarta -> "J"
                text.first().isLetterOrDigit() -> text.first()
                    .toString()
                    .uppercase(Locale.ROOT)
                // emoji letter: keep the whole surrogate pair
                Character.isHighSurrogate(text.first()) -> {
                    // Combines the two halves into one code point so that the emoji is not cut in
                    // half.
                    Character.toChars(Character.toCodePoint(text[0], text[1])).joinToString("")
                }
                // any other character is kept as is
                else -> {
                    String(Character.toChars(text.first().code))
                }
            }
        }
    }

    enum class TypeOfAvatar {
        Circle,
        CornerRadius
    }
}
