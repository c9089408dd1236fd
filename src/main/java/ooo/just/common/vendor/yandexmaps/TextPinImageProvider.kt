/*
 * Renders a map pin image: the vector drawable at its own intrinsic size, with the shortened count
 * drawn over it in bold, centred text. MapKit calls getId and getImage. The id joins the count and
 * all three resource ids, so pins with different counts or styling never share an id.
 */
package ooo.just.common.vendor.yandexmaps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.yandex.runtime.image.ImageProvider

class TextPinImageProvider(
    private val context: Context,
    private val count: Int,
    private val vectorDrawableRes: Int,
    private val labelTextColorRes: Int,
    private val labelTextSizeRes: Int
) : ImageProvider() {

    override fun getId(): String {
        return "text_${count}_${vectorDrawableRes}_${labelTextColorRes}_${labelTextSizeRes}"
    }

    override fun getImage(): Bitmap? {
        // Returns null when the drawable resource cannot be loaded.
        with(ContextCompat.getDrawable(context, vectorDrawableRes) ?: return null) {
            // Bounds must be set before draw, or the drawable paints into an empty rectangle.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)

            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).let {
                draw(it)

                val pinText = getTextPin(count)

                val x = (bitmap.width / 2).toFloat()
                // drawText treats y as the text baseline, so the label sits just above the
                // vertical middle rather than centred on it.
                val y = (bitmap.height / 2).toFloat()
                val paint = Paint().apply {
                    color = ContextCompat.getColor(context, labelTextColorRes)
                    textSize = context.resources.getDimensionPixelSize(labelTextSizeRes).toFloat()
                    typeface = Typeface.DEFAULT_BOLD
                    isFakeBoldText = true
                    // CENTER alignment makes x the horizontal middle of the text.
                    textAlign = Paint.Align.CENTER
                }

                it.drawText(pinText, x, y, paint)
            }

            return bitmap
        }
    }
}
