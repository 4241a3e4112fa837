package app.format

/** The text lines of a multi-line description: each entry split at its line breaks. */
fun toLines(lines: List<String>): List<String> = lines.flatMap { it.lines() }
