// Stand-in for HuoSdk's logout callback (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
