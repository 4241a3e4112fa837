/*
 * Holds the client's id and url path; id can be read at once.
 */
package com.fensanix.sdk.model.repository.profile

import androidx.lifecycle.LiveData

interface ProfileRepository {
    val observableState: LiveData<ProfileState>
    val id: String
    fun setId(id: String)
    fun setUrl(url: String)
    fun clear()
}
