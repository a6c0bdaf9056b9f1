package com.evrerel.ercs.biz.mediator.base.module;

import android.content.Context;
import android.widget.ImageView;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

import java.util.List;

/**
 * Header 接口
 */
public interface IHeader extends BaseModuleApi{
    /** 根据企业ID、用户ID获取企业全量数据 */
    Object getCorpDetail(final long corpId,final long uid,boolean onlyUserBaseInfo) throws Exception;
    /** 根据用户ID，获取全量Contact信息 */
    Object getContact(long uid);
    /** 根据用户ID，获取联系人名称 */
    String getContactName(long uuid);
    /** 判断一个联系人是否管理员 */
    boolean isManager(long uid);
    /** 获取一个联系人所在部门ID */
    List<Long> getDeptIdsByUid(Long uid);
    /** 获取带有上下文的头像 BitMap 用于静态展示头像 */
    void getAvatarBitmap(final Context context,final ImageView imageView, final long uid);

    /** 获取带有上下文的头像 BitMap 用于静态展示头像
     * @param context 上下文
     * @param imageView 需要被显示头像的 ImageView
     * @param name 联系人姓名
     * @param uid 联系人Uid
     * */
    void getAvatarBitmap(final Context context,final ImageView imageView,String name, String uid);

    /**
     * 填充头像信息
     * @param imageView imageView
     * @param contact 抽取Contact中的用户信息填充到Header中
     */
    void getAvatarBitmap( Context context, ImageView imageView, Object contact);
}
