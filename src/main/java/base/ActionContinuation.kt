package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's small single-purpose activities (a push message, a payment result, the
 * meter scanner); each sets its own content in onCreate.
 */
abstract class ActionContinuation : AppCompatActivity()
