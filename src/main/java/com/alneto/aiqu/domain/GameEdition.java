/*
 * Enum with no constants, so values() is empty and no instance exists.
 */
package com.alneto.aiqu.domain;

public enum GameEdition {
    ;
}
