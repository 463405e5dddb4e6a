/*
 * Hosts the Unity player and bridges game script and native services. Unity calls its public
 * methods by name, either directly or through SDKSendCommon, which looks up a method from a JSON
 * "funcName". Results go back through UnityPlayer.UnitySendMessage to the CustomManager object.
 * onCreate must run first, because it builds the handler, the player and the HuoSdkManager
 * listeners that later calls such as SDKLogin and SDKRecharge rely on. Lifecycle callbacks are
 * forwarded to the player, and the pausingState, isOPenJLSDk and isOpenListener flags decide what
 * else onPause and onResume touch.
 */
package com.galnorix.shenmo.wxapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.Qsu;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.galnorix.shenmo.JMHandler;
import com.galnorix.shenmo.JMHttp;
import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DDWXEntryActivity extends Activity implements IUnityPlayerLifecycleEvents,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Created in onCreate; its first callback feeds onThreadHandler and its second feeds
     * onUiHandler.
     */
    protected JMHandler mWxHandler;

    //----------------------------------------------------------------

    public enum SDKTypeEnum {
        //剑亮SDK
        TurboAgentType(1);

        /**
         * Numeric code compared against the "sdkType" field of Unity's JSON; TurboAgentType
         * carries 1.
         */
        private int index;

        SDKTypeEnum(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    protected final JMHttp mWxHttp = new JMHttp();
    private boolean IsGetToken = false;
    private boolean isOPenJLSDk = false;//是否初始化了剑亮SDK,用于生命周期

    /**
     * Set in huoSDKInitByCreate during onCreate, so SDKLogin and SDKRecharge depend on onCreate
     * having run; a null manager throws inside their try blocks and is only logged.
     */
    public HuoSdkManager sdkManager;

    /**
     * Receives messages from mWxHandler's first callback and does nothing with them here; it is
     * public and non-final, so a subclass can override it.
     */
    public void onThreadHandler(android.os.Message message) {

    }

    /**
     * Runs a 12-second timeout loop for message 16; obj must be a Long start time in milliseconds,
     * or the cast below throws ClassCastException.
     */
    public void onUiHandler(android.os.Message message) {
        if (message.what == 16) {
            // While paused, the message is requeued with a fresh timestamp, so the 12 s window
            // restarts once the activity is resumed.
            if (isApplicationInBackground()) {
                android.os.Message msg = new android.os.Message();
                msg.what = message.what;
                msg.obj = System.currentTimeMillis();
                mWxHandler.toUi(msg, 1000);
            } else {
                // Example: a loop started at t0 and checked at t0+13000 gives 13000 > 12000, so
                // the timeout is logged and nothing is requeued, which ends the loop; at t0+5000
                // it is requeued keeping t0. arg1 is not copied into requeued messages, so after
                // the first pass it reads 0.
                if ((System.currentTimeMillis() - (Long) message.obj) > 12 * 1000) {
                    if (message.arg1 == 1) {
                        Log.e("weixin", "超时了");
                    } else {
                        Log.e("weixin", "超时了");
                    }
                } else {
                    android.os.Message msg = new android.os.Message();
                    msg.what = message.what;
                    msg.obj = message.obj;
                    mWxHandler.toUi(msg, 1000);
                }
            }
        }
    }

    /**
     * True between onPause and onResume, read straight from pausingState.
     */
    public boolean isApplicationInBackground() {
        return pausingState;
    }

    protected UnityPlayer mUnityPlayer;

    /**
     * Hook for subclasses to rewrite the "unity" intent extra before the player is built; here it
     * returns the value unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("Unity", ">> Activity Create");
        // requestWindowFeature must be called before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stores this activity in a static field of JMHttp, so that class holds a reference to it.
        JMHttp.sContext = this;
        mWxHandler = new JMHandler();
        mWxHandler.setHandleBack(new JMHandler.IHandleBack() {
            @Override
            public void handle(android.os.Message msg) {
                onThreadHandler(msg);
            }
        }, new JMHandler.IHandleBack() {
            @Override
            public void handle(android.os.Message msg) {
                onUiHandler(msg);
            }
        });

        // The possibly rewritten command line is put back into the intent before the UnityPlayer
        // below is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The permission request and SDK listener registration run only after the player view has
        // been set as content.
        GetRecordAudio();
        huoSDKInitByCreate();
    }

    void huoSDKInitByCreate(){
        sdkManager = HuoSdkManager.getInstance();
        sdkManager.setScreenOrientation(0);

        //initSdk
        sdkManager.initSdk(this , new OnInitSdkListener() {
            @Override
            public void initSuccess(String code, String msg) {
                Log.e("Temp SDK","initSuccess: "+"code:" + code+" msg:"+msg);
            }

            @Override
            public void initError(String code, String msg) {
                Log.e("Temp SDK","initError: " + " code: " + code +"   msg:"+msg);
            }
        });
        //login
        sdkManager.addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                Log.e("Temp SDK", "loginSuccess: 登录成功 返回消息   " + logincallBack.mem_id);
                // The login result reaches Unity as
                // {"uid":mem_id,"session":user_token,"sdkType":"SDKLoginBack"}. The string is
                // built by concatenation, and Unity receives it through ReturnSDKCommon.
                String strDate = "{\"uid\":\"" + logincallBack.mem_id + "\",\"session\":\"" + logincallBack.user_token + "\",\"sdkType\":\"SDKLoginBack\"}";
                Log.e("MI_SDK", "当前获取的参数为： uid=" + logincallBack.mem_id);
                UnityPlayer.UnitySendMessage("CustomManager", "ReturnSDKCommon", strDate);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                // Login errors are only logged; Unity gets no callback for them.
                Log.e("Temp SDK", "loginError: code: " + loginErrorMsg.code + "   msg:" + loginErrorMsg.msg);
            }
        });
        //添加登出监听
        sdkManager.addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int type, String code, String msg) {
                Log.e("Temp SDK", "logoutSuccess: ");
                // Logout types 1, 2 and 3 map to the same digit as a string, and any other type
                // stays "0". Example: type 2 sends {"code":"2","sdkType":"SDKLoginOutBack"}.
                String cod = "0";
                switch (type){
                    case 1:
                        cod = "1";
                        break;
                    case 2:
                        cod = "2";
                        break;
                    case 3:
                        cod = "3";
                }
                String jsonStr = "{\"code\":\""+cod+"\",\"sdkType\":\"SDKLoginOutBack\"}" ;
                UnityPlayer.UnitySendMessage("CustomManager", "ReturnSDKCommon", jsonStr);
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                Log.e("Temp SDK", "logoutError: " + msg);
            }
        });
    }

    /**
     * 解析Unity传进来的JSON参数
     *
     * @param dataStr JSON字符串
     * @return 解析失败时为null
     */
    public JSONObject DataAnalysis(String dataStr) {
        // This returns null when dataStr is not a JSON object. Callers catch Exception, which
        // absorbs the resulting NullPointerException.
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(dataStr);
        } catch (JSONException e) {
        }
        return dataJson;
    }

    public void SDKInit(String dataStr) {
        // dataJson may be null; the NullPointerException that follows lands in the catch below, as
        // does a missing or non-numeric sdkType.
        JSONObject dataJson = DataAnalysis(dataStr);
        try {
            // Only sdkType 1 starts AppLog; any other value does nothing and leaves isOPenJLSDk
            // false.
            if (dataJson.getInt("sdkType") == SDKTypeEnum.TurboAgentType.getIndex()) {
                InitConfig config = new InitConfig("245289", "ShenMo");
                config.setUriConfig(0);
                config.setLogger((s, throwable) -> {
                    Log.e("AppLog_Unity", s, throwable);
                });
                config.setEnablePlay(true);
                config.setAbEnable(true);
                config.setAutoStart(true);
                AppLog.init(this, config);
                // Set only after AppLog.init returns; onPause and onResume read it to decide
                // whether to forward lifecycle events to AppLog.
                isOPenJLSDk = true;
                Log.e("AppLog_Unity", "初始化巨量完成");
            }
        } catch (Exception e) {
            Log.e("Unity", ">>>> SDKInitInfo dataJson error.");
        }
    }

    public void SDKLogin(String dataStr) {
        try {
            // dataStr is not read. The login UI is shown through sdkManager, and the outcome
            // arrives in the login listener registered in onCreate.
            sdkManager.showLogin(true);
        } catch (Exception e) {
            Log.e("YuYou_SDK", ">>>> SDKInitInfo dataJson error.");
        }
    }

    public void SDKRecharge(String dataStr) {
        JSONObject dataJson = DataAnalysis(dataStr);
        try {
            if (dataJson.getInt("sdkType") == SDKTypeEnum.TurboAgentType.getIndex()) {
                // The "data" field is read as a string and parsed a second time, so Unity sends
                // nested JSON. If that parse fails it returns null, and the first getString below
                // throws into the catch.
                JSONObject jsonData = DataAnalysis(dataJson.getString("data"));

                CustomPayParam rechargeParam = new CustomPayParam();
                // Every field is read as a string. "amount" goes through Float.parseFloat, so "6"
                // becomes 6.0. "userLv" and "vipLv" go through Integer.parseInt, so "12.5" throws
                // NumberFormatException and no payment window opens.
                rechargeParam.setCp_order_id(jsonData.getString("oderid"));
                rechargeParam.setProduct_price(Float.parseFloat(jsonData.getString("amount")));
                rechargeParam.setProduct_id(jsonData.getString("goodId"));
                rechargeParam.setProduct_name(jsonData.getString("productName"));
                rechargeParam.setProduct_desc(jsonData.getString("desc"));
                rechargeParam.setCurrency("");
                rechargeParam.setExt("");
                // set RoleInfo
                RoleInfo roleInfo = new RoleInfo();
                roleInfo.setEvent(5);
                roleInfo.setServer_id(jsonData.getString("serverId"));
                roleInfo.setServer_name(jsonData.getString("serverName"));
                roleInfo.setRole_id(jsonData.getString("roleId"));
                roleInfo.setRole_name(jsonData.getString("roleName"));
                roleInfo.setRole_level(Integer.parseInt(jsonData.getString("userLv")));
                roleInfo.setRole_vip(Integer.parseInt(jsonData.getString("vipLv")));
                rechargeParam.setRole(roleInfo);

                // Payment outcomes are only logged; neither callback sends anything back to Unity.
                sdkManager.showPay(rechargeParam, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo param) {
                        Log.e("YuYou_SDK", ">>>> SDK_Pay Success");

                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        String des = paymentErrorMsg.msg + "   " + paymentErrorMsg.code;
                        Log.e("YuYou_SDK", ">>>> SDK_Pay Error    " + des);
                    }

                });
            }
        } catch (Exception e) {
            Log.e("YuYou_SDK", ">>>> SDKRecharge  error.   " + e.toString());
        }
    }

    public void SDKQuit(String dataStr) {
        JSONObject dataJson = DataAnalysis(dataStr);
        try {
            dataJson.getInt("sdkType");
            SDKTypeEnum.TurboAgentType.getIndex();
        } catch (Exception e) {
            Log.e("YuYou_SDK", ">>>> SDKInitInfo dataJson error.");
        }
    }

    public void SDKSendRoleInfo(String dataStr) {
    }

    public void SDKSendLogin(String dataStr) {
        try {
            JSONObject json = DataAnalysis(dataStr);
            // The "data" value becomes the AppLog user unique ID; SDKSendOutGame clears it by
            // passing null.
            String roleId = json.getString("data");
            AppLog.setUserUniqueID(roleId);
        } catch (Exception e) {
            Log.e("JLiang_SDK", ">>>> SDKSendRoleInfo  error.  " + e.toString());
        }
    }

    public void SDKSendOutGame(String dataStr) {
        try {
            AppLog.setUserUniqueID(null);
        } catch (Exception e) {
            Log.e("YuYou_SDK", ">>>> SDKSendRoleInfo  error.  " + e.toString());
        }
    }

    public void SDKSendRecharge(String dataStr) {
        try {
            JSONObject json = DataAnalysis(dataStr);
            RoleInfo roleInfo = new RoleInfo();
            // As in SDKRecharge, "data" holds a JSON string that is parsed a second time.
            JSONObject subJson = DataAnalysis(json.getString("data"));

            roleInfo.setEvent(1);
            String goodType = subJson.getString("goodType");
            String goodName = subJson.getString("goodName");
            String goodId = subJson.getString("goodID");
            String weChatOrAli = subJson.getString("weChatOrAli");
            // parseBoolean returns true only for "true" in any letter case; any other text, "1"
            // included, gives false.
            boolean isSuccess = Boolean.parseBoolean(subJson.getString("isSuccess"));//充值是否成功
            int goodNum = Integer.parseInt(subJson.getString("goodNum"));
            // price is parsed as an int, so "6" works, but "6.00" throws and the purchase event is
            // not reported.
            int  price = Integer.parseInt(subJson.getString("price"));
            // The currency is fixed to "¥" and the quantity and price come from the parsed strings
            // above.
            GameReportHelper.onEventPurchase(goodType, goodName, goodId, goodNum, weChatOrAli, "¥", isSuccess, price);
        } catch (Exception e) {
            Log.e("JLiang_SDK", ">>>> SDKSendRoleInfo  error.  " + e.toString());
        }
        // This log line runs whether or not the report above succeeded.
        Log.e("JLiang_SDK", "用户设置注册完成");
    }

    public void SDKSendSign(String dataStr) {
        // dataStr is ignored; the register event is always reported as successful under a fixed
        // name.
        GameReportHelper.onEventRegister("ShenMo", true);
        Log.e("JLiang_SDK", "用户设置注册完成");
    }

    public void SDKSetOnUserAgreed(String dataStr) {
        Log.e("Unity", ">>>> SDKSetOnUserAgreed  Bast go .  ");
    }

    //以上是剑亮SDK
    public void SDKSendCommon(String dataStr) {
        // Example: {"funcName":"SDKSendLogin","data":"1001"} looks up the public method
        // SDKSendLogin(String) and passes it the whole string, and that method then reads "1001"
        // from "data".
        JSONObject dataJson = DataAnalysis(dataStr);
        Log.e("JLiang_SDK", ">>>>  " + dataStr);
        try {
            String funcName = dataJson.getString("funcName");
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // String. An unknown name throws NoSuchMethodException, and an exception inside the
            // target arrives wrapped in InvocationTargetException; both are logged below.
            Method method = getClass().getMethod(funcName, String.class);
            method.invoke(this, dataStr);
        } catch (Exception e) {
            Log.e("JLiang_SDK", "SDKSendCommon Error>>>>  " + e.toString());
        }
    }

    public void ReturnSDKCommon(String dataStr) {
        // Sends a payload to CustomManager.ReturnSDKCommon, the same target that the login and
        // logout listeners use.
        sendToUnity("ReturnSDKCommon", dataStr);
    }


    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is moved to the back instead of the activity being
        // finished.
        moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
        // Ends the whole process when the player quits, so no later lifecycle callback such as
        // onDestroy runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent, which is then handed to the
        // player.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; onUiHandler reads it through isApplicationInBackground.
        pausingState = true;
        mUnityPlayer.pause();
        // The phone listener is detached only if StartSignOrBattery registered it; onResume
        // attaches it again.
        if (isOpenListener)
            telep.listen(listener, PhoneStateListener.LISTEN_NONE);//取消电话注册
        if (isOPenJLSDk)
            AppLog.onPause(this);
    }

    //全局变量
    TelephonyManager telep;
    /**
     * Set only by StartSignOrBattery and never cleared in this class, so telep and listener are
     * non-null whenever it is true.
     */
    boolean isOpenListener = false;
    MyPhoneStateListener listener = null;

    protected boolean pausingState = false;

    @Override
    protected void onResume() {
        super.onResume();
        pausingState = false;
        mUnityPlayer.resume();
        if (isOpenListener) {
            // Re-registers for signal strength changes, undoing the LISTEN_NONE call made in
            // onPause.
            telep.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        if (isOPenJLSDk)
            AppLog.onResume(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level is forwarded to the player; lighter trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // This ensures the layout will be correct.
    @Override
    @SuppressWarnings("deprecation")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player. Other key events take normal dispatch,
        // which reaches onKeyDown and onKeyUp below, and those inject them too.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    //----------------------QSU注册-----------------------------

    public void SetCardNumber(String inputCard) {
        Qsu.Log();
        Qsu.Initialize(inputCard);
        Log.e("Unity", ">> Number > " + inputCard);
    }


    /**
     * Static variant that skips Qsu.Log and does not log the input value.
     */
    public static void SetCardNumber1(String inputCard) {
        Qsu.Initialize(inputCard);
        Log.e("Unity", ">> Number1 >    00000");
    }

    public int GetQsuSecurityPort(String mark, int count) {
        Log.e("Unity", ">> GetQsuSecurityPort Number >   ");
        int port = Qsu.CreateSisle(mark, count);
        Log.e("Unity", ">> GetQsuSecurityPort Number >    " + Integer.toString(port));
        Log.e("Unity", ">> GetQsuSecurityPort Number >   ");
        return port;
    }

    /**
     * Makes the same call as GetQsuSecurityPort but returns the result as a decimal string; for
     * example, 8080 becomes "8080".
     */
    public String GetQsuSecurityBackPort(String mark, int count) {
        int port = Qsu.CreateSisle(mark, count);
        Log.e("Unity", ">> GetQsuSecurityPort Number >    " + Integer.toString(port));
        Log.e("Unity", ">> GetQsuSecurityPort Number >   ");
        return Integer.toString(port);
    }

    //----------------------剪切板方法----------------------------------------
    public void copyText(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // "HY" is only the clip's label; the copied content is the plain text passed in.
            ClipData mClipData = ClipData.newPlainText("HY", text);
            clipboardManager.setPrimaryClip(mClipData);
            // The callback is sent only after the clip is set; on failure Unity gets no callback,
            // only a log line.
            sendToUnity("CopyTextCallback", "success");
        } catch (Exception e) {
            Log.e("Unity", ">> copyText exception > " + e.toString());
        }
    }

    public void getCopyText(String tag) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // An empty clipboard makes getPrimaryClip or getText return null, which throws here
            // and falls through to the catch.
            String str = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            // The reply is not JSON but the form {tag="a"; text="b";}. tag is echoed back so Unity
            // can match replies, and the catch sends the same form with empty text.
            sendToUnity("GetCopyTextCallback", "{tag=\"" + tag + "\"; text=\"" + str + "\";}");
        } catch (Exception e) {
            Log.e("Unity", ">> getCopyText exception > " + e.toString());
            sendToUnity("GetCopyTextCallback", "{tag=\"" + tag + "\"; text=\"\";}");
        }
    }

    //模拟器检测
    public static Boolean notHasLightSensorManager(Context context) {
        // Returns true when the device reports no default light sensor.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEmulator() {
        String product = android.os.Build.PRODUCT;
        boolean isCheck = false;
        // The Build.PRODUCT checks come first. For example, "sdk_gphone_x86" contains "sdk_" and
        // returns true without querying any sensor.
        if (null != product && (product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_"))) {
            isCheck = true;
        }
        if (!isCheck) {
            // Without a matching product name, a missing light sensor, or failing that a missing
            // proximity sensor, marks the device as an emulator.
            SensorManager sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            isCheck = null == sensor;
            if (!isCheck) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                isCheck = null == sensor;
            }
        }
        Log.d("Unity", "isEmulator : " + isCheck);

        return isCheck;
    }

    public void SavePng(String inputMark) {
        // The decor view's drawing cache holds what this window currently shows.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // getDCIM ends in a slash, so the fixed file name is appended directly. FileOutputStream
        // truncates, so each call overwrites the same file.
        String path = getDCIM() + "账号密码" + ".jpg";
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // A null drawing cache throws here; the stream is closed and the catch swallows
                // it, leaving no image written.
                b1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDCIM() {
        // Returns "" when external storage is not mounted; any other path it returns ends with a
        // slash.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        } else {
            // A lowercase "dcim" folder is used only if it already exists. Otherwise "DCIM" is
            // used and created when missing, and "" is returned if creation fails.
            String path = Environment.getExternalStorageDirectory().getPath() + "/dcim/";
            File destDir = new File(path);
            if (destDir.exists()) {
                return path;
            } else {
                String path2 = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
                destDir = new File(path2);
                if (!destDir.exists() && !destDir.mkdirs()) {
                    return "";
                } else {
                    return path2;
                }
            }
        }
    }

    public void StartSignOrBattery(String inputMark) {
        listener = new MyPhoneStateListener();
        //注册广播
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // SetPower must come before listen, because the listener's callback dereferences the
        // Intent and context that it stores.
        listener.SetPower(batteryIntent, this);

        telep = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);//获取电话服务
        telep.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);//注册电话状态监听器
        // Lets onPause and onResume detach the listener and attach it again.
        isOpenListener = true;
    }


    private void GetRecordAudio() {
        String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.READ_PRECISE_PHONE_STATE"};
        // Only RECORD_AUDIO is checked. If it is missing, all three permissions are requested with
        // request code 1, and onRequestPermissionsResult only calls super.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            //申请录音和电话状态权限
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    //检测指定包名的进程是否在运行
    public void CheckAppPackage(String str) throws SecurityException {
        Log.e("CheckAppPackage", str + "  userPackageName");
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // Stops at the first process whose name equals str or contains it, and sends "1" to
        // CheckAppPackageBack in either case; if no process matches, Unity gets no reply.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            Log.e("CheckAppPackage", appProcess.processName + "  SysTemPackageName");
            if (appProcess.processName.equals(str)) {
                String callBack;
                // Both importance branches send "1" and differ only in their log text.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    callBack = "1";
                    Log.e("BaMen0000", appProcess.processName + "    this Package Is Running " );
                }else{
                    callBack = "1";
                    Log.e("BaMen0000", appProcess.processName + "   this Package Is Running Backstage");
                }
                this.sendToUnity("CheckAppPackageBack", callBack);
                break;
            }
            // Example: str "com.game" does not equal a process named "com.game:remote" but matches
            // it here as a substring.
            if(appProcess.processName.indexOf(str) != -1){
                Log.e("BaMen0000", appProcess.processName + "   this Package Is Contain string " );
                this.sendToUnity("CheckAppPackageBack", "1");
                break;
            }
        }
    }

    public long getSystemTime() {
        // Wall-clock time in milliseconds since the epoch, so it moves if the device clock is
        // changed.
        return System.currentTimeMillis();
    }

    private void sendToUnity(String methodName, String message) {
        // Every message this class sends to Unity targets the GameObject named "CustomManager".
        UnityPlayer.UnitySendMessage("CustomManager", methodName, message);
    }
}
