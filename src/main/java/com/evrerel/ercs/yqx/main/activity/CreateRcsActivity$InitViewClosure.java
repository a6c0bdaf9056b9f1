/*
 * Around-closure behind initView. Its run casts state[0] and state[1], calls initViewBody, which
 * binds the views, and then returns null.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$InitViewClosure extends AroundClosure {
   public CreateRcsActivity$InitViewClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.initViewBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
