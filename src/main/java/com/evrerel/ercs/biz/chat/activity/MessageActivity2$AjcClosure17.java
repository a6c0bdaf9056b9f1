/*
 * AspectJ around-closure whose run ignores its argument and calls
 * MessageActivity2._access$800_aroundBody16 with the activity in state[0] and join point in
 * state[1], boxing the int it returns.
 */
package com.evrerel.ercs.biz.chat.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MessageActivity2$AjcClosure17 extends AroundClosure {
    public MessageActivity2$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MessageActivity2 ajc$this = (MessageActivity2)state[0];
        return Conversions.intObject(MessageActivity2._access$800_aroundBody16(ajc$this, (JoinPoint)state[1]));
    }
}
