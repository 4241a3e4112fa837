/*
 * Declares suspending calls to load vault cookies and to clear.
 */
package ru.sellenex.kmp.rpc

import io.ktor.http.Cookie

interface IPersist {
    suspend fun loadVaultCookies(): List<Cookie>
    suspend fun clear()
}
