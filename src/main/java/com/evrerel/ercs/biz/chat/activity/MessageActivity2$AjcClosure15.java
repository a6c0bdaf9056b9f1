/*
 * AspectJ around-closure whose run ignores its argument and calls
 * MessageActivity2._access$702_aroundBody14 with the activity in state[0], state[1] unboxed to
 * boolean and the join point in state[2], boxing the boolean it returns.
 */
package com.evrerel.ercs.biz.chat.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MessageActivity2$AjcClosure15 extends AroundClosure {
    public MessageActivity2$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MessageActivity2 ajc$this = (MessageActivity2)state[0];
        return Conversions.booleanObject(MessageActivity2._access$702_aroundBody14(ajc$this, Conversions.booleanValue(state[1]), (JoinPoint)state[2]));
    }
}
