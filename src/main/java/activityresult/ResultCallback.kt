package activityresult

/** The result of an activity launched for a result (HostFragmentActivity hands its file chooser's result to one). */
interface ResultCallback {
    fun onResult(result: Any?)
}
