/*
 * Runs a suspend call chosen by an integer kind. Kind 0 turns the repository's agent list into
 * GAgent values. Kind 1 returns the abonent service state's default form. Kind 2 deletes migrated
 * preference keys and may delete the preference file. Any other kind runs the receiver itself as a
 * suspend block. The receiver is cast to the type each kind expects, so a kind paired with the
 * wrong receiver fails with a ClassCastException at that cast.
 */
package cart

import valridor.AbonentServiceState
import agents.AgentType
import java.io.IOException
import prefs.PrefsFiles
import prefs.PrefsMigrator

// Runs one of several suspend blocks on its receiver, chosen by kind.
internal class AgentsLoadLambda(private val kind: Int, private val receiver: Any?) {
    suspend fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val repository = this.receiver as CartItemRepository
                val agents = repository.service.rpcMobile.getAgents()
                // A null list becomes empty and null entries are dropped, so the loop only sees
                // non-null agents.
                val items = agents?.filterNotNull() ?: emptyList()
                val destination = ArrayList<Any>()
                val agentIterator = items.iterator()
                while (agentIterator.hasNext()) {
                    val agent = agentIterator.next()
                    val name = agent.name
                    val shortName = agent.shortName
                    val agentId = agent.agentId
                    // This yields null when name, shortName or agentId is null, or when the
                    // agentType code matches no AgentType.all entry; the agent is then skipped
                    // through continue, so only complete agents reach destination.
                    val gAgent = run {
                        if (name != null && shortName != null) {
                            if (agentId != null) {
                                val maxSumm = agent.maxSumm
                                val desc = agent.desc
                                // Without an explicit image URL, a stock image is picked by image id.
                                val imageUrl = agent.imageUrl ?: ("https://statres.provider.example/marks/" + run {
                                    when (agent.imageId) {
                                        1 -> "mark_ps_card__.png"
                                        2 -> "mark_ps_sber__.png"
                                        3 -> "mark_ps_psb__.png"
                                        4 -> "mark_ps_google_pay__.png"
                                        5 -> "mark_ps_apple_pay__.png"
                                        6 -> "mark_ps_gpb__.png"
                                        7 -> "mark_ps_yandex__.png"
                                        8 -> "mark_ps_mcvmy__.png"
                                        9 -> "mark_ps_sbp__.png"
                                        10 -> "mark_ps_vtb__.png"
                                        else -> "mark_ps_rub__.png"
                                    }
                                })
                                // find returns the first entry whose code equals agent.agentType;
                                // with no match the agent is dropped rather than given a default
                                // type.
                                val agentType = AgentType.all.find { it.code == agent.agentType }
                                if (agentType != null) {
                                    val deepLink = agent.deepLink
                                    // A missing enabled flag counts as false, and
                                    // advertisingAllowed is true only for an explicit true, so
                                    // null also becomes false.
                                    val enabled = agent.enabled ?: false
                                    val interceptUrl = agent.interceptUrl
                                    val advertisingAllowed = agent.advertisingAllowed == true
                                    val advertising = agent.advertising
                                    val gAdvertising = if (advertising != null) {
                                        // The first argument falls back from order to name, and to
                                        // the literal "zzzz" when both are null, so it is never
                                        // null.
                                        GAdvertising(
                                            advertising.order ?: advertising.name ?: "zzzz",
                                            advertising.name,
                                            advertising.openGraphUrl,
                                            advertising.url,
                                            advertising.description,
                                        )
                                    } else {
                                        null
                                    }
                                    GAgent(name, shortName, agentId, maxSumm, desc, imageUrl, agentType, deepLink, enabled, interceptUrl, advertisingAllowed, gAdvertising)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } ?: continue
                    destination.add(gAgent)
                }
                return destination
            }

            1 -> {
                val serviceState = this.receiver as AbonentServiceState
                serviceState.isTemplateAllowed()
                return serviceState.createDefaultForm()
            }

            2 -> {
                val prefsMigrator = this.receiver as PrefsMigrator
                val edit = prefsMigrator.prefs.value.edit()
                val keys = prefsMigrator.keys
                // A null key collection means every entry is cleared; otherwise only the listed
                // keys are removed, all through one editor.
                if (keys == null) {
                    edit.clear()
                } else {
                    val keyIterator = keys.iterator()
                    while (keyIterator.hasNext()) {
                        val key = keyIterator.next()
                        edit.remove(key)
                    }
                }

                // commit writes synchronously and reports success. On false an IOException is
                // thrown before the file deletion and key clearing, which leaves keys untouched.
                if (!edit.commit()) {
                    throw IOException("Unable to delete migrated keys from SharedPreferences.")
                } else {
                    // The preferences file is deleted only when no entries remain after the commit
                    // and both context and fileName are non-null.
                    if (prefsMigrator.prefs.value.all.isEmpty()) {
                        val context = prefsMigrator.context
                        if (context != null) {
                            val fileName: String? = prefsMigrator.fileName
                            if (fileName != null) {
                                PrefsFiles.delete(context, fileName)
                            }
                        }
                    }

                    // The key collection is emptied only after a successful commit, so afterwards
                    // it no longer lists the removed keys.
                    if (keys != null) {
                        keys.clear()
                    }

                    return Unit
                }
            }

            else -> {
                // Any kind other than 0, 1 or 2 treats the receiver as a parameterless suspend
                // block and returns its result unchanged.
                @Suppress("UNCHECKED_CAST")
                val block = this.receiver as suspend () -> Any?
                return block.invoke()
            }

        }
    }

}
