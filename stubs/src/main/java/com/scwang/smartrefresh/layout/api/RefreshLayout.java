// Stand-in for SmartRefreshLayout's RefreshLayout interface: the layout as handed to the listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * Only finishRefresh(int) is declared here; the library's interface has many more methods.
 */
public interface RefreshLayout {
    /** Ends the refresh after the given milliseconds. */
    void finishRefresh(int delayed);
}
