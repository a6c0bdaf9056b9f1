/*
 * Around-closure behind onCreate. Its run passes the activity, the saved-instance Bundle (which
 * may be null) and the join point from state to onCreateBody, then returns null.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$OnCreateClosure extends AroundClosure {
   public CreateRcsActivity$OnCreateClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.onCreateBody((CreateRcsActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      return null;
   }
}
