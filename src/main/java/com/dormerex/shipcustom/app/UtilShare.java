/*
 * Keeps login state in one private SharedPreferences file through a lazily created shared
 * instance. It holds the auto-login flag and the phone, password and company id of the last login,
 * which are read back as a LoginEntity. Every call reopens the file by name, and clearShareData
 * removes all keys at once.
 */
package com.dormerex.shipcustom.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormerex.shipcustom.entity.LoginEntity;

public class UtilShare {


    private static UtilShare appShared;
    private final Context context = AimApplication.getContext();
    private final String SHARE_TAG = "ShipCustom";


    private final String AUTO_LOGIN = "auto_login";
    private final String LOGIN_PHONE = "login_phone";
    private final String LOGIN_PASSWORD = "login_password";
    private final String COMPANY_ID = "company_id";

    private SharedPreferences getPref() {
        SharedPreferences pref = context.getSharedPreferences(SHARE_TAG,
                Context.MODE_PRIVATE);
        return pref;
    }


    public static UtilShare getInstance() {
        if (appShared == null) {
            appShared = new UtilShare();
        }
        return appShared;
    }

    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences preferences = getPref();
        // commit() writes synchronously, blocking the calling thread until the file is saved.
        preferences.edit().putBoolean(AUTO_LOGIN, autoLogin).commit();
    }

    public boolean getAutoLogin() {
        SharedPreferences preferences = getPref();
        return preferences.getBoolean(AUTO_LOGIN, false);
    }

    /**
     * Each value goes through its own edit and commit, so the file is written three times per
     * call.
     */
    public void setLoginInfo(LoginEntity loginEntity) {
        SharedPreferences preferences = getPref();
        preferences.edit().putString(LOGIN_PHONE, loginEntity.getPhone()).commit();
        preferences.edit().putString(LOGIN_PASSWORD, loginEntity.getPassword()).commit();
        preferences.edit().putInt(COMPANY_ID, loginEntity.getCompany_id()).commit();
    }

    /**
     * Keys that were never saved read back as empty strings and company id 0, so this returns a
     * new LoginEntity and never null.
     */
    public LoginEntity getLoginInfo() {
        SharedPreferences preferences = getPref();
        LoginEntity loginEntity = new LoginEntity();
        loginEntity.setPhone(preferences.getString(LOGIN_PHONE, ""));
        loginEntity.setPassword(preferences.getString(LOGIN_PASSWORD, ""));
        loginEntity.setCompany_id(preferences.getInt(COMPANY_ID, 0));
        return loginEntity;
    }

    /**
     * This also removes the auto-login flag, so getAutoLogin returns false afterwards.
     */
    public void clearShareData() {
        SharedPreferences preferences = getPref();
        preferences.edit().clear().commit();
    }
}
