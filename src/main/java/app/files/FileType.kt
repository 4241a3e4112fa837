package app.files

/**
 * Kind of an item offered on the attach screen: an invoice, a service, a catalogue search entry or
 * a payment template.
 */
enum class FileType {
    INVOICE,
    SERVICE,
    DIRECTORY,
    TEMPLATE,
}
