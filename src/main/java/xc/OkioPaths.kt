@file:Suppress("ClassName")

package xc

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

/** okio's File.toOkioPath() under its R8 name (TaskDispatcher case 25). */
object e_2 {
    @JvmStatic
    fun m(file: File): Path = file.toOkioPath()
}
