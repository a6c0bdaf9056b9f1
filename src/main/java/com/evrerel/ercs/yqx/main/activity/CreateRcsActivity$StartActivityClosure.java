/*
 * Around-closure behind the static startActivity. Here state[0] is the launching Activity, not a
 * CreateRcsActivity, so run casts it to Activity before calling startActivityBody.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateRcsActivity$StartActivityClosure extends AroundClosure {
   public CreateRcsActivity$StartActivityClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.startActivityBody((Activity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
