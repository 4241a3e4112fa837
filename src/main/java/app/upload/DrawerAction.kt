package app.upload

import app.attachments.AttachmentsViewModel

/**
 * The media library a form app's screens pick files and photos through (the app's is
 * app.flow.FilePicker); as the attachments' file access it is prepared before a download.
 */
interface DrawerAction : AttachmentsViewModel.FileAccess
