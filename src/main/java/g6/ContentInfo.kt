package g6

import android.content.ClipDescription
import android.net.Uri

/** InputContentInfoCompat's API 25+ holder: the content [uri], its [description] and [linkUri]. */
class f_2(val uri: Uri?, val description: ClipDescription?, val linkUri: Uri?)
