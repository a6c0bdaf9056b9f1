/*
 * Around-closure behind onClick. Its run reads three state slots (the activity, the clicked View
 * and the join point), passes them to onClickBody, and returns null.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$OnClickClosure extends AroundClosure {
   public CreateRcsActivity$OnClickClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.onClickBody((CreateRcsActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
