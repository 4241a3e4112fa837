/*
 * Picks the next home form for a transition tag, starting from a deep copy of the incoming form. A
 * null tag refetches the screen. Warning tags either change the home service's tag list or open a
 * dialog. groupByDemand tags regroup the copy. Any branch that sets no result returns the copy.
 */
package app.elvavio

import app.strings.StringResources
import app.upload.NotFoundException
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.dsl.GxDsl

class WarningDialogLambda2(val owner: PortalApp) {
    suspend operator fun invoke(req: GxForm, transitionTag: String?): GxForm {
        val homeService = owner.homeService
        var newForm = GxFormExtension.deepCopy(req, "ElvavioHome")
        var form2: GxForm? = null
        val state = ScreenState.Default
        if (transitionTag == StringResources.localize(state, "WarningDialogSwitch")) {
            // The switch transition keeps the copied form unchanged
        } else if (transitionTag == null) {
            form2 = homeService.fetchScreen(emptyMap())
        } else {
            if (transitionTag == StringResources.localize(state, "Warning") ||
                transitionTag == StringResources.localize(state, "Warning:tag:")
            ) {
                val tags = homeService.tags
                // Only the ':tag:' variant drops the first tag, and it skips the removal when the
                // list is empty.
                if (transitionTag.contains(":tag:")) {
                    if (tags.isNotEmpty()) {
                        tags.removeAt(0)
                    }
                    form2 = homeService.fetchScreen(emptyMap())
                } else if (tags.size == 1) {
                    throw NotFoundException("Тестовая ошибка")
                } else {
                    newForm = GxDsl.dialog(
                        StringResources.localize(state, "WarningDialog"),
                        WarningDialogLambda(homeService, 1)
                    )
                    // With form2 cleared, the return falls through to the dialog.
                    form2 = null
                }
            } else if (transitionTag.startsWith("groupByDemand")) {
                form2 = homeService.groupByDemand(transitionTag, newForm)
            }
        }
        return form2 ?: newForm
    }

}
