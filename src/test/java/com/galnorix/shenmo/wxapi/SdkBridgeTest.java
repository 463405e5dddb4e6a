/*
 * Tests the bridge from Unity's SDK calls to the sign-in, billing and analytics libraries. It
 * covers SDKSendCommon dispatch by name, SDKInit and the AppLog lifecycle, HuoSdk login, logout
 * and recharge replies, analytics events, and ReturnSDKCommon passing text through. The library
 * classes under stubs log every call, so assertions read those lines and the Unity replies from
 * the captured log.
 */
package com.galnorix.shenmo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.model.LogincallBack;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Dispatch, AppLog init and events, HuoSdk login, logout and recharge, and the reply to Unity. */
public class SdkBridgeTest extends ActivityTest {
    /**
     * The pay request as it sits inside the outer JSON's data string. Its quotes are escaped once
     * for Java and once more for the nested string, so the activity must parse data as a second
     * JSON document. %s takes the amount.
     */
    private static final String PAY_DATA = "{\\\"oderid\\\":\\\"o-7\\\",\\\"amount\\\":\\\"%s\\\",\\\"goodId\\\":\\\"g1\\\","
            + "\\\"productName\\\":\\\"Gems\\\",\\\"desc\\\":\\\"60 gems\\\",\\\"serverId\\\":\\\"s1\\\",\\\"serverName\\\":\\\"One\\\","
            + "\\\"roleId\\\":\\\"r9\\\",\\\"roleName\\\":\\\"Hero\\\",\\\"userLv\\\":\\\"12\\\",\\\"vipLv\\\":\\\"3\\\"}";

    @Test
    public void dispatchCallsNamedMethodWithWholeJson() {
        // funcName chooses the method, and the whole JSON is passed on, from which SDKSendLogin
        // reads data "r9".
        activity.SDKSendCommon("{\"funcName\":\"SDKSendLogin\", \"data\":\"r9\"}");
        assertEquals(Collections.singletonList("setUserUniqueID r9"), logs("AppLog"));
        activity.SDKSendCommon("{\"funcName\":\"NoSuchCall\"}");
        // An unknown name is logged, not thrown, as the third JLiang_SDK line.
        assertTrue(logs("JLiang_SDK").get(2).startsWith("SDKSendCommon Error>>>>  java.lang.NoSuchMethodException"));
    }

    @Test
    public void sdkInitStartsAppLogAndItsLifecycle() {
        ShadowLog.clear();
        // Before SDKInit, pausing and resuming must not touch AppLog.
        controller.pause().resume();
        assertEquals(Collections.emptyList(), logs("AppLog"));
        activity.SDKInit("{\"sdkType\":1}");
        controller.pause().resume();
        // sdkType 1 must start AppLog with exactly these settings, as printed by
        // InitConfig.toString. After that, every pause and resume is forwarded along with the
        // activity.
        assertEquals(Arrays.asList("init appId=245289 channel=ShenMo uriConfig=0 enablePlay=true abEnable=true autoStart=true",
                "onPause DDWXEntryActivity", "onResume DDWXEntryActivity"), logs("AppLog"));
        // AppLog.init calls the configured logger, so this line shows that setLogger received a
        // logger writing under AppLog_Unity.
        assertTrue(logs("AppLog_Unity").contains("AppLog started for 245289"));
    }

    @Test
    public void badSdkInitOrQuitIsLogged() {
        // Empty, non-JSON and field-less input. The counts of three below give one error line per
        // bad input.
        for (String bad : new String[]{"", "not json", "{}"}) {
            activity.SDKInit(bad);
            activity.SDKQuit(bad);
        }
        // Valid JSON, but sdkType 2 must not start AppLog.
        activity.SDKInit("{\"sdkType\":2}");
        assertEquals(3, logs("Unity").stream().filter(m -> m.equals(">>>> SDKInitInfo dataJson error.")).count());
        assertEquals(3, logs("YuYou_SDK").size());
        assertEquals(Collections.emptyList(), logs("AppLog"));
    }

