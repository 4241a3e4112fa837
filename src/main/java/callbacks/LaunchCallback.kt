package callbacks

import session.SessionState

/**
 * Named only by the uncalled case 9 of androidx.lifecycle.o0_2: told each state the launched form
 * session reaches (androidx.lifecycle.r_2 case 11 invokes it).
 */
interface LaunchCallback : (SessionState) -> Unit
