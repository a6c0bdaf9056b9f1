/*
 * Around-closure behind getIndustryCode. Its run unpacks the activity and join point from state
 * and returns getIndustryCodeBody's String, which is null until an industry result has arrived.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$GetIndustryCodeClosure extends AroundClosure {
   public CreateRcsActivity$GetIndustryCodeClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return CreateRcsActivity.getIndustryCodeBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
   }
}
