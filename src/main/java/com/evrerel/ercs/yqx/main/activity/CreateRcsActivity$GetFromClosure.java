/*
 * Around-closure behind getFrom. Because run must return an Object, the int from getFromBody is
 * boxed by Conversions.intObject here, and getFrom unboxes it again with Conversions.intValue.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateRcsActivity$GetFromClosure extends AroundClosure {
   public CreateRcsActivity$GetFromClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return Conversions.intObject(CreateRcsActivity.getFromBody((CreateRcsActivity)state[0], (JoinPoint)state[1]));
   }
}
