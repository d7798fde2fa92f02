package com.box.aiqu.domain;

/**
 * Reply of the information request.
 */
public class InformationBean {
}
