/*
 * Immutable pairing of a variable name with an image Uri that may be null.
 */
package app.data.model.grow.videos

import android.net.Uri

data class SelectedSceneImageModel(val variableName: String, val uri: Uri?)
