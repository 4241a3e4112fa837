package app.cards

/** Settings the session learns at run time. */
class MyDependencies {
    /** Cards (pans) for which meter photos may be read by the on-device recognizer. */
    val recognitionPans: MutableSet<String> = LinkedHashSet()
}
