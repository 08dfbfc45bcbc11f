/*
 * Logs in as a guest when no token exists; otherwise refreshes user info.
 */
package com.solsalix.photorepair

suspend fun AppInitial.guestLoginAction(token: String?){
    if (token.isNullOrBlank()){
        loginRepository.guestLogin()
    }else{
        userInfoRepository.refreshUserInfo()
    }
}
