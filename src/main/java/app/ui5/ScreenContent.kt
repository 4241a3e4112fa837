/*
 * Builds two composable screen bodies that both end in AppRootScreens.showStateScreen with the
 * same navigator, provider, state holder and sheet content. Kind 0 draws the regular destination
 * padded by the incoming PaddingValues. Kind 1 draws the bottom-sheet destination inside a column
 * scope. It also starts a focus-related effect keyed on the title and passes a remembered dismiss
 * action. The public constructor that is used decides the kind.
 */
package app.ui5

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding
import app.compose.Slots
import androidx.compose.runtime.saveable.SaveableStateHolder as DrawerState
import app.ui5.LocalNavigationLaunch as NavigatorAction
import androidx.compose.ui.focus.FocusManager as FocusController
import androidx.compose.foundation.layout.ColumnScope as CardScope
import androidx.compose.foundation.layout.PaddingValues as Padding
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.upload.DrawerAction
import kotlin.jvm.functions.Function3
import ru.sellenex.api.form.GxStateDestination

/**
 * kind is set only through the two public constructors.
 */
class ScreenContent private constructor(
    @JvmField val kind: Int,
    @JvmField val navigator: AppRequest,
    @JvmField val provider: DrawerState,
    @JvmField val stateHolder: GxFormViewModel,
    @JvmField val sheetContent: DrawerAction
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Selected when navigator comes first; it produces the regular, padded screen.
     */
    constructor(
        navigator: AppRequest,
        provider: DrawerState,
        stateHolder: GxFormViewModel,
        sheetContent: DrawerAction
    ) : this(0, navigator, provider, stateHolder, sheetContent)

    /**
     * Same parameter types in a different order; putting stateHolder first selects the
     * bottom-sheet kind.
     */
    constructor(
        stateHolder: GxFormViewModel,
        navigator: AppRequest,
        provider: DrawerState,
        sheetContent: DrawerAction
    ) : this(1, navigator, provider, stateHolder, sheetContent)

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val padding = p1 as Padding
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller gave no change bits for the padding, this records 4 if it
                // changed and 2 if it did not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                // Only changed = 18, with bits 1 and 4 set and bit 0 clear, allows skipping here.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val destination = GxStateDestination.REGULAR
                    val modifier = Modifiers.empty.padding(padding)
                    // The regular screen gets false and no dismiss callback, unlike the sheet
                    // branch.
                    AppRootScreens.showStateScreen(
                        navigator, provider, stateHolder,
                        destination,
                        sheetContent,
                        false,
                        null,
                        modifier,
                        composer,
                        199680
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as CardScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // The mask keeps bits 0 and 4; the column receiver's bits are not checked, so
                // changed = 16 allows skipping.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The focus manager comes from the composition local, so it can differ between
                    // compositions.
                    val focus = composer.consume(CompositionLocals.focus) as FocusController
                    val title = stateHolder.title as String?
                    val focusChanged = composer.changedInstance(focus)
                    // This and the later rememberedValue call read consecutive slots, so their
                    // order must stay the same on every composition.
                    var effect = composer.rememberedValue()
                    val empty = Slots.EMPTY
                    if (focusChanged || effect === empty) {
                        // A new SuspendAction is built only on first composition or when the focus
                        // instance changes.
                        effect = SuspendAction(focus, null, 20)
                        composer.updateRememberedValue(effect)
                    }
                    // Restarts the effect whenever the title changes.
                    Effects.launchWithKey(title, effect as Function2<*, *, *>, composer)
                    val destination = GxStateDestination.BOTTOM_SHEET
                    val navigatorChanged = composer.changedInstance(navigator)
                    var dismiss = composer.rememberedValue()
                    // The dismiss action is rebuilt only when the navigator instance changes or
                    // the slot is still empty.
                    if (navigatorChanged || dismiss === empty) {
                        dismiss = NavigatorAction(navigator, 1)
                        composer.updateRememberedValue(dismiss)
                    }
                    val onDismiss = dismiss as Function0<*>
                    // The sheet call passes true and the remembered dismiss action, and uses an
                    // unpadded modifier.
                    AppRootScreens.showStateScreen(
                        navigator, provider, stateHolder,
                        destination,
                        sheetContent,
                        true,
                        onDismiss,
                        Modifiers.empty,
                        composer,
                        12782592
                    )
                } else {
                    // Skipping keeps the last sheet output; the title-keyed effect is not
                    // restarted while the group is skipped.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
