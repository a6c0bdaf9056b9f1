/*
 * Around-closure behind finishActivity. Its run reads the activity and then the join point from
 * the captured state array, calls finishActivityBody, and yields null.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$FinishActivityClosure extends AroundClosure {
   public CreateRcsActivity$FinishActivityClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.finishActivityBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
