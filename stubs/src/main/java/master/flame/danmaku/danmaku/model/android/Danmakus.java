// Stand-in for the Danmaku renderer's comment collection, as returned by a parser.
package master.flame.danmaku.danmaku.model.android;

public class Danmakus {
}
