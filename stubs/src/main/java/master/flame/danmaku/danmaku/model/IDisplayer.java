// Stand-in for the Danmaku renderer's display settings (style constants).
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;
}
