/*
 * AspectJ around closure for quoteOriginalHtmlMessage. Its run method reads the activity, Message,
 * a String, a MailAccount.QuoteStyle and the JoinPoint from state slots 0 to 4 and returns the
 * result of quoteOriginalHtmlMessage_aroundBody104 unchanged.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import com.evrerel.ercs.k9mail_library.Message;
import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ComposeMailActivity$AjcClosure105
  extends AroundClosure
{
  public ComposeMailActivity$AjcClosure105(Object[] closureState)
  {
    super(closureState);
  }
  
  public Object run(Object[] args)
  {
    Object[] values = state;
    return ComposeMailActivity.quoteOriginalHtmlMessage_aroundBody104((ComposeMailActivity)values[0], (Message)values[1], (String)values[2], (MailAccount.QuoteStyle)values[3], (JoinPoint)values[4]);
  }
}
