/*
 * Joins the form operations with access to a current GxState value.
 */
package ru.sellenex.app.api

interface IGxFormAndState : IGxForm, IGxFormState
