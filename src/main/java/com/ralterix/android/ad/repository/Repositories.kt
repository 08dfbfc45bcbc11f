/*
 * Holds the single AdRepository, created on first use.
 */
package com.ralterix.android.ad.repository

object Repositories {
    val adRepository: AdRepository by lazy { AdRepository() }
}
