package com.evrerel.ercs.tech.aop;

public final class R {
}
