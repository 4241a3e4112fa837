package ru.sellenex.api.form.html

import java.util.UUID
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.dsl.GxDslConfigException

class GxLine(val layout: GxFormLayout) {
    private val mCells : MutableList<GxCell> = mutableListOf()
    val cells: List<GxCell> get() = mCells.toList()

    // a cell without a field spans the area of the previous cell
    @Throws(GxDslConfigException::class)
    fun cell(init: GxForm.() -> GxFormField? = {null}) : GxCell {
        // Only this line's cells are checked, so each line must start with a cell that has a
        // field.
        return init(layout.form).let { field ->
            (field?.let {
                // Each placement stores a fresh letter-prefixed UUID as the field's BUID and
                // replaces any earlier one.
                ("a" + UUID.randomUUID().toString()).also {
                    GxFormExtension.setParamByString(field, "BUID", it)
                }
            } ?: mCells.lastOrNull()?.buid) ?: throw GxDslConfigException("need cell with field before empty")
        }.let { buid ->
            GxCell(this, buid)
                .also {
                    mCells += it
                }
            }
        }
}
