/*
 * Wraps DelEdit_aroundBody72 as an AspectJ around closure and returns its boolean result boxed as
 * an Object.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.view.ViewGroup;
import android.widget.EditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Slots are read as activity, EditText, ViewGroup, JoinPoint; the EditText comes before the
 * ViewGroup, the reverse of the AddEditText closure, so the constructor array must follow this
 * order.
 */
public class ComposeMailActivity$AjcClosure73 extends AroundClosure { public ComposeMailActivity$AjcClosure73(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = (Object[]) this.state; if (ComposeMailActivity.DelEdit_aroundBody72((ComposeMailActivity) state[0], (EditText) state[1], (ViewGroup) state[2],  (JoinPoint) state[3])) { return  (Conversions.booleanObject(true)); } else { return  (Conversions.booleanObject(false)); } } }
