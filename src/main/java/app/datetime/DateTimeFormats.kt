package app.datetime

import app.datetime.structure.FormatStructure

// Named only by the cases 27-29 of app.session.LazyValueFactory (the date and time formats the
// left-out kotlinx-datetime copies in app/form/builders build lazily): a builder is filled by a
// format block, then frozen into a format.

/** A format builder: build() freezes what was appended to it. */
interface FormatBuilder {
    fun build(): FormatStructure
}

/** A builder of date formats over [structure]. */
class DateFormatBuilder(private val structure: FormatStructure) : FormatBuilder {
    override fun build(): FormatStructure = structure
}

/** A builder of time formats over [structure]. */
class TimeFormatBuilder(private val structure: FormatStructure) : FormatBuilder {
    override fun build(): FormatStructure = structure
}

/** A date format made of [structure]. */
class DateFormat(val structure: FormatStructure)

/** A time format made of [structure]. */
class TimeFormat(val structure: FormatStructure)
