package app.updates

/** A node whose updates are bound by Binder2.bind (app.barcode.ResumableTask case 16 hands it over). */
interface UpdateNode {
    suspend fun bind(arg: Any?)
}
