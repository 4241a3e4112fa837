package layouts

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The contacts block of invoice_action_item (invoice_action_item_contacts_layout): the emergency
 * phone (image + name) and the website (image2 + name2). Filled by UserRequestsFragment.
 */
class ContactsHolder {
    lateinit var root: ConstraintLayout
    lateinit var userRequestContacts: ConstraintLayout
    lateinit var userRequestContactsImage: ImageView
    lateinit var userRequestContactsImage2: ImageView
    lateinit var userRequestContactsName: TextView
    lateinit var userRequestContactsName2: TextView
}
