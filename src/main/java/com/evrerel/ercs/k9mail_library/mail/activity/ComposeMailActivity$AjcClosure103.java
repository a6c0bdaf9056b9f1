/*
 * AspectJ around closure for getBodyTextFromMessage. Its run method reads the activity, Message,
 * SimpleMessageFormat and JoinPoint from state slots 0 to 3 and returns the result of
 * getBodyTextFromMessage_aroundBody102 unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;
import com.evrerel.ercs.k9mail_library.mail.message.SimpleMessageFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure103
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure103(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    return ComposeMailActivity.getBodyTextFromMessage_aroundBody102((ComposeMailActivity)values[0], (Message)values[1], (SimpleMessageFormat)values[2], (JoinPoint)values[3]);
  }
}
