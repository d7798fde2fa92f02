// Request task: creating a group; the callback gets the new group id; keeps the values ApiDispatcher gives it for RequestQueue.
package cn.zensaro.biz.operation.task;

public class CreateGroupRequestTask extends RequestTask {
    private final String name;
    private final String description;
    /**
     * An Integer, unlike the int types, so level may be null.
     */
    private final Integer level;
    private final int secondType;
    private final int firstType;
    private final String extra;

    /**
     * secondType comes before firstType. Both are int, so swapped arguments compile. Takes rid
     * then uid.
     */
    public CreateGroupRequestTask(String name, String description, Integer level, int secondType, int firstType, String extra, long rid, long uid) {
        super(rid, uid);
        this.name = name;
        this.description = description;
        this.level = level;
        this.secondType = secondType;
        this.firstType = firstType;
        this.extra = extra;
    }
}
