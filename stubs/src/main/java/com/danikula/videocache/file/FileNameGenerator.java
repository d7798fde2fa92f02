// Stand-in for videocache's FileNameGenerator: names the cache file of an address.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
