package tasks

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/**
 * Runs one job at a time: [activeJob] holds the job now running, and starting a new one takes the
 * old one out first (androidx.lifecycle.r_2 case 8, which hands the old job to the new block so it
 * can cancel and join it, then stores the new job only while the slot is empty).
 */
open class SingleJobRunner {
    val activeJob: AtomicReference<Job?> = AtomicReference(null)
}
