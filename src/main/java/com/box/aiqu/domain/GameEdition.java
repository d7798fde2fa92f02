/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package com.box.aiqu.domain;

public enum  GameEdition {
    ;
}
