/*
 * Maps server error codes to messages for the user; only codes 3 and 518 have their own text.
 */
package com.evrerel.ercs.tech.net.util;

import android.text.TextUtils;

import com.cmcc.littlec.proto.common.ErrorCode;

/**
 * 专门用来根据异常码来返回说明
 *
 */
public class ErrorCodeUtil {

    /**
     * When the number has no text, the enum constant's own name is used instead.
     */
    public static String forNumber(ErrorCode.EErrorCode eErrorCode ){
        String msg = forNumber(eErrorCode.getNumber());
        if(TextUtils.isEmpty(msg)){
            msg = eErrorCode.toString();
        }
        return msg;
    }



       /**
        * Any code other than 3 or 518 gives an empty string.
        */
       public static String forNumber(int eErrorCode ){
        String msg ="";
        switch (eErrorCode){
            case 3:
                msg = "用户名或者密码错误";
                break;
            case 518:
                msg = "未设置密码，请使用验证码登录";
                break;
        }
        return msg;
    }
}
