/*
 * AspectJ around-closure whose run calls MessageActivity2._access$400_aroundBody8 with the
 * activity in state[0] and join point in state[1]; that call returns nothing, so run returns null.
 */
package com.evrerel.ercs.biz.chat.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageActivity2$AjcClosure9 extends AroundClosure {
    public MessageActivity2$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MessageActivity2 ajc$this = (MessageActivity2)state[0];
        MessageActivity2._access$400_aroundBody8(ajc$this, (JoinPoint)state[1]);
        return null;
    }
}
