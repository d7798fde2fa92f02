package com.box.aiqu.domain;

/**
 * Reply of the WeChat login request; no screen reads it.
 */
public class WXLoginResult {
}
