package app.form6

import android.view.View

/**
 * The views of a file field row (layout form_field_holder_file) that ActionFileHolder binds:
 * filled in by its inflateBinding once every required view is found.
 */
class FileFieldBinding {
    lateinit var root: View
    lateinit var action: View
    lateinit var desc: View
    lateinit var name: View
    lateinit var recycler: View
}
