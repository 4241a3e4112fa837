package textinput

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

// A text field's value under the names app.cart.ScreenLambda case 9 uses.

val TextFieldValue.annotated: AnnotatedString
    get() = annotatedString
