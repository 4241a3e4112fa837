package listeners

import android.view.View

/**
 * Named only by the uncalled case 19 of app.ui2.DispatchLambda (the info icon of a row); what the
 * tap shows cannot be known from there, so it does nothing.
 */
class InfoClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = Unit
}
