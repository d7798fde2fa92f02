// Request task: an update of a group setting given by four ids, a type and a text; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class UpdateGroupSettingsTask extends RequestTask {
    private final long id1;
    private final long id2;
    private final long id3;
    private final long id4;
    private final int type;
    private final String text;

    /**
     * The four ids keep their argument order as id1 to id4; type and text are stored unchanged
     * beside them.
     */
    public UpdateGroupSettingsTask(long id1, long id2, long id3, long id4, int type, String text, long rid, long uid) {
        super(rid, uid);
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.id4 = id4;
        this.type = type;
        this.text = text;
    }
}
