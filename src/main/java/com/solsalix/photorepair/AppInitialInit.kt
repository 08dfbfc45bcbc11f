/*
 * Requests the dictionary and hands handleResult a lambda yielding info.inReview.
 */
package com.solsalix.photorepair

import com.solsalix.photorepair.extensions.handleResult

suspend fun AppInitial.loadDictionary() {
    loginRepository.getDictionary().handleResult {
        it.info.inReview
    }
}
