/*
 * AspectJ around closure for findInsertionPoints. Its run method reads the activity, a String and
 * the JoinPoint from state slots 0 to 2 and returns the result of
 * findInsertionPoints_aroundBody108 unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure109
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure109(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    return ComposeMailActivity.findInsertionPoints_aroundBody108((ComposeMailActivity)values[0], (String)values[1], (JoinPoint)values[2]);
  }
}
