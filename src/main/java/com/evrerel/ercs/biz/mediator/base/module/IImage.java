package com.evrerel.ercs.biz.mediator.base.module;

import android.content.Context;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

import java.util.ArrayList;

/**
 * 功  能：图片显示模块
 */
public interface IImage extends BaseModuleApi{
    /**
     * 根据传入的参数，开启ImageShow界面
     * @param context
     * @param str 仅仅是需要展示一张图片
     */
    void startImageShowActivity(Context context,String str);

    /**
     * 根据传入的参数，开启ImageShow界面
     * @param context
     * @param listSaveUrl 需要展示的url列表
     * @param position 默认展示的position
     */
    void startImageShowActivity(Context context, ArrayList<String> listSaveUrl, int position);
}
