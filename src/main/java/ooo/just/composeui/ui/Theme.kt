/*
 * Provides the app's color set to Compose UI code. JustTheme picks a light or dark JustColors
 * palette and hands it to ProvideJustColors, which exposes it through LocalJustColors. It then
 * feeds the same palette, through colorsAdapter, into MaterialTheme as Material Colors. Content
 * inside JustTheme can therefore read either the full JustColors set or the twelve Material slots.
 */
package ooo.just.composeui.ui

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Palette used when JustTheme is called with darkTheme false, which is its default. Only isLight
 * separates it from DarkColorPalette.
 */
private val LightColorPalette = JustColors(
    primary = colorPrimary,
    primaryVariant = colorPrimaryDark,
    secondary = jordyBlue,
    secondaryVariant = blue,
    background =  white,
    surface = alabaster,
    error = flamingo,
    onPrimary = black,
    onSecondary = black,
    onBackground = black,
    onSurface = black,
    onError = white,
    errorText = justBlack,
    secondaryText = doveGray,
    secondaryText2 = paleGrey,
    secondaryText3 = silverSand,
    secondaryText4 = darkGrayText,
    sellers = sellers,
    spacer = spacer,
    hideText = hideText,
    blueButton = blueButton,
    cardBlack = cardBlack,
    darkGreen = darkGreen,
    gray = gray,
    darkGray = darkGray,
    darkGrayCard = darkGrayCard,
    buttonGray = buttonGray,
    transparent = transparent,
    cardOutline = cardOutline,
    circleRed = circleRed,
    circleRedBG = circleRedBG,
    circleGreen = circleGreen,
    circleGreenBG = circleGreenBG,
    circleBlue = circleBlue,
    startColor = startColor,
    stopColor = stopColor,
    mercury = mercury,
    whiteOrange = whiteOrange,
    orgBorder = orangeBorder,
    orgText = orangeText,
    whiteGreen = whiteGreen,
    whiteSkyBlue = whiteSkyBlue,
    greenBorder = greenBorder,
    greenText = greenText,
    whiteBlue = whiteBlue,
    blueBorder = blueBorder,
    blueText = blueText,
    stillFill = stillFill,
    stillText = stillText,
    whiteYellow = whiteYellow,
    yellowText = yellowText,
    justGray = justGray,
    lime = lime,
    isLight = true //Change in actual Theme
)


/**
 * Gets the same color values as LightColorPalette, with isLight set to false. It is chosen only
 * when JustTheme gets darkTheme true.
 */
private val DarkColorPalette = JustColors(
    primary = colorPrimary,
    primaryVariant = colorPrimaryDark,
    secondary = jordyBlue,
    secondaryVariant = blue,
    background =  white,
    surface = alabaster,
    error = flamingo,
    onPrimary = black,
    onSecondary = black,
    onBackground = black,
    onSurface = black,
    onError = white,
    errorText = justBlack,
    secondaryText = doveGray,
    secondaryText2 = paleGrey,
    secondaryText3 = silverSand,
    secondaryText4 = darkGrayText,
    sellers = sellers,
    spacer = spacer,
    hideText = hideText,
    blueButton = blueButton,
    cardBlack = cardBlack,
    darkGreen = darkGreen,
    gray = gray,
    darkGray = darkGray,
    darkGrayCard = darkGrayCard,
    buttonGray = buttonGray,
    transparent = transparent,
    cardOutline = cardOutline,
    circleRed = circleRed,
    circleRedBG = circleRedBG,
    circleGreen = circleGreen,
    circleGreenBG = circleGreenBG,
    circleBlue = circleBlue,
    startColor = startColor,
    stopColor = stopColor,
    mercury = mercury,
    whiteOrange = whiteOrange,
    orgBorder = orangeBorder,
    orgText = orangeText,
    whiteGreen = whiteGreen,
    whiteSkyBlue = whiteSkyBlue,
    greenBorder = greenBorder,
    greenText = greenText,
    whiteBlue = whiteBlue,
    blueBorder = blueBorder,
    blueText = blueText,
    stillFill = stillFill,
    stillText = stillText,
    whiteYellow = whiteYellow,
    yellowText = yellowText,
    justGray = justGray,
    lime = lime,
    isLight = false //Change in actual Theme
)


//Internal access to CompositionLocal
internal val LocalJustColors = staticCompositionLocalOf<JustColors> {
    // There is no default palette. Any read of LocalJustColors outside a ProvideJustColors block
    // throws IllegalStateException with this message.
    error("No JustColorPalette provided")
}

/**
 * Entry point for themed content. It must wrap any composable that reads LocalJustColors, because
 * that lookup has no fallback.
 */
@Composable
fun JustTheme(darkTheme: Boolean = false, content: @Composable() () -> Unit) {
    // With darkTheme false, for example, colors becomes LightColorPalette, and colorsAdapter then
    // sets isLight to true.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    // ProvideJustColors is the outer call, so LocalJustColors and MaterialTheme.colors are both in
    // scope for content.
    ProvideJustColors(colors = colors) {
        // colorsAdapter copies only the twelve Material slots from the chosen palette. Extra
        // colors such as sellers or lime can only be read through LocalJustColors.
        MaterialTheme(
            colors = colorsAdapter(darkTheme, colors),
            typography = justTypography,
            content = content
        )
    }
}
/**
 * To listen when dark theme is changed
 */

@Composable
fun ProvideJustColors(
    colors:JustColors,
    content: @Composable() () -> Unit
) {

    //Remember the last given value of Justcolors
    val colorPalette = remember{colors.copy()}
    //Update colorPalette instance without changing instance
    colorPalette.update(colors)
    // remember keeps only the copy made on the first composition. Later palettes reach this object
    // only through the update call above, so content always receives the same remembered instance.
    CompositionLocalProvider(LocalJustColors provides colorPalette, content = content)

}




/**
 * Warning !! If you use regular material color in your app, it will not be reflected.
 * Use JustTheme.colors instead.
 *
 * Gets [Colors] from [JustColors] to allow using [MaterialTheme.colors] and be compatible with
 * existing Material Components e.g. Components from the "Wear" library.
 */
fun colorsAdapter(darkTheme: Boolean, justColors: JustColors) =
    Colors(
        primary = justColors.primary,
        primaryVariant = justColors.primaryVariant,
        secondary = justColors.secondary,
        secondaryVariant = justColors.secondaryVariant,
        background = justColors.background,
        surface = justColors.surface,
        error = justColors.error,
        onPrimary = justColors.onPrimary,
        onSecondary = justColors.onSecondary,
        onBackground = justColors.onBackground,
        onSurface = justColors.onSurface,
        onError = justColors.onError,
        isLight = !darkTheme
    )
