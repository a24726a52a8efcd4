/*
 * Holds a profile edit and replays it through UserApi.doModifyUser on a new thread, so modifyUser
 * can return before the POST finishes. Unset values follow doModifyUser's rules: null or empty
 * strings, age 0 and a gender other than 0 or 1 are left out of the request.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class ModifyUserThread extends Thread {
    private final int age;
    private final String avatar;
    private final String city;
    private final Context context;
    private final int gender;
    private final PhpCallback listener;
    private final String nickname;
    private final String signature;
    private final long uid;

    ModifyUserThread(Context context, long uid, String nickName, String headUrl, int gender, int age, String city, String signature, PhpCallback listener) {
        this.context = context;
        this.uid = uid;
        this.nickname = nickName;
        this.avatar = headUrl;
        this.gender = gender;
        this.age = age;
        this.city = city;
        this.signature = signature;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.doModifyUser(this.context, this.uid, this.nickname, this.avatar, this.gender, this.age, this.city, this.signature, this.listener);
    }
}
