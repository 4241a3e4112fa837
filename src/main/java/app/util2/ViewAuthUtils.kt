/*
 * Stores and looks up a SavedStateRegistryOwner in view tags. It also builds an authorization or
 * end-session request object from JSON, choosing which by a type string.
 */
package app.util2

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.telrotec.mobile.R
import org.json.JSONException
import org.json.JSONObject

@Suppress("NOTHING_TO_INLINE")
inline fun View.setSavedStateOwner(owner: SavedStateRegistryOwner?) =
  setTag(R.id.view_tree_saved_state_registry_owner, owner)

/**
 * Checks this view first, then each parent while parentOf returns a View, so the nearest tagged
 * owner wins; returns null if none is found.
 */
fun View.findSavedStateOwner(): SavedStateRegistryOwner? {
  return generateSequence(this) {
    ViewParents.parentOf(it) as? View
  }.firstNotNullOfOrNull {
    it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
  }
}

/**
 * JSONException comes from malformed json or a missing configuration object; an unknown
 * requestType throws IllegalArgumentException instead.
 */
@Throws(JSONException::class)
fun parseAuthorizationRequest(json: String, requestType: String): AuthorizationManagementRequest {
  val jsonObject = JSONObject(json)
  return if ("authorization" == requestType) {
    AuthorizationRequest.b(jsonObject)
  } else {
    if ("end_session" != requestType) {
      throw IllegalArgumentException("No AuthorizationManagementRequest found matching to this json schema")
    }
    val configuration = ActionRowHolder.parseConfiguration(jsonObject.getJSONObject("configuration"))
    EndSessionRequest(
      configuration,
      JsonFields.optionalString(jsonObject, "id_token_hint"),
      JsonFields.optionalUri(jsonObject, "post_logout_redirect_uri"),
      JsonFields.optionalString(jsonObject, "state"),
      JsonFields.optionalString(jsonObject, "ui_locales"),
      JsonFields.optionalMap(jsonObject, "additionalParameters")
    )
  }
}
