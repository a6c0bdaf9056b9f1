/*
 * Around-closure behind getCreateNameEt. Its run feeds the captured activity and join point to
 * getCreateNameEtBody and returns the name EditText typed as Object.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$GetCreateNameEtClosure extends AroundClosure {
   public CreateRcsActivity$GetCreateNameEtClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return CreateRcsActivity.getCreateNameEtBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
   }
}
