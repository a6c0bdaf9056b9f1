/*
 * AspectJ around closure for onConfigurationChanged. Its run method ignores its args and calls
 * onConfigurationChanged_aroundBody0 with the activity, Configuration and JoinPoint held in slots
 * 0 to 2 of the captured state, then returns null.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.res.Configuration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure1
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure1(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.onConfigurationChanged_aroundBody0((ComposeMailActivity)values[0], (Configuration)values[1], (JoinPoint)values[2]);
    return null;
  }
}
