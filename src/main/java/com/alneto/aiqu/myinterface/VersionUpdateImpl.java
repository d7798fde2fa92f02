/*
 * Its one method, bindService, takes a URL as a String.
 */
package com.alneto.aiqu.myinterface;

public interface VersionUpdateImpl {
    void bindService(String url);
}
