package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's AppCompat activities (login, registration, the host screens). The app
 * theme and everything else is set by the subclasses themselves.
 */
abstract class BaseActivity : AppCompatActivity()
