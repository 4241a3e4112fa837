package app.work

/** The owner whose work runs in a coroutine scope (app.barcode.ResumableTask case 8 hands it to androidx.lifecycle.r_2 kind 8). */
interface WorkRunner
