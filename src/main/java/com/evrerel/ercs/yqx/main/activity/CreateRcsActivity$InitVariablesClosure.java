/*
 * Around-closure behind initVariables. Its run calls initVariablesBody with the activity and join
 * point captured in state and returns null, because the body returns nothing.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$InitVariablesClosure extends AroundClosure {
   public CreateRcsActivity$InitVariablesClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.initVariablesBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
