/*
 * AspectJ around-closure whose run ignores its argument and calls
 * MessageActivity2._access$600_aroundBody12 with the activity in state[0] and join point in
 * state[1], returning its result.
 */
package com.evrerel.ercs.biz.chat.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageActivity2$AjcClosure13 extends AroundClosure {
    public MessageActivity2$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MessageActivity2 ajc$this = (MessageActivity2)state[0];
        return MessageActivity2._access$600_aroundBody12(ajc$this, (JoinPoint)state[1]);
    }
}
