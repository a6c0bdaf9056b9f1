/*
 * AspectJ around closure for onKeyUp. The key code stored as an object in state slot 1 is unboxed
 * with Conversions.intValue, and the boolean result of onKeyUp_aroundBody120 is boxed again with
 * Conversions.booleanObject so that run can return it.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.KeyEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure121
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure121(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    return Conversions.booleanObject(ComposeMailActivity.onKeyUp_aroundBody120((ComposeMailActivity)values[0], Conversions.intValue(values[1]), (KeyEvent)values[2], (JoinPoint)values[3]));
  }
}
