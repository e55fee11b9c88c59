/*
 * Top-level Compose colour constants in two parallel sets, light and dark, each with the same 30
 * role names. Every literal is a 32-bit ARGB value whose leading FF makes the colour fully opaque.
 * The constants are plain immutable vals with no logic. Nothing in this file combines them into a
 * scheme, so any pairing of roles is up to the code that reads them.
 */
package com.zaldanor.android.picturexx.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The light primary and the light outline share the value 6EBC00. The light surfaceTint uses a
 * darker green, 3C6A00, rather than matching primary.
 */
val md_theme_light_primary = Color(0xFF6EBC00)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFFA994B)
val md_theme_light_onPrimaryContainer = Color(0xFFFFFFFF)
val md_theme_light_secondary = Color(0xFF416917)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFC0F18F)
val md_theme_light_onSecondaryContainer = Color(0xFF0E2000)
val md_theme_light_tertiary = Color(0xFF006A67)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFF6FF7F2)
val md_theme_light_onTertiaryContainer = Color(0xFF00201F)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
/**
 * The light background and the light surface are both pure white, so they cannot be told apart by
 * colour alone.
 */
val md_theme_light_background = Color(0xFFFFFFFF)
val md_theme_light_onBackground = Color(0xFF1B1C18)
val md_theme_light_surface = Color(0xFFFFFFFF)
val md_theme_light_onSurface = Color(0xFF1B1C18)
val md_theme_light_surfaceVariant = Color(0xFFF2F7F6)
val md_theme_light_onSurfaceVariant = Color(0xFF000000)
val md_theme_light_outline = Color(0xFF6EBC00)
val md_theme_light_inverseOnSurface = Color(0xFFF2F1EA)
val md_theme_light_inverseSurface = Color(0xFF30312C)
/**
 * The light inversePrimary, 8CDB32, equals the dark primary. The dark inversePrimary, 3C6A00,
 * equals the light surfaceTint, so the two sets cross-reference each other.
 */
val md_theme_light_inversePrimary = Color(0xFF8CDB32)
val md_theme_light_shadow = Color(0xFF000000)
val md_theme_light_surfaceTint = Color(0xFF3C6A00)
val md_theme_light_outlineVariant = Color(0xFFE9EDEC)
val md_theme_light_scrim = Color(0xFF000000)

/**
 * The dark surfaceTint repeats this primary value, 8CDB32.
 */
val md_theme_dark_primary = Color(0xFF8CDB32)
val md_theme_dark_onPrimary = Color(0xFF1D3700)
val md_theme_dark_primaryContainer = Color(0xFF2C5000)
val md_theme_dark_onPrimaryContainer = Color(0xFFA6F94E)
val md_theme_dark_secondary = Color(0xFFA5D576)
val md_theme_dark_onSecondary = Color(0xFF1C3700)
val md_theme_dark_secondaryContainer = Color(0xFF2B5000)
val md_theme_dark_onSecondaryContainer = Color(0xFFC0F18F)
val md_theme_dark_tertiary = Color(0xFF4DDAD6)
val md_theme_dark_onTertiary = Color(0xFF003735)
val md_theme_dark_tertiaryContainer = Color(0xFF00504E)
val md_theme_dark_onTertiaryContainer = Color(0xFF6FF7F2)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
/**
 * The dark background and surface share 1B1C18. That is also the light onBackground, the light
 * onSurface and the dark inverseOnSurface.
 */
val md_theme_dark_background = Color(0xFF1B1C18)
val md_theme_dark_onBackground = Color(0xFFE3E3DB)
val md_theme_dark_surface = Color(0xFF1B1C18)
val md_theme_dark_onSurface = Color(0xFFE3E3DB)
val md_theme_dark_surfaceVariant = Color(0xFF44483D)
val md_theme_dark_onSurfaceVariant = Color(0xFFC4C8BA)
val md_theme_dark_outline = Color(0xFF8E9285)
val md_theme_dark_inverseOnSurface = Color(0xFF1B1C18)
val md_theme_dark_inverseSurface = Color(0xFFE3E3DB)
val md_theme_dark_inversePrimary = Color(0xFF3C6A00)
val md_theme_dark_shadow = Color(0xFF000000)
val md_theme_dark_surfaceTint = Color(0xFF8CDB32)
val md_theme_dark_outlineVariant = Color(0xFF44483D)
val md_theme_dark_scrim = Color(0xFF000000)


/**
 * The seed value sits outside both sets and has no light or dark prefix. Its value, 72BF0D,
 * differs from both primaries.
 */
val seed = Color(0xFF72BF0D)
