package com.box.aiqu.domain;

/**
 * Reply of the event image request.
 */
public class MainEvent {
}
