package app.util2

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import app.util.concatWithChar
import androidx.compose.ui.Modifier
import o3.s_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.sqlite.SQLiteStatement as c_2

@Composable
fun ContentSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit,
) = Surface(modifier.padding(surfacePadding), MaterialTheme.shapes.medium, s_2.LightGray, shadowElevation = 2.dp) { content() }

/** The inset of [ContentSurface]'s content. */
private val surfacePadding = 8.dp
/**
 * Returns the column index of a column, or -1 if not found.
 */
fun c_2.findColumnIndex(name: String): Int {
    // Lookup order is exact name, then backtick-quoted name, then a prefix-tolerant suffix match
    // that runs only on API 25 and below.
    val index = findColumnIndexExact(name)
    if (index >= 0) return index
    val escapedIndex = findColumnIndexExact("`$name`")
    if (escapedIndex >= 0) return escapedIndex
    // Fall back to suffix matching of column names that carry a prefix.
    if (Build.VERSION.SDK_INT <= 25) {
        if (name.isEmpty()) {
            // special case for empty names, to prevent suffix-matching every column
            return -1
        }
        val columnCount: Int = this.getColumnCount()
        // For name "id", the suffix ".id" matches a column such as "t.id" but not "tid".
        val suffix = '.' + name
        val quotedSuffix = concatWithChar(".", '`', name)
        for (i in 0 until columnCount) {
            val columnName = this.getColumnName(i)
            // A match needs at least one prefix character plus the dot, hence name.length + 2. For
            // example, "t.id" has length 4 = 2 + 2.
            if (columnName.length >= (name.length + 2)) {
                // required suffix; must be preceded by '.' char
                if (columnName.endsWith(suffix)) {
                    return i
                }
                // possible quoted name; also check that option
                if (columnName[0] == '`' && columnName.endsWith(quotedSuffix)) return i
            }
        }
    }
    return -1
}

/**
 * Returns the zero-based index for the given column name, or -1 if the column doesn't exist.
 */
public fun c_2.findColumnIndexExact(name: String): Int = (0 until this.getColumnCount()).firstOrNull { name == this.getColumnName(it) } ?: -1

@Throws(IllegalArgumentException::class)
fun getColumnIndexOrThrow(stmt: c_2, name: String): Int {
    // This never returns -1. A missing column throws, and the message lists every available
    // column.
    val index = stmt.findColumnIndex(name)
    if (index >= 0) return index
    val availableColumns: String = stmt.getColumnCount().let { columnCount ->
            ArrayList<String>(columnCount).apply {
                for (i in 0 until columnCount) {
                    add(stmt.getColumnName(i))
                }
            }
        }.joinToString()
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$availableColumns]")
}
