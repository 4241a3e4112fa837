@file:JvmName("GxFormFieldsCalls")

package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormField

// The forms the pay footer (app.belrera.PaymentFormSections, PayButtonLine) calls the builders in: the text
// named, the set-up given as a plain function (onClick, onValue, or a line's builder) rather than as a receiver
// block. Each builds the same field as the builder it hands on to.

fun GxFormFieldsScope.action(text: String?, onClick: (GxFormFieldActionScope.Action) -> Any?): GxFormField =
    action(text) { onClick(this) }

fun GxFormFieldsScope.header(text: String?, onClick: (GxFormFieldStaticScope.Header) -> Any?): GxFormField =
    header(text) { onClick(this) }

fun GxFormFieldsScope.navigate(name: String?, onClick: (GxFormFieldStaticScope.Label) -> Any?): GxFormField =
    navigate(name) { onClick(this) }

@JvmName("lineOf")
fun GxFormFieldsScope.line(id: String, builder: (GxFormContainerScope.LineScope) -> Any?): GxFormContainer =
    line(id) { builder(this) }

fun GxFormFieldsScope.list(id: String, values: List<String>, onValue: (GxFormFieldListScope.ListSimple) -> Any?): GxFormField =
    list(null, values, id) { onValue(this) }

fun GxFormFieldsScope.listSwitch(valueLabel: String?, onValue: (GxFormFieldListScope.ListSwitch) -> Any?): GxFormField =
    listSwitch(valueLabel) { onValue(this) }
