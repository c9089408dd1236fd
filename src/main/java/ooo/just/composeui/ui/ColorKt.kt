/*
 * Defines the app's fixed palette as top-level Compose Color values, plus one float constant. All
 * are read-only and are created once, when the file's compiled class loads. Each Color takes a
 * 0xAARRGGBB literal: the first byte is opacity (FF is opaque, 00 is fully clear), and the next
 * three are red, green and blue in sRGB. The JvmName annotation names the compiled holder class
 * ColorKt, so Java code reaches these values as static members of ColorKt. Several names share one
 * value, so editing one leaves the others unchanged.
 */
@file:JvmName("ColorKt")

package ooo.just.composeui.ui

import androidx.compose.ui.graphics.Color

/**
 * A float on a 0 to 1 scale, not a byte like the first byte of the literals below; 0.95 of 255 is
 * about 242.
 */
const val AlphaNearOpaque = 0.95f

val colorPrimary = Color(0xffFFFFFF)
val colorPrimaryDark = Color(0xffFFFFFF)
val alabaster = Color(0xFFFCFCFC)
val orange = Color(0xFFFF5722)
/**
 * Alpha byte 0x1A is 26 of 255, about 10% opacity, over the same RGB as orange, so it tints rather
 * than covers.
 */
val orangeTransparent10 = Color(0x1AFF5722)
val silverSand = Color(0xFFBBBBBB)
val mercury = Color(0xFFE5E5E5)
val alto = Color(0xFFD9D9D9)
val stack = Color(0xFF8E8E8E)
val darkGrayCard = Color(0xFF101010)
val seashell = Color(0xFFF1F1F1)
val fern = Color(0xFF66BA6B)
val havelockBlue = Color(0xFF4E92DF)
val darkSkyBlue = Color(0xFF4D82D8)
val blue = Color(0xFF1F82FB)
val blueButton = Color(0xFF4444FE)
val jordyBlue = Color(0xFF8ABFFD)
val counter_blue = Color(0xFF2985F1)


val black = Color(0xFF000000)
/**
 * Alpha 0x85 is 133 of 255, roughly 52% black.
 */
val transaprentBlack = Color(0x85000000)
val flamingo = Color(0xFFFF5722)
val blackButtonSelected = Color(0xFF3D3C3C)
val spacer = Color(0xFF3D3D3D)
/**
 * Alpha 0x5F is 95 of 255, about 37% black, which darkens whatever lies beneath.
 */
val flatButtonSelected = Color(0x5F000000)
/**
 * With alpha 00 the RGB bytes have no visible effect, so nothing shows.
 */
val transparent = Color(0x00000000)
val valencia = Color(0xFFDC5050)
/**
 * Alpha 0xF0 (240) here and 0xF5 (245) two lines down are both near-opaque white, differing only
 * slightly in how much shows through.
 */
val semiTransparentWhite = Color(0xF0FFFFFF)
val white = Color(0xFFffffff)
val transaprentWhite = Color(0xF5FFFFFF)
val whiteGray = Color(0xFFF9FAF9)
val darkGrayText = Color(0xFF2A2A2A)
val jaguar = Color(0xFF2B2B2B)
val separatorGray = Color(0xFFBBBBBB)
val separatorLightGray = Color(0xFFEEEEEE)
val mountainMist = Color(0xFF949494)
val pumice = Color(0xFFC7C7C7)
val mahogany = Color(0xFFCF3939)
val emerald = Color(0xFF53C184)
val steel = Color(0xFF808285)
val steelText = Color(0xFF868686)
val grayChateau = Color(0xFFA2A2A2)
/**
 * The RGB is black, and alpha 0x50 (80 of 255, about 31%) makes it a gray-looking overlay on light
 * backgrounds.
 */
val semiTransparentGray = Color(0x50000000)
val doveGray = Color(0xFF6D6D6D)
val whiteSmoke = Color(0xFFF6F6F6)
val timeChat = Color(0xFF8C8C8C)
val roleBlue = Color(0xFF117EFF)
val roleGray = Color(0xFFB0B2B6)

