package app.formui

/** A server object that lacks a field the app needs to map it (CounterMapper). */
class MappingException(message: String) : Exception(message)
