/*
 * Row holder that inflates the file item layout and sends taps on its root view to a
 * ClickDispatcher, passing itself and the code 12.
 */
package app.formfield

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import com.telrotec.mobile.R
import databinding.FileItemBinding

class FileItemViewHolder private constructor(
    val binding: FileItemBinding
) : RecyclerView.ViewHolder ( binding.root ) {

    /**
     * Set by FileItemAdapter on every bind, and null until the first bind.
     */
    var selectedItem: FormFieldFileItem? = null

    init {
        binding.root.setOnClickListener ( ClickDispatcher(this, 12) )
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView adds the row view
     * itself.
     */
    constructor( parent: ViewGroup ) : this( inflateBinding( parent ) )

    private companion object {
        private fun inflateBinding( parent: ViewGroup ) =
            FileItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.form_field_holder_file_item,
                    parent,
                    false
                )
            )
    }
}
