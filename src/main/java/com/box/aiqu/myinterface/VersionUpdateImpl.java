/*
 * Single-method contract that takes a URL string through bindService.
 */
package com.box.aiqu.myinterface;

public interface VersionUpdateImpl {
    void bindService(String url);
}
