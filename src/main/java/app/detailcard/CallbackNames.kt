package app.detailcard

/** The merged two-argument callback group under the name UserRequestsFragment uses (kind 21: its action row's load result). */
typealias RequestCallback = CallbackFunction
