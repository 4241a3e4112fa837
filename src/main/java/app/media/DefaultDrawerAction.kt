package app.media

import app.upload.DrawerAction

/**
 * The form app's default media library (AppRootScreens.showAppRoot). app.flow.FilePicker is the app's
 * file picker of this kind; it stays out of the build, so this one offers nothing yet and needs no
 * preparing.
 */
class DefaultDrawerAction : DrawerAction {
    override suspend fun prepare(enabled: Boolean, force: Boolean) {}
}
