package com.fensanix.sdk.databinding

import android.view.View
import android.widget.TextView

/** The views of an agent's text row (dg_item_agent_text): the row and its message text. */
class DgItemAgentTextBinding(val root: View, val text: TextView)