    @Test
    public void loginShowsHuoSdkAndPassesSuccessToUnity() {
        // showLogin answers at once with a login error, which the activity logs. The success path
        // is driven by hand below.
        activity.SDKLogin("");
        assertTrue(logs("HuoSdk").contains("showLogin true"));
        assertTrue(logs("Temp SDK").contains("loginError: code: -1   msg:no sign-in service here"));
        LogincallBack back = new LogincallBack();
        back.mem_id = "10086";
        back.user_token = "tok-1";
        // The singleton holds the listener the activity added at launch.
        HuoSdkManager.getInstance().loginListener.loginSuccess(back);
        // mem_id must become uid, and user_token must become session.
        assertEquals(Collections.singletonList(
                "ReturnSDKCommon {\"uid\":\"10086\",\"session\":\"tok-1\",\"sdkType\":\"SDKLoginBack\"}"), unity());
    }

    @Test
    public void logoutTypesReachUnity() {
        // Types 1 to 3 pass through as their own codes, while 0 and 4 both become code 0.
        for (int type : new int[]{1, 2, 3, 0, 4})
            HuoSdkManager.getInstance().logoutListener.logoutSuccess(type, "", "");
        String[] codes = {"1", "2", "3", "0", "0"};
        for (int i = 0; i < codes.length; i++)
            assertEquals("ReturnSDKCommon {\"code\":\"" + codes[i] + "\",\"sdkType\":\"SDKLoginOutBack\"}", unity().get(i));
    }

    @Test
    public void rechargeSendsPayRequestAndBadAmountPaysNothing() {
        activity.SDKRecharge("{\"sdkType\":1,\"data\":\"" + String.format(PAY_DATA, "6.5") + "\"}");
        // Maps oderid to order, amount to price, goodId and productName to product, and the
        // server, role, level and vip fields to role. Currency and ext stay empty, and event 5 is
        // set by the activity.
        assertTrue(logs("HuoSdk").contains("showPay {order=o-7 price=6.5 product=g1/Gems desc=60 gems currency= ext= "
                + "role={event=5 server=s1/One role=r9/Hero level=12 vip=3}}"));
        // A non-numeric amount throws NumberFormatException before showPay, so only one showPay
        // line exists. The first YuYou_SDK line is the unpaid answer to the first call.
        activity.SDKRecharge("{\"sdkType\":1,\"data\":\"" + String.format(PAY_DATA, "six") + "\"}");
        assertEquals(1, logs("HuoSdk").stream().filter(m -> m.startsWith("showPay")).count());
        assertEquals(">>>> SDK_Pay Error    unpaid: no billing service here   -1", logs("YuYou_SDK").get(0));
        assertTrue(logs("YuYou_SDK").get(1).startsWith(">>>> SDKRecharge  error.   java.lang.NumberFormatException"));
    }

    @Test
    public void analyticsEventsReachAppLog() {
        // The price is %s. A whole number reaches onEventPurchase as the amount, while 9.9 throws
        // and is logged. Currency is always ¥, and "TRUE" reads as success.
        String recharge = "{\"data\":\"{\\\"goodType\\\":\\\"gem\\\",\\\"goodName\\\":\\\"Gems\\\",\\\"goodID\\\":\\\"g1\\\","
                + "\\\"weChatOrAli\\\":\\\"wx\\\",\\\"isSuccess\\\":\\\"TRUE\\\",\\\"goodNum\\\":\\\"2\\\",\\\"price\\\":\\\"%s\\\"}\"}";
        activity.SDKSendLogin("{\"data\":\"r9\"}");
        // With empty input, the user ID is set to null.
        activity.SDKSendOutGame("");
        activity.SDKSendRecharge(String.format(recharge, "12"));
        activity.SDKSendRecharge(String.format(recharge, "9.9"));
        // Records a registration whose method is ShenMo.
        activity.SDKSendSign("");
        assertEquals(Arrays.asList("setUserUniqueID r9", "setUserUniqueID null",
                "onEventPurchase type=gem name=Gems id=g1 number=2 channel=wx currency=¥ success=true amount=12",
                "onEventRegister method=ShenMo success=true"), logs("AppLog"));
        assertTrue(logs("JLiang_SDK").get(1).contains("NumberFormatException"));
    }

    @Test
    public void replyReachesUnityUnchanged() {
        // The space inside the value shows the message reaches Unity untouched.
        activity.ReturnSDKCommon("{\"a\": \"b c\"}");
        assertEquals(Collections.singletonList("ReturnSDKCommon {\"a\": \"b c\"}"), unity());
    }
}
