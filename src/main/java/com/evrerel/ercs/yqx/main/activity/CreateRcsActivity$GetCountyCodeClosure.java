/*
 * Around-closure behind getCountyCode. Its run hands the activity and join point held in state to
 * getCountyCodeBody and returns the county code unchanged as an Object.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$GetCountyCodeClosure extends AroundClosure {
   public CreateRcsActivity$GetCountyCodeClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return CreateRcsActivity.getCountyCodeBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
   }
}
