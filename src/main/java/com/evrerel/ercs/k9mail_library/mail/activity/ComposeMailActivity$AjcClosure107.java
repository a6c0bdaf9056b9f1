/*
 * AspectJ around closure for getSentDateText. Its run method reads the activity, the Message and
 * the JoinPoint from state slots 0 to 2 and returns the result of getSentDateText_aroundBody106
 * unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure107
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure107(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    return ComposeMailActivity.getSentDateText_aroundBody106((ComposeMailActivity)values[0], (Message)values[1], (JoinPoint)values[2]);
  }
}
