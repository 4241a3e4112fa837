package app.toaster

import app.toast.ToastQueue

/**
 * Named only by app.util2.ComposeGeometry.rememberScopedTask, which nothing calls: the handle a
 * composable remembers to post toasts to [queue].
 */
class ToasterMessenger(val queue: ToastQueue)
