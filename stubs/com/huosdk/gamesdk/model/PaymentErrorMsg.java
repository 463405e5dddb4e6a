// Stand-in for HuoSdk's payment error (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.model;

public class PaymentErrorMsg {
    public int code;
    public String msg;

    public PaymentErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
