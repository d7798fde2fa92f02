/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.alneto.aiqu.domain;

public class VideoHistoryBean {
}
