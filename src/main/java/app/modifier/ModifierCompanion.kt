package app.modifier

import androidx.compose.ui.Modifier

/**
 * The empty modifier every chain starts from (Modifier's companion), under the name some lowered
 * code uses, as a value in Kotlin and as ModifierCompanion.INSTANCE in Java.
 */
object ModifierCompanion : Modifier by Modifier
