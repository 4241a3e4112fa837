/*
 * Joins Ktor's CookiesStorage with IPersist so one object serves both roles.
 */
package ru.sellenex.kmp.rpc

import io.ktor.client.plugins.cookies.CookiesStorage

interface IPersistCookiesStorage : CookiesStorage, IPersist
