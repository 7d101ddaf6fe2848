/*
 * Provides NRK-styled buttons over Material 3: a filled button, a text button and a clickable
 * text. Each takes its default shape, colours and text style from NrkTheme. The defaults are read
 * inside the composable, so they follow whichever NrkTheme is in scope where it is called.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.clickable
import androidx.compose.material.LocalContentColor as MaterialLocalContentColor
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import no.renrolor.radio.style.composable.theme.NrkTheme

/** NRK's filled button. */
@Composable
fun NrkRaisedButton(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    shape: Shape = NrkTheme.shapes.medium,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = NrkTheme.colors.mediumLight10,
        contentColor = NrkTheme.colors.contrastLight,
    ),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // contentPadding and colors are forwarded as given. The content runs inside a provider that
    // copies Material 3's LocalContentColor, which Button sets from colors, into Material's M2
    // LocalContentColor.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Material's (M2) texts and icons in the button follow its content colour too.
        CompositionLocalProvider(MaterialLocalContentColor provides LocalContentColor.current) { content() }
    }
}

/** NRK's text-only button. */
@Composable
fun NrkTextButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.textButtonColors(contentColor = NrkTheme.colors.contrastLight),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Unlike NrkRaisedButton, the shape is fixed to NrkTheme.shapes.medium. The content is passed
    // without the M2 colour bridge, so M2 texts inside use the M2 content colour already in scope.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = NrkTheme.shapes.medium,
        colors = colors,
        content = content,
    )
}

/** A text that reacts to taps. */
@Composable
fun NrkClickableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = NrkTheme.colors.contrastLight,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = NrkTheme.typography.body,
    onClick: () -> Unit,
) {
    // Role.Button gives accessibility services a button role. Because clickable comes after the
    // caller's modifier, any padding in that modifier lies outside the tap area.
    Text(
        text = text,
        modifier = modifier.clickable(role = Role.Button, onClick = onClick),
        color = color,
        fontSize = fontSize,
        style = style,
    )
}
