/*
 * Carries task fields, each defaulted, so RepairResponse() yields state 1, progress 100,
 * state_detail "Complete".
 */
package com.ralterix.android.repository.network.api.model

data class RepairResponse(
    val task_id: String = "",
    val customer_id: Int = 0,
    val type: String = "clean",
    val state: Int = 1,
    val state_detail: String = "Complete",
    val progress: Int = 100,
    val image: String = "",
    val oss_url: String = "",
    val id: Int = 0
)
