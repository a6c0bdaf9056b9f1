/*
 * AspectJ around closure for actionReply. Its first state slot holds a Context, not the activity,
 * and the boolean in slot 2 is unboxed with Conversions.booleanValue before
 * actionReply_aroundBody10 runs with the LocalMessage, String and JoinPoint. It returns null.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.content.Context;

import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ComposeMailActivity$AjcClosure11
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure11(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.actionReply_aroundBody10((Context)values[0], (LocalMessage)values[1], Conversions.booleanValue(values[2]), (String)values[3], (JoinPoint)values[4]);
    return null;
  }
}
