/*
 * Around-closure behind getProvinceCode. Its run casts state[0] and state[1] and returns
 * getProvinceCodeBody's String as an Object, which getProvinceCode casts back.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$GetProvinceCodeClosure extends AroundClosure {
   public CreateRcsActivity$GetProvinceCodeClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return CreateRcsActivity.getProvinceCodeBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
   }
}
