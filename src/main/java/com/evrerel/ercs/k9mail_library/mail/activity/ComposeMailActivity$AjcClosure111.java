/*
 * AspectJ around closure for addRelatedPic. Its run method reads the activity, a Uri, three
 * Strings and the JoinPoint from state slots 0 to 5, calls addRelatedPic_aroundBody110, and
 * returns null.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure111
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure111(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.addRelatedPic_aroundBody110((ComposeMailActivity)values[0], (Uri)values[1], (String)values[2], (String)values[3], (String)values[4], (JoinPoint)values[5]);
    return null;
  }
}
