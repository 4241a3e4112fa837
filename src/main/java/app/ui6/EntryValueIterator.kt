package app.ui6

/**
 * A meter indication that the recognizer screen stores for sending: [MrIndicationRecognition]
 * (a recognized value, source type 1) or [MrIndicationPhoto] (a photo only, source type 2).
 */
interface EntryValueIterator
