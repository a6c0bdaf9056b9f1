/*
 * AspectJ around closure for the one-argument addAttachment. Its run method reads the activity,
 * the Uri and the JoinPoint from state slots 0 to 2, calls addAttachment_aroundBody112, and
 * returns null.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure113
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure113(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.addAttachment_aroundBody112((ComposeMailActivity)values[0], (Uri)values[1], (JoinPoint)values[2]);
    return null;
  }
}
