/*
 * Lazily loads one shared User from the JSON under the user preference. When nothing is stored or
 * parsing fails, it falls back to a blank anonymous user. Setters change only the shared object;
 * save() writes the whole object, and clear() resets every field and deletes the stored entry.
 */
package com.cyrilia.blgls.data;

import com.android.base.helper.Pref;
import com.google.gson.Gson;

/**
 * 当前用户：注册得到的 accessKey，登录后的 userId、token、微信 code。保存在偏好里。
 * 只有 accessKey、还未登录的设备账号是匿名用户。setXxx 返回自身，可接着 save()。
 */
public class User {
    private static final String KEY = "user";
    private static volatile User instance;

    private String accessKey;
    private String userId;
    private String token;
    private String wxCode;
    /**
     * A user made by the constructor starts anonymous until setAnonymous(false) is called.
     */
    private boolean anonymous = true;

    private User() {
    }

    public static User instance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    private static User load() {
        try {
            // An empty preference gives null from Gson and corrupt JSON throws; either way a new
            // User is returned below.
            User user = new Gson().fromJson(Pref.getString(KEY, ""), User.class);
            if (user != null) {
                return user;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new User();
    }

    public String accessKey() {
        return accessKey;
    }

    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String userId() {
        return userId;
    }

    public User setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public User setToken(String token) {
        this.token = token;
        return this;
    }

    public String wxCode() {
        return wxCode;
    }

    public User setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public User setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public void save() {
        Pref.edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    /**
     * 退出登录：清掉账号，下次启动重新注册。
     */
    public void clear() {
        accessKey = null;
        userId = null;
        token = null;
        wxCode = null;
        anonymous = true;
        // The fields are reset in memory as well, so the shared object reads as logged out at
        // once, before the background removal is written.
        Pref.edit().remove(KEY).apply();
    }
}
