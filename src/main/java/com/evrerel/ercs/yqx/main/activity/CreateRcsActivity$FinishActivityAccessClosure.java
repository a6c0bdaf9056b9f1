/*
 * Around-closure behind finishActivityAccess. Its run casts state[0] to the activity and state[1]
 * to the join point, calls finishActivityAccessBody, and returns null because the body is void.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$FinishActivityAccessClosure extends AroundClosure {
   public CreateRcsActivity$FinishActivityAccessClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.finishActivityAccessBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
