/*
 * Holds the app's Compose palette as properties that can be replaced one by one. The constructor
 * seeds one state-backed property per colour, plus isLight. copy builds an independent instance
 * from the current values, and update pours another palette into this one, so readers keep the
 * same instance and still see the new colours. Read-only aliases give further names to existing
 * colours.
 */
package ooo.just.composeui.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The app's palette. Each colour is snapshot state, so update() on the instance that
 * ProvideJustColors remembers recomposes its readers.
 */
@Stable
class JustColors(
    primary: Color,
    primaryVariant: Color,
    secondary: Color,
    secondaryVariant: Color,
    background: Color,
    surface: Color,
    error: Color,
    onPrimary: Color,
    onSecondary: Color,
    onBackground: Color,
    onSurface: Color,
    onError: Color,
    errorText: Color,
    secondaryText: Color,
    secondaryText2: Color,
    secondaryText3: Color,
    secondaryText4: Color,
    sellers: Color,
    spacer: Color,
    hideText: Color,
    blueButton: Color,
    cardBlack: Color,
    darkGreen: Color,
    gray: Color,
    darkGray: Color,
    darkGrayCard: Color,
    buttonGray: Color,
    transparent: Color,
    cardOutline: Color,
    circleRed: Color,
    circleRedBG: Color,
    circleGreen: Color,
    circleGreenBG: Color,
    circleBlue: Color,
    startColor: Color,
    stopColor: Color,
    mercury: Color,
    whiteOrange: Color,
    orgBorder: Color,
    orgText: Color,
    whiteGreen: Color,
    whiteSkyBlue: Color,
    greenBorder: Color,
    greenText: Color,
    whiteBlue: Color,
    blueBorder: Color,
    blueText: Color,
    stillFill: Color,
    stillText: Color,
    whiteYellow: Color,
    yellowText: Color,
    justGray: Color,
    lime: Color,
    isLight: Boolean
) {
    /**
     * Each property has its own MutableState, so a composable that reads one colour is invalidated
     * only when that colour changes, not when another one does.
     */
    var primary by mutableStateOf(primary)
    var primaryVariant by mutableStateOf(primaryVariant)
    var secondary by mutableStateOf(secondary)
    var secondaryVariant by mutableStateOf(secondaryVariant)
    var background by mutableStateOf(background)
    var surface by mutableStateOf(surface)
    var error by mutableStateOf(error)
    var onPrimary by mutableStateOf(onPrimary)
    var onSecondary by mutableStateOf(onSecondary)
    var onBackground by mutableStateOf(onBackground)
    var onSurface by mutableStateOf(onSurface)
    var onError by mutableStateOf(onError)
    var errorText by mutableStateOf(errorText)
    var secondaryText by mutableStateOf(secondaryText)
    var secondaryText2 by mutableStateOf(secondaryText2)
    var secondaryText3 by mutableStateOf(secondaryText3)
    var secondaryText4 by mutableStateOf(secondaryText4)
    var sellers by mutableStateOf(sellers)
    var spacer by mutableStateOf(spacer)
    var hideText by mutableStateOf(hideText)
    var blueButton by mutableStateOf(blueButton)
    var cardBlack by mutableStateOf(cardBlack)
    var darkGreen by mutableStateOf(darkGreen)
    var gray by mutableStateOf(gray)
    var darkGray by mutableStateOf(darkGray)
    var darkGrayCard by mutableStateOf(darkGrayCard)
    var buttonGray by mutableStateOf(buttonGray)
    var transparent by mutableStateOf(transparent)
    var cardOutline by mutableStateOf(cardOutline)
    var circleRed by mutableStateOf(circleRed)
    var circleRedBG by mutableStateOf(circleRedBG)
    var circleGreen by mutableStateOf(circleGreen)
    var circleGreenBG by mutableStateOf(circleGreenBG)
    var circleBlue by mutableStateOf(circleBlue)
    var startColor by mutableStateOf(startColor)
    var stopColor by mutableStateOf(stopColor)
    var mercury by mutableStateOf(mercury)
    var whiteOrange by mutableStateOf(whiteOrange)
    var orgBorder by mutableStateOf(orgBorder)
    var orgText by mutableStateOf(orgText)
    var whiteGreen by mutableStateOf(whiteGreen)
    var whiteSkyBlue by mutableStateOf(whiteSkyBlue)
    var greenBorder by mutableStateOf(greenBorder)
    var greenText by mutableStateOf(greenText)
    var whiteBlue by mutableStateOf(whiteBlue)
    var blueBorder by mutableStateOf(blueBorder)
    var blueText by mutableStateOf(blueText)
    var stillFill by mutableStateOf(stillFill)
    var stillText by mutableStateOf(stillText)
    var whiteYellow by mutableStateOf(whiteYellow)
    var yellowText by mutableStateOf(yellowText)
    var justGray by mutableStateOf(justGray)
    var lime by mutableStateOf(lime)
    /**
     * isLight is state like the colours, so a switch between light and dark made through update
     * reaches its readers the same way.
     */
    var isLight by mutableStateOf(isLight)

    // Names that screens read and no palette sets, each on the palette colour its callers show.
    val text get() = secondaryText4
    /**
     * Aliases are getters and not stored values: every read goes to the target, so updating
     * secondaryText4 changes both text and darkGrayText, and an alias can't be assigned.
     */
    val darkGrayText get() = secondaryText4
    val silverSand get() = secondaryText3
    val orangeText get() = orgText
    val textLight get() = hideText
    val textColor get() = secondaryText
    val interfaceSecondary get() = secondary
    /**
     * Each alias is computed again on every read and tracked through its target's state.
     */
    val accent get() = lime
    val brandMain get() = blueButton
    val dividerUnderline get() = buttonGray

    /**
     * copy is an ordinary method, not a data-class copy, so it accepts no named arguments for
     * changing single colours. It passes values by position, so this order must match the
     * constructor's parameter order exactly. Every parameter but isLight is a Color, so a swapped
     * pair still compiles and silently exchanges two colours. The new instance gets fresh state
     * objects, so later changes to either palette do not reach the other.
     */
    fun copy() = JustColors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface, error, onPrimary,
        onSecondary, onBackground, onSurface, onError, errorText, secondaryText, secondaryText2,
        secondaryText3, secondaryText4, sellers, spacer, hideText, blueButton, cardBlack, darkGreen,
        gray, darkGray, darkGrayCard, buttonGray, transparent, cardOutline, circleRed, circleRedBG,
        circleGreen, circleGreenBG, circleBlue, startColor, stopColor, mercury, whiteOrange,
        orgBorder, orgText, whiteGreen, whiteSkyBlue, greenBorder, greenText, whiteBlue, blueBorder,
        blueText, stillFill, stillText, whiteYellow, yellowText, justGray, lime, isLight
    )

    /**
     * update assigns every stored property from other, isLight included. A property added to the
     * class but left out here keeps its old value after an update. The aliases need no line here
     * because they follow their targets.
     */
    fun update(other: JustColors) {
        // mutableStateOf compares values structurally by default, so assigning a colour equal to
        // the current one does not count as a change, and readers of that colour are not
        // recomposed.
        primary = other.primary
        primaryVariant = other.primaryVariant
        secondary = other.secondary
        secondaryVariant = other.secondaryVariant
        background = other.background
        surface = other.surface
        error = other.error
        onPrimary = other.onPrimary
        onSecondary = other.onSecondary
        onBackground = other.onBackground
        onSurface = other.onSurface
        onError = other.onError
        errorText = other.errorText
        secondaryText = other.secondaryText
        secondaryText2 = other.secondaryText2
        secondaryText3 = other.secondaryText3
        secondaryText4 = other.secondaryText4
        sellers = other.sellers
        spacer = other.spacer
        hideText = other.hideText
        blueButton = other.blueButton
        cardBlack = other.cardBlack
        darkGreen = other.darkGreen
        gray = other.gray
        darkGray = other.darkGray
        darkGrayCard = other.darkGrayCard
        buttonGray = other.buttonGray
        transparent = other.transparent
        cardOutline = other.cardOutline
        circleRed = other.circleRed
        circleRedBG = other.circleRedBG
        circleGreen = other.circleGreen
        circleGreenBG = other.circleGreenBG
        circleBlue = other.circleBlue
        startColor = other.startColor
        stopColor = other.stopColor
        mercury = other.mercury
        whiteOrange = other.whiteOrange
        orgBorder = other.orgBorder
        orgText = other.orgText
        whiteGreen = other.whiteGreen
        whiteSkyBlue = other.whiteSkyBlue
        greenBorder = other.greenBorder
        greenText = other.greenText
        whiteBlue = other.whiteBlue
        blueBorder = other.blueBorder
        blueText = other.blueText
        stillFill = other.stillFill
        stillText = other.stillText
        whiteYellow = other.whiteYellow
        yellowText = other.yellowText
        justGray = other.justGray
        lime = other.lime
        // Copying isLight along with the colours keeps the flag matching the palette it came from,
        // for example a dark palette passed in turns isLight false.
        isLight = other.isLight
    }
}
