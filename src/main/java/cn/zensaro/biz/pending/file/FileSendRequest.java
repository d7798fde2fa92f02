// A file send request that ApiDispatcher.sendFile hands to SendFileTask.
package cn.zensaro.biz.pending.file;

/**
 * Carries no data of its own; ApiDispatcher.sendFile only passes it on.
 */
public final class FileSendRequest {
}
