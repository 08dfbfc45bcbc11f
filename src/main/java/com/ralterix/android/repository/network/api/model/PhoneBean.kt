/*
 * Holds one PhoneInfoBean in the reassignable, non-null field info.
 */
package com.ralterix.android.repository.network.api.model

data class PhoneBean(
    var info: PhoneInfoBean
)
