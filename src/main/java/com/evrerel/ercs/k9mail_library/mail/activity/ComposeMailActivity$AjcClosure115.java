/*
 * AspectJ around closure for the addAttachment overload that also takes a String. Its run method
 * reads the activity, Uri, String and JoinPoint from state slots 0 to 3, calls
 * addAttachment_aroundBody114, and returns null.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure115
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure115(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.addAttachment_aroundBody114((ComposeMailActivity)values[0], (Uri)values[1], (String)values[2], (JoinPoint)values[3]);
    return null;
  }
}
