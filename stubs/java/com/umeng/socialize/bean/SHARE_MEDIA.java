/*
 * Stands for: Umeng social SDK, com.umeng.socialize.bean.SHARE_MEDIA (a sign-in service, not
 * rebuilt). Plain stand-in written from the app's callers.
 */
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with (QQ and WeChat handlers are registered in SSOModel).
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN
}
