// Stand-in for HuoSdk, a sign-in and billing service not rebuilt here. No sign-in or payment
// happens: init answers success, login answers a login error, pay answers unpaid. It keeps the
// listeners it is handed, through which the service delivers a login or a logout. Each call is
// logged (tag "HuoSdk").
package com.huosdk.gamesdk;

import android.content.Context;
import android.util.Log;

import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.PaymentErrorMsg;

public class HuoSdkManager {
    static final String TAG = "HuoSdk";
    private static final HuoSdkManager instance = new HuoSdkManager();

    public OnLoginListener loginListener;
    public OnLogoutListener logoutListener;

    public static HuoSdkManager getInstance() {
        return instance;
    }

    public void setScreenOrientation(int orientation) {
        Log.i(TAG, "setScreenOrientation " + orientation);
    }

    public void initSdk(Context context, OnInitSdkListener listener) {
        Log.i(TAG, "initSdk " + context.getPackageName());
        listener.initSuccess("1", "stand-in ready");
    }

    public void addLoginListener(OnLoginListener listener) {
        Log.i(TAG, "addLoginListener");
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        Log.i(TAG, "addLogoutListener");
        logoutListener = listener;
    }

    public void showLogin(boolean isShow) {
        Log.i(TAG, "showLogin " + isShow);
        loginListener.loginError(new LoginErrorMsg(-1, "no sign-in service here"));
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        Log.i(TAG, "showPay " + param);
        listener.paymentError(new PaymentErrorMsg(-1, "unpaid: no billing service here"));
    }
}
