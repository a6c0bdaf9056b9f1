/*
 * Around-closure behind getCityCode. Its run passes state[0] and state[1] to getCityCodeBody and
 * returns that String typed as Object, which getCityCode casts back.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$GetCityCodeClosure extends AroundClosure {
   public CreateRcsActivity$GetCityCodeClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return CreateRcsActivity.getCityCodeBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
   }
}
