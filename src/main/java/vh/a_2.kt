package vh

/** A FastAdapter adapter. */
interface a_2
