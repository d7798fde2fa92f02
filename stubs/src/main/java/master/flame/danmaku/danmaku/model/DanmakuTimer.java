// Stand-in for the Danmaku renderer's play clock, handed to DrawHandler.Callback.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
