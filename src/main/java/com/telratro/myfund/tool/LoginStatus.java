/*
 * Derives a login state of 0, 1 or 2 from the stored session id and the ID card held by App.
 */
package com.telratro.myfund.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.telratro.myfund.App;

public class LoginStatus {

    /**
     * @param context context
     * @return 0:未登录，1：游客，2：正常登录
     */
    public static int getLoginStatus(Context context){
        int status=0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String sessionId = sharedPreferences.getString("sessionid", "");
        // Both checks must pass: a non-empty "sessionid" in the private "Setting" preferences and
        // a non-null ID card. Otherwise the result stays 0.
        if(!sessionId.isEmpty()&& App.getContext().getIdCard()!=null){
            // An ID card equal to "123456" gives 1, and any other value gives 2.
            if(App.getContext().getIdCard().equals("123456"))
                status=1;
            else
                status=2;
        }
        return status;
    }
}
