/*
 * AspectJ around-closure whose run calls MessageActivity2._access$900_aroundBody18 with the
 * activity, a Message, state[2] unboxed to long, a String and the join point, taken from state[0]
 * through state[4]; that call returns nothing, so run returns null.
 */
package com.evrerel.ercs.biz.chat.activity;

import com.evrerel.ercs.tech.db.bean.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MessageActivity2$AjcClosure19 extends AroundClosure {
    public MessageActivity2$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MessageActivity2 ajc$this = (MessageActivity2)state[0];
        MessageActivity2._access$900_aroundBody18(ajc$this, (Message)state[1], Conversions.longValue(state[2]), (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
