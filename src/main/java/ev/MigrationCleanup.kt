@file:Suppress("ClassName")

package ev

// Named only by the uncalled case 1 of app.form3.UiActionCoroutine: the clean-up queued for a
// migration that ran (kind 2); what it cleans is not known here.

class o_2(val migration: Any?, val continuation: Any?, val kind: Int)
