/*
 * Answers the mediator's IHeader calls by delegating. Avatars go to HeadImgCreate, contact lookups
 * to ContactDaoHelper, manager and department checks to their DAO helpers, and corp details to
 * CorpManager. It keeps no state of its own.
 */
package com.evrerel.ercs.biz.contact.provider;

import android.content.Context;
import android.widget.ImageView;

import com.evrerel.ercs.biz.contact.daohelper.AdminContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactOrgDaoHelper;
import com.evrerel.ercs.biz.contact.manager.CorpManager;
import com.evrerel.ercs.biz.contact.util.HeadImgCreate;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.tech.db.bean.Contact;

import java.util.List;

public class ContactProvider implements IHeader {

    @Override
    public void getAvatarBitmap(Context context, ImageView imageView, Object contact) {
        HeadImgCreate.getAvatarBitmap(context, imageView, (Contact)contact);
    }

    @Override
    public void getAvatarBitmap(Context context, ImageView imageView, String cover, String name) {
        HeadImgCreate.getAvatarBitmap(context, imageView, cover, name);
    }

    @Override
    public void getAvatarBitmap(Context context, ImageView imageView, long uid) {
        // An unknown uid falls back to an avatar built from an empty cover and an empty name.
        Contact contact = ContactDaoHelper.getInstance().getDataById(uid);
        if (null == contact) {
            HeadImgCreate.getAvatarBitmap(context, imageView, "", "");
        } else {
            HeadImgCreate.getAvatarBitmap(context, imageView, contact.getThumb(), contact.getName());
        }
    }

    @Override
    public String getContactName(long uid) {
        Contact contact = ContactDaoHelper.getInstance().getDataById(uid);
        if (null != contact) {
            return contact.getName();
        } else {
            return null;
        }
    }

    @Override
    public Object getCorpDetail(long userId, long corpId, boolean isNewTerminal) throws Exception {
        return CorpManager.getInstance().getCorpDetail(userId, corpId, isNewTerminal);
    }

    @Override
    public Object getContact(long uid) {
        return ContactDaoHelper.getInstance().getDataById(uid);
    }

    @Override
    public boolean isManager(long uid) {
        return AdminContactDaoHelper.getInstance().isManager(uid);
    }

    @Override
    public List<Long> getDeptIdsByUid(Long id) {
        return ContactOrgDaoHelper.getInstance().getDeptIdsByUid(id);
    }


}