val paleGrey = Color(0xFFEFF1F5)
val brownGrey = Color(0xFFA5A5A5)
val slateGrey = Color(0xFF65676A)
val nearlyBlack = Color(0xFF121212)
val waterloo = Color(0xFF808192)
val paleGreyTwo = Color(0xFFF6F7F9)
val paleRed = Color(0xFFDB3F2F)
val coolGrey = Color(0xFF9C9C9F)
val malibu = Color(0xFF7698FA)

val casablanca = Color(0xFFF7B157)
val boulder = Color(0xFF757575)
val coral = Color(0xFFF8804F)
val portage = Color(0xFFAA93F4)
val pictonBlue = Color(0xFF5AA9E6)
val mandy = Color(0xFFE55C77)
val kimberly = Color(0xFF7171AA)
val mandy2 = Color(0xFFE85858)
val brightSun = Color(0xFFFBC53E)
val viridian = Color(0xFF498776)
val danube = Color(0xFF5F80D5)

val scorpion = Color(0xFF5F5F5F)
val brandy = Color(0xFFDEB799)

val mandy3 = Color(0xFFE45D50)
val sellers = Color(0xFFFC5415)
val eastSide = Color(0xFFB89AC9)
val waikawaGray = Color(0xFF5E6B9B)
val danube2 = Color(0xFF6EA6D9)
val shuttleGray = Color(0xFF556477)
val hideText = Color(0xFF818C99)
val cardBlack = Color(0xFF1E1E1E)
val darkGreen = Color(0xFF55A458)
val gray = Color(0xFF808080)
val justGray = Color(0xFF4E5054)


val darkGray = Color(0xFF151515)
val justBlack = Color(0xFF1A1A1A)

val mateBlack = Color(0xFF161616)
val aluminum = Color(0xFFEEF0F3)
val silver = Color(0xFFEAEDF2)
val cloudGray = Color(0xFF6F7072)


val cloudGrayLight = Color(0xFF999A9E)
val metalGray = Color(0xFFC5C6C8)
val primaryText = Color(0xFF212121)

val adsText = Color(0xFF707070)

val shimmerBackground = Color(0xFFE3E4E5)

val shimmerBackgroundLight = Color(0xFFD9DADB)

val formBackground = Color(0xFFF7F8F9)

val profileBackground = Color(0xFFF9FAFB)

val loginBackground = Color(0xFFF7F8F9)

val notificationDeclineAction = Color(0xFF959595)

val porcelain = Color(0xFFF7F8F9)

val cardOutline = Color(0xFFEFF0F2)

val athensGrayDark = Color(0xFFECEFF3)
val buttonGray = Color(0xFFE2E5EA)

/**
 * Alpha 0x99 is 153 of 255, 60% black.
 */
val welcomeBackground = Color(0x99000000)

val welcomeDownText = Color(0xFF999999)

val textBackground = Color(0xFFF5F7F9)

val lime = Color(0xFFB5E412)

val circleRed = Color(0xFFED5254)

/**
 * Alpha 0x14 is 20 of 255, about 8%, giving a faint wash of circleRed's RGB.
 */
val circleRedBG = Color(0x14ED5254)

val circleGreen = Color(0xFF72C071)

/**
 * Same 0x14 alpha, but its RGB matches startColor rather than circleGreen.
 */
val circleGreenBG = Color(0x143AB95C)

val circleBlue = Color(0xFF4595F1)

val stopColor = Color(0xFFED6B3F)

val startColor = Color(0xFF3AB95C)


val whiteOrange = Color(0xFFFE6E06)

val orangeText = Color(0xFFEE7709)

val orangeBorder = Color(0xFFFEE9D6)

val whiteGreen = Color(0xFF55A458)

val greenBorder = Color(0xFFDFF5E6)

val greenText = Color(0xFF31A751)

val whiteBlue = Color(0xFF247CFF)

val whiteSkyBlue = Color(0xFF7154ED)

val blueBorder = Color(0xFFDCE8FF)

val blueText = Color(0xFF4078EE)

val stillFill = Color(0xFFF5F7FB)

val stillText = Color(0xFFB9BDC5)

val whiteYellow = Color(0xFFFEEDCB)

val yellowText = Color(0xFFFFB21D)
