/*
 * AspectJ around-closure for corporation creation. Its run unpacks the activity at state index 0
 * and the join point at index 1, calls actionCreatCorpBody, and returns null.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$ActionCreatCorpClosure extends AroundClosure {
   public CreateRcsActivity$ActionCreatCorpClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.actionCreatCorpBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
