/*
 * Keeps a login state for a cloud module and drives that module's login, logout and refresh
 * through an ICloudInterface set by installCloudModule. getInstance creates one shared object on
 * first call. Every module call is skipped while no interface is installed, so installCloudModule
 * must run first. cloudServerLock guards the context, interface and logInState; Java monitors are
 * reentrant, so login can read the state through getLogInState while holding it.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.server;

import android.content.Context;

import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackProtocol;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import com.jaldedex.smart.community.util.LogUtils;

public class CloudServerManage {
    private final String TAG = "CloudServerManage";
    private static CloudServerManage cloudServerManage = null;

    private Context mContext;
    private ICloudInterface iCloudInterface;

    /**
     * Taken by every method here except setAccount's static writes and getConnectState, which
     * reads the interface without it.
     */
    private Object cloudServerLock = new Object();

    public static int SERVER_LOGIN_SUCCESS = 1000;
    public static int SERVER_UNLOGIN = 1001;
    public static int SERVER_LOGINING = 1002;
    public static int SERVER_LOGIN_FAIL = 1003;
    public static int SERVER_LOGIN_CONFILCT = 1004;
    public static int SERVER_LOGIN_OVERDUE = 1005;
    /**
     * Starts as SERVER_UNLOGIN; this class sets SERVER_LOGINING in login and SERVER_LOGIN_SUCCESS
     * in setAccount, and any other value comes through setLogInState.
     */
    private int logInState = SERVER_UNLOGIN;


    public CloudServerManage() {

    }

    public static CloudServerManage getInstance() {
        synchronized (CloudServerManage.class) {
            if (cloudServerManage == null) {
                cloudServerManage = new CloudServerManage();
            }
            return cloudServerManage;
        }
    }

    public void installCloudModule(Context context, ICloudInterface iCloudInterface) {
        synchronized (cloudServerLock) {
            mContext = context;
            this.iCloudInterface = iCloudInterface;
        }
    }


    public void login(String account) {
        synchronized (cloudServerLock) {
            LogUtils.d("Call_life", "获取对讲信息");
            // A login already in progress or succeeded is ignored, so a second call while
            // SERVER_LOGINING starts nothing.
            if (getLogInState() == SERVER_UNLOGIN || getLogInState() == SERVER_LOGIN_FAIL ||
                    getLogInState() == SERVER_LOGIN_CONFILCT || getLogInState() == SERVER_LOGIN_OVERDUE) {
                if (iCloudInterface != null) {
                    // Set before the module call, so the next caller to get the lock sees
                    // SERVER_LOGINING; with no interface the state stays unchanged.
                    setLogInState(SERVER_LOGINING);
                    // Unless the module reports 1003 (the value of SERVER_LOGIN_FAIL) or
                    // SERVER_UNLOGIN, it is logged out before the new login.
                    if (iCloudInterface.getConnectState() != 1003 &&
                            iCloudInterface.getConnectState() != SERVER_UNLOGIN) {
                        iCloudInterface.logout();
                    }
                    iCloudInterface.login(account);
                }

            }
        }
    }

    public void logout() {
        synchronized (cloudServerLock) {
            // Only a successful login is logged out, and logInState is not changed here.
            if (getLogInState() == SERVER_LOGIN_SUCCESS) {
                if (iCloudInterface != null) {
                    iCloudInterface.logout();
                }
            }
        }
    }

    /**
     * Unlike logout, ignores logInState and logs the module out whenever one is installed.
     */
    public void loginOverdue() {
        synchronized (cloudServerLock) {
            if (iCloudInterface != null) {
                iCloudInterface.logout();
            }
        }
    }

    public void loginConfilct() {
        synchronized (cloudServerLock) {
            if (iCloudInterface != null) {
                iCloudInterface.logout();
            }
        }
    }

    public void refreshLogin() {
        synchronized (cloudServerLock) {
            if (iCloudInterface != null) {
                iCloudInterface.refreshLogin();
            }
        }
    }

    public int getLogInState() {
        synchronized (cloudServerLock) {
            return logInState;
        }
    }

    public void setLogInState(int logInState) {
        synchronized (cloudServerLock) {
            this.logInState = logInState;
        }
    }

    public void setAccount(CloudLoginInfoBean bean) {
        setLogInState(SERVER_LOGIN_SUCCESS);
        CloudTalkBackProtocol.localAppAccount = bean.getAccount();
        CloudTalkBackProtocol.localUserId = bean.getUserId();
    }

    /**
     * Falls back to SERVER_UNLOGIN when no module is installed.
     */
    public int getConnectState() {
        if (iCloudInterface != null) {
            return iCloudInterface.getConnectState();
        }
        return SERVER_UNLOGIN;
    }
}
