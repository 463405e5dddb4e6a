// Stand-in for HuoSdk's init callback (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
