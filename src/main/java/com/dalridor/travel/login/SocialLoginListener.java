/*
 * Takes the user profile fetched from a third-party platform and turns it into a third-party login
 * request. On status 200 with a non-null map, it logs every entry and the stored Bundle. It then
 * picks gender, display name and photo URL from keys that depend on owner.activity.loginType, and
 * passes them with the activity's uid to ServerApi.loginBy3rd. Any other status, or a null map,
 * sends no request, and onStart does nothing.
 */
package com.dalridor.travel.login;

import android.os.Bundle;

import com.dalridor.travel.network.ServerApi;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import java.util.Map;
import java.util.Set;

/**
 * 获取第三方平台用户信息后的回调，用返回的信息进行第三方登录。
 */
class SocialLoginListener implements SocializeListeners.UMDataListener {
    /**
     * Its activity supplies loginType, uid and the context the login request is sent with.
     */
    final LoginAuthListener owner;
    /**
     * Only written to the log; nothing in it is read.
     */
    private final Bundle value;

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Gender, name and photo start as 0 and empty strings, so a missing key or an unmatched
        // loginType sends these defaults.
        int gender = 0;
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();
            for (String key : keys) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
            }
            Log.i("login", sb.toString());
            Log.i("value", value.toString());
            String name = "", photo = "";
            if (owner.activity.loginType == 1) {
                if (info.containsKey("gender")) {
                    String genderString = (String) info.get("gender");
                    // For loginType 1, gender arrives as text: "男" (in any case) gives 1, and any
                    // other value gives 0.
                    if (genderString.equalsIgnoreCase("男")) {
                        gender = 1;
                    } else {
                        gender = 0;
                    }
                }
                if (info.containsKey("screen_name")) {
                    name = (String) info.get("screen_name");
                }

                if (info.containsKey("profile_image_url")) {
                    photo = (String) info.get("profile_image_url");
                }
            } else if (owner.activity.loginType == 2) {
                if (info.containsKey("gender")) {
                    // For types 2 and 3, gender is an Integer: 2 is mapped to 0 and other values
                    // pass through, e.g. 1 stays 1.
                    gender = (Integer) info.get("gender");
                    if (gender == 2) {
                        gender = 0;
                    }
                }
                if (info.containsKey("screen_name")) {
                    name = (String) info.get("screen_name");
                }
                if (info.containsKey("profile_image_url")) {
                    photo = (String) info.get("profile_image_url");
                }
            } else if (owner.activity.loginType == 3) {
                if (info.containsKey("openid")) {
                    // Type 3 replaces the activity's uid with the profile's openid before it is
                    // sent, while types 1 and 2 send the uid the activity already holds.
                    owner.activity.uid = (String) info.get("openid");
                }
                if (info.containsKey("sex")) {
                    gender = (Integer) info.get("sex");
                    if (gender == 2) {
                        gender = 0;
                    }
                }
                if (info.containsKey("nickname")) {
                    name = (String) info.get("nickname");
                }
                if (info.containsKey("headimgurl")) {
                    photo = (String) info.get("headimgurl");
                }
            }

            ServerApi.loginBy3rd(owner.activity.loginType, owner.activity.uid, gender, name, photo, owner.activity.context);
        }
    }

    SocialLoginListener(LoginAuthListener owner, Bundle value) {
        this.owner = owner;
        this.value = value;
    }
}
