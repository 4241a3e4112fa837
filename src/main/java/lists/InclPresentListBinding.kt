package lists

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.telrotec.mobile.R

/** The binding of layout incl_present_list: an empty vertical list that a row fills. */
class InclPresentListBinding(val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): InclPresentListBinding =
            InclPresentListBinding(inflater.inflate(R.layout.incl_present_list, parent, false) as LinearLayout)
    }
}
