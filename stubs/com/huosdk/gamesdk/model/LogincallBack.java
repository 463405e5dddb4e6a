// Stand-in for HuoSdk's login result (a sign-in and billing service not rebuilt here).
package com.huosdk.gamesdk.model;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
