/*
 * Dispatches on the integer kind to one of many one-argument bodies, casting the argument to the
 * type that body expects before using it. Most kinds forward the cast argument to a static helper
 * and return its result. Kinds 25, 26 and 27 form a chain: 25 titles a full form scope and adds a
 * line, whose builder runs kind 26 on its receiver; 26 centres that line and adds a label, whose
 * builder runs kind 27. Kind 24 turns a regex match into its text, and every other kind only
 * casts.
 */
package ru.sellenex.api.form.dsl

import com.fensanix.sdk.model.repository.upload.FileState
import com.fensanix.sdk.ui.chat.items.UploadingFileEntry
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel
import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel

import app.util2.randomId

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldWait
import ru.sellenex.api.form.GxLineStyle
import ru.sellenex.api.form.html.GxCell
import ru.sellenex.api.form.html.GxFormHtmlDsl
import ru.sellenex.api.form.html.GxFormHtmlKtx
import ru.sellenex.api.form.html.GxFormLayout
import ru.sellenex.api.form.html.GxLine

import receiver.FormReceiver

// Runs one of several non-capturing lambda bodies, selected by kind
class DesignLambda(
    val kind: Int
) : Function1<@ParameterName(name = "it") Any?, Any?> {
    /**
     * The argument must have the type cast in the chosen branch, or a ClassCastException is thrown
     * before any helper runs. Kinds 0 to 28 have their own branches and every other value falls to
     * else.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> GxFormFieldsScope.ignoreDate(it as GxFormFieldEditScope.Date)
        1 -> GxFormFieldsScope.ignoreNumber(it as GxFormFieldEditScope.Number)
        2 -> GxFormFieldsScope.ignoreEdit(it as GxFormFieldEditScope.Edit)
        3 -> GxFormFieldsScope.toListSwitchScope(it as GxFormField)
        4 -> GxFormFieldsScope.ignoreNewField(it as GxFormField)
        5 -> GxFormFieldsScope.ignoreFileWithEdit(it as GxFormFieldFileScope.FileWithEdit)
        6 -> GxFormFieldsScope.ignoreListPickerHorizontal(it as GxFormFieldListScope.ListPicker)
        7 -> GxFormFieldsScope.toListRollScope(it as GxFormField)
        8 -> GxFormFieldsScope.ignoreHeader(it as GxFormFieldStaticScope.Header)
        9 -> GxFormScope.FullScope.parseScrollToTop(it as String)
        10 -> GxFormScope.FullScope.parseCalcEventIds(it as String)
        11 -> GxFormHtmlDsl.ignoreElement(it as GxFormHtmlDsl.Element)
        12 -> GxFormHtmlDsl.ignoreLegend(it as GxFormHtmlDsl.Legend)
        13 -> GxFormHtmlDsl.Element.applyText(it as String)
        14 -> GxFormHtmlDsl.Html.applyText(it as String)
        15 -> GxFormHtmlDsl.OpenElement.openAndClose(it as GxFormHtmlDsl.Element)
        16 -> GxFormHtmlKtx.buildCss(it as GxFormHtmlDsl.Style)
        17 -> GxFormLayout.cellBuild(it as GxCell)
        18 -> GxFormLayout.gridRow(it as GxLine)
        19 -> UploadingFileItemViewModel.k(it as UploadingFileEntry)
        20 -> UploadingFileItemViewModel.j(it as FileState)
        21 -> UploadingFileItemViewModel.h(it as FileState)
        22 -> UploadingFileItemViewModel.l(it as FileState)
        23 -> UploadingFileItemViewModel.i(it as FileState)
        // Returns the whole matched text, not any capture group.
        24 -> { val it = it as MatchResult
it.value }
        25 -> { val it = it as GxFormScope.FullScope

it.title = "Платеж"
// The line id comes from randomId() on each call, and the builder's receiver is handed to kind 26.
it.line(randomId()) { DesignLambda(26).invoke(this) }
Unit }
        26 -> { val it = it as GxFormContainerScope.LineScope

it.style = GxLineStyle.CENTERED
// The label gets a null first argument, and its builder's receiver is handed to kind 27.
it.label(null) { DesignLambda(27).invoke(this) }
Unit }
        27 -> { val it = it as GxFormFieldStaticScope.Label

it.wait = GxFormFieldWait.MEDIUM
it.desc = "расчет суммы к оплате"
Unit }
        28 -> UploadingImageItemViewModel.h(it as UploadingFileEntry)
        else -> { it as FormReceiver
Unit }
    }
}
