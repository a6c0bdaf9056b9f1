/*
 * AspectJ around closure for dealWithSaveDraft. Its run method reads the activity and JoinPoint
 * from state slots 0 and 1 and boxes the boolean result of dealWithSaveDraft_aroundBody116 with
 * Conversions.booleanObject, because run must return an Object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure117
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure117(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    return Conversions.booleanObject(ComposeMailActivity.dealWithSaveDraft_aroundBody116((ComposeMailActivity)values[0], (JoinPoint)values[1]));
  }
}
