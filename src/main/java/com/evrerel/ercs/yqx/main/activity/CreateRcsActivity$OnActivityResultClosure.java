/*
 * Around-closure behind onActivityResult. Its run unpacks five state slots in the wrapper's
 * packing order (activity, boxed request code, boxed result code, Intent, join point). It unboxes
 * both codes with Conversions.intValue before calling onActivityResultBody.
 */
package com.evrerel.ercs.yqx.main.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateRcsActivity$OnActivityResultClosure extends AroundClosure {
   public CreateRcsActivity$OnActivityResultClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CreateRcsActivity.onActivityResultBody((CreateRcsActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent)state[3], (JoinPoint)state[4]);
      return null;
   }
}
