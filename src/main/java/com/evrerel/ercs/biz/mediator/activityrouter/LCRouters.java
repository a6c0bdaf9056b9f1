package com.evrerel.ercs.biz.mediator.activityrouter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.Routers;

import java.util.Iterator;
import java.util.Map;

public class LCRouters {
    /** 前缀 */
    private static final String PREFIX = "ercs://";
    /**
     * Module names form the first part of each route name in the nested classes.
     */
    public static final String ROUTER_MODULE_APP = "app";
    public static final String ROUTER_MODULE_CONTACT = "contact";
    public static final String ROUTER_MODULE_CHAT = "chat";
    public static final String ROUTER_MODULE_CONF_ASSISTANT = "confassistant";
    public static final String ROUTER_MODULE_MOVEMENT = "movement";
    public static final String ROUTER_MODULE_WORK_REPORT = "workreport";
    public static final String ROUTER_MODULE_SEND_IMAGE = "send_image";

    /**
     * Router模块--发送图片模块
     */
    public class ModuleSendImage {
        /** 选择图片 */
        public static final String IMAGECHOOSERACTIVITY = ROUTER_MODULE_SEND_IMAGE + "_imageChooserActivity";

        /**
         * These constants are compile-time values, so other modules can use them directly without
         * creating an instance of the inner class.
         */
        public static final int START_FOR_MULTI = 0;
        public static final int START_FOR_SINGLE = 1;
        public static final String INTENT_CHECK_TYPE = "check_type";
        public static final String INTENT_SURPLUS_SIZE = "surplus_size";
        public static final String INTENT_BUTTON_TEXT = "button_text";
        public static final String INTENT_BACK_INFO = "back_info";
        /** 当前Request为获取照片*/
        public static final int REQUEST_GET_PIC = 1;
        /** 当前Request为拍照*/
        public static final int REQUEST_TAKE_PIC = 0;
        public static final String RESPONSE_TAKE_PIC_DATA = "select_imgs";
    }

    /**
     * Router模块--工作汇报模块
     */
    public class ModuleWorkReport{
        /** 创建工作汇报 */
        public static final String REPORT_CREATE_ACTIVITY = ROUTER_MODULE_WORK_REPORT + "_reportCreateActivity";
    }


    /**
     * Router模块--朋友圈模块
     */
    public class ModuleMovement{
        /** 照片流 */
        public static final String MMMAINACTIVITY = ROUTER_MODULE_MOVEMENT+"_mm_mainactivity";

        /** 服务页面 */
        public static final String MM_SERVICE_ACTIVITY = ROUTER_MODULE_MOVEMENT+"_mm_service_activity";

        /** 评论页面 */
        public static final String MM_COMMENT_ACTIVITY = ROUTER_MODULE_MOVEMENT+"_mm_comment_activity";
    }

    /**
     * Router模块--会议助手模块
     */
    public class ModuleConfAssistant{
        /** 创建会议 */
        public static final String CREATECONFACTIVITY = ROUTER_MODULE_CONF_ASSISTANT+"_createConfActivity";
        /** 会议详情 */
        public static final String CONVERSATIONACTIVITY = ROUTER_MODULE_CONF_ASSISTANT+"_conversationActivity";
    }

    /**
     * Router模块--聊天模块
     */
    public class ModuleChat{
        /** 消息详情 */
        public static final String MESSAGEACTIVITY = ROUTER_MODULE_CHAT+"_messageActivity2";
    }

    /**
     * Router模块--App模块
     */
    public class ModuleApp{
        /** 位置详情 */
        public static final String LOCATIONDETAILACTIVITY = ROUTER_MODULE_APP+"_locationDetailActivity";
        /** 购买虚拟会议时间 */
        public static final String BUYTELECONFTIMEACTIVITY = ROUTER_MODULE_APP+"_buyTeleconfTimeActivity";
        /** 授权页面 */
        public static final String AUTHOPARFORACTIVITY = ROUTER_MODULE_APP+"_authoParforActivity";
        /** 图片显示页面 */
        public static final String IMAGESHOWACTIVITY = ROUTER_MODULE_APP+"_imageShowActivity";
        /** LocationActivity */
        public static final String LOCATIONACTIVITY = ROUTER_MODULE_APP+"_gaoDeLocationActivity";

        public static final String MAINTABACTIVITY = ROUTER_MODULE_APP+"_mainTabActivity";
    }

    /**
     * Router模块--联系人模块
     */
    public class ModuleContact{

    }


    /**
     * 格式化 url，生成新的 url
     * @param url {@link #PREFIX} {@link #ROUTER_MODULE_APP}_user
     * @param params 附加的参数，可以为空
     * @return 返回新的格式化 url
     */
    private static String getFullUrl(String url, Map<String, Object> params) {
        // Stays empty when there are no parameters, so the URL then gets no "?" at all.
        StringBuilder paramString = new StringBuilder();
        if (params != null && params.size() > 0) {
            paramString.append("?");
            Iterator<String> it = params.keySet().iterator();
            // Parameters follow the map's key iteration order, which for a HashMap is not fixed.
            while (it.hasNext()) {
                String key = it.next();
                Object value = params.get(key);
                // Keys are appended as they are and values are URL-encoded. A null value
                // becomes the text "null".
                paramString.append(key).append("=").append(Uri.encode(String.valueOf(value))).append("&");
            }
            // Removes the "&" left after the last pair; for example, {"id":5,"name":"a b"} gives
            // "?id=5&name=a%20b".
            if (paramString.toString().endsWith("&")) {
                paramString.deleteCharAt(paramString.toString().length() - 1);
            }
        }

        // 处理 url 变成最终的 url
        String fullUrl = url.startsWith(PREFIX) ? url + paramString.toString() : PREFIX + url + paramString.toString();

        return fullUrl;
    }

    public static boolean open(Context context, String url) {
        // The String overloads of Routers are used here and in the next method, and the Uri
        // overloads in the methods after them; each passes the same URL text.
        return Routers.open(context, getFullUrl(url,null));
    }

    public static boolean open(Context context, String url, RouterCallback callable) {
        return Routers.open(context, getFullUrl(url,null), callable);
    }

    public static boolean open(Context context, String url, Map<String, Object> params) {
        return Routers.open(context, getFullUrl(url,params));
    }

    public static boolean open(Context context, String url, Map<String, Object> params, RouterCallback callable) {
        // Returns whatever boolean Routers.open reports for the parsed URL.
        return Routers.open(context,Uri.parse(getFullUrl(url,params)), callable);
    }

    /**
     * The requestCode is handed to Routers.openForResult, so the result comes back to the given
     * Activity under that code.
     */
    public static boolean openForResult(Activity from, String url, int requestCode) {
        return Routers.openForResult(from, Uri.parse(getFullUrl(url,null)), requestCode);
    }

    public static boolean openForResult(Activity from, String url, int requestCode, RouterCallback callable) {
        return Routers.openForResult(from, Uri.parse(getFullUrl(url,null)), requestCode, callable);
    }

    public static boolean openForResult(Activity from, String url, int requestCode, Map<String, Object> params) {
        // The params are encoded into the query string here, unlike the two openForResult
        // overloads above, which send none.
        return Routers.openForResult(from, Uri.parse(getFullUrl(url,params)), requestCode);
    }

    public static boolean openForResult(Activity from, String url, int requestCode, Map<String, Object> params, RouterCallback callable) {
        return Routers.openForResult(from, Uri.parse(getFullUrl(url,params)), requestCode, callable);
    }

}
