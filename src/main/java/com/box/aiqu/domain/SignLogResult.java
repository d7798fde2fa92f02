package com.box.aiqu.domain;

/**
 * Reply of the sign-in log request; no screen reads it.
 */
public class SignLogResult {
}
