/*
 * AspectJ around closure for showOrHideQuotedText. Its run method ignores its args, reads the
 * activity, QuotedTextMode and JoinPoint from state slots 0 to 2, calls
 * showOrHideQuotedText_aroundBody100, and returns null because that method has no result.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.mail.message.QuotedTextMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure101
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure101(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    ComposeMailActivity.showOrHideQuotedText_aroundBody100((ComposeMailActivity)values[0], (QuotedTextMode)values[1], (JoinPoint)values[2]);
    return null;
  }
}
