package n9

/** A bitmap decoder factory. */
class e_2
