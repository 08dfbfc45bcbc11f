/*
 * service_number may be null and defaults to null when omitted.
 */
package com.ralterix.android.repository.network.api.model

data class PhoneInfoBean(
    var service_number: String? = null
)
