package com.box.aiqu.domain;

/**
 * Reply of the show-type request of an agent; no screen reads it.
 */
public class ShowTypeResult {
}
