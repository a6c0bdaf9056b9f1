package com.evrerel.ercs.biz.mediator.base.module;

import android.app.Activity;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

/**
 * 功  能：位置模块业务接口
 */
public interface ILocation extends BaseModuleApi{

    /**
     * 进入定位页面，用于发送位置<br>
     * 注意该方法需要等待返回值
     * @param activity
     */
    void showLocationActivityForSendLocation(Activity activity);

    /** 返回值 */
    int CODE_RESULE = 2323;
    /** 标题的Key */
    String TAG_TITLE = "title";
    /** 纬度的Key*/
    String TAG_LATITUDE = "latitude";
    /** 经度的Key*/
    String TAG_LONGITUDE = "longitude";
    /** 引导图片路径的Key*/
    String TAG_IMAGE_PATH = "imagePath";
    /** 地址详情的Key*/
    String TAG_ADDRESS = "address";
    /** 模块后台传递的Key*/
    String TAG_BACKINFO = "backinfo";
    /** 模块后台传递的Key*/
    String TAG_BACK_ID = "back_id";
    /** 回调方法标识 */
    String TAG_BACK_FUNC = "bak_func";
}
