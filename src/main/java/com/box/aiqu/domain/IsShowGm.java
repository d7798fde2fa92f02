package com.box.aiqu.domain;

/**
 * Reply of the GM switch request.
 */
public class IsShowGm {
}
