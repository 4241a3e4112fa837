/*
 * Combines the app contract with the ability to recognise form identifiers.
 */
package ru.sellenex.app.api

interface IGxApiAppIdent: IGxApiApp, IGxIdentifiedForm
