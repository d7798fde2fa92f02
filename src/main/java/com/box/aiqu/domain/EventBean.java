package com.box.aiqu.domain;

/**
 * Reply of the event info request.
 */
public class EventBean {
}
