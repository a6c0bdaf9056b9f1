/*
 * Around-closure behind getCreateCorpBtn. Its run feeds state[0] and state[1] to
 * getCreateCorpBtnBody and returns the Button typed as Object, for getCreateCorpBtn to cast.
 */
package com.evrerel.ercs.yqx.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$GetCreateCorpBtnClosure extends AroundClosure {
   public CreateRcsActivity$GetCreateCorpBtnClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return CreateRcsActivity.getCreateCorpBtnBody((CreateRcsActivity)state[0], (JoinPoint)state[1]);
   }
}
