package app.ipc

/** Something that loads its data (app.barcode.ResumableTask case 21 calls load()). */
interface Loader {
    suspend fun load()
}
