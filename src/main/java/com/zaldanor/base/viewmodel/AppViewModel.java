package com.zaldanor.base.viewmodel;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.zaldanor.android.core.app.AppContext;
import com.zaldanor.android.core.utils.data.PersistData;
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.DeviceType;
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode;
import com.zaldanor.component.generatedAPI.kotlinAPI.user.AndroidDeviceData;
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceDetailInfo;
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo;
import com.zaldanor.component.generatedAPI.kotlinAPI.vip.VipInfo;
import com.zaldanor.network.ApiServer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide state: the language and country the requests carry, this device, the signed-in user
 * with its access token (kept across starts), and the membership. Written in Java so callers can
 * use both the property and the getter form (instance / getInstance(), languageCode /
 * getLanguageCode()).
 */
public final class AppViewModel {
    private static final String KEY_USER = "key_user";
    private static final String KEY_ACCESS_TOKEN = "key_access_token";
    private static final String KEY_VIP_IN_HISTORY = "key_vip_in_history";

    public static final AppViewModel instance = new AppViewModel();

    private final MutableLiveData<VipInfo> vipInfo = new MutableLiveData<>();
    private DeviceInfo deviceInfo;
    private Map<String, Object> user;
    private Map<String, Object> userAdditionalData;

    private AppViewModel() {
        user = PersistData.INSTANCE.get(KEY_USER);
        ApiServer.Companion.setAccessToken(PersistData.INSTANCE.get(KEY_ACCESS_TOKEN));
    }

    public static AppViewModel getInstance() {
        return instance;
    }

    /** The device language; languages the app does not have fall back to English. */
    public LanguageCode getLanguageCode() {
        return LanguageCode.fromValue(Locale.getDefault().getLanguage());
    }

    /** The device country (ISO 3166 alpha-2), "US" when the locale has none. */
    public String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? "US" : country.toUpperCase(Locale.ROOT);
    }

    /** This installation as the server knows it. */
    public synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceType(DeviceType.ANDROID);
            deviceInfo.setDeviceToken(PersistData.INSTANCE.getDeviceId());
        }
        return deviceInfo;
    }

    public DeviceDetailInfo getDeviceDetailInfo() {
        DeviceDetailInfo info = new DeviceDetailInfo();
        info.setAppVersion(AppContext.INSTANCE.getVersionName());
        info.setCountryCode(getCountryCode());
        info.setLanguage(getLanguageCode().name());
        info.setDeviceOs("Android " + Build.VERSION.RELEASE);
        info.setAndroidDeviceData(new AndroidDeviceData());
        return info;
    }

    public MutableLiveData<VipInfo> getVipInfo() {
        return vipInfo;
    }

    /** Whether this user was a member at any time (kept across starts). */
    public boolean isVipInHistory() {
        VipInfo info = vipInfo.getValue();
        return (info != null && info.isVip()) || PersistData.INSTANCE.get(KEY_VIP_IN_HISTORY, false);
    }

    public void updateVipInfo(VipInfo info) {
        if (info.isVip()) PersistData.INSTANCE.set(KEY_VIP_IN_HISTORY, true);
        vipInfo.postValue(info);
    }

    public Map<String, Object> getUser() {
        return user;
    }

    public Map<String, Object> getUserAdditionalData() {
        return userAdditionalData;
    }

    /** Keeps the user and its access token; the token goes with every later request. */
    public void updateUserAndToken(Map<String, ?> user, String accessToken, Map<String, ?> userAdditionalData) {
        this.user = user == null ? null : new HashMap<>(user);
        this.userAdditionalData = userAdditionalData == null ? null : new HashMap<>(userAdditionalData);
        ApiServer.Companion.setAccessToken(accessToken);
        PersistData.INSTANCE.set(KEY_USER, (Serializable) this.user);
        PersistData.INSTANCE.set(KEY_ACCESS_TOKEN, accessToken);
    }
}
