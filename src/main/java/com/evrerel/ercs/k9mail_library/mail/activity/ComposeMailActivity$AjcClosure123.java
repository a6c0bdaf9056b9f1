/*
 * AspectJ around closure for onActivityResult. The request code and result code, stored as objects
 * in state slots 1 and 2, are unboxed with Conversions.intValue before
 * onActivityResult_aroundBody122 runs with the activity, the Intent and the JoinPoint. It returns
 * null.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure123
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure123(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.onActivityResult_aroundBody122((ComposeMailActivity)values[0], Conversions.intValue(values[1]), Conversions.intValue(values[2]), (Intent)values[3], (JoinPoint)values[4]);
    return null;
  }
}
