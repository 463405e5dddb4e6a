// Stand-in for HuoSdk's payment result (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.model;

public class PaymentCallbackInfo {
}
