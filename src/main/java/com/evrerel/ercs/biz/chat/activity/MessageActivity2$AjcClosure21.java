/*
 * AspectJ around-closure whose run calls MessageActivity2._access$1000_aroundBody20 with the
 * activity in state[0], a Message in state[1] and the join point in state[2]; the call returns
 * nothing, so run returns null.
 */
package com.evrerel.ercs.biz.chat.activity;

import com.evrerel.ercs.tech.db.bean.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageActivity2$AjcClosure21 extends AroundClosure {
    public MessageActivity2$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MessageActivity2 ajc$this = (MessageActivity2)state[0];
        MessageActivity2._access$1000_aroundBody20(ajc$this, (Message)state[1], (JoinPoint)state[2]);
        return null;
    }
}
