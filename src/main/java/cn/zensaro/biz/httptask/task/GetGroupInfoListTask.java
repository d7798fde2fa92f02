/*
 * Batch group info request task that keeps a context and the batch's groups keyed by id. Its
 * callback type routes every BasicCallback result form to one typed gotResult that receives the
 * group map.
 */
package cn.zensaro.biz.httptask.task;

import android.content.Context;

import cn.jpush.im.api.BasicCallback;

import java.util.Map;

/**
 * Fetches the info of several groups in one batch.
 */
public class GetGroupInfoListTask extends AbstractTask {
    private final Context context;
    private final Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups;

    public GetGroupInfoListTask(Context context, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups,
            GetGroupInfoInBatchCallback callback, boolean sync) {
        super(callback, sync);
        this.context = context;
        this.groups = groups;
    }

    /** Answers the batch's groups by id. */
    public abstract static class GetGroupInfoInBatchCallback extends BasicCallback {

        public abstract void gotResult(int status, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> entities);

        @Override
        public void gotResult(int status, String desc) {
            // The two-argument form carries no data, so it always reports a null map.
            gotResult(status, desc, (Map<Long, GetGroupInfoListTaskMng.GroupEntity>) null);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void gotResult(int status, String desc, Object... values) {
            // The first extra value is cast to the group map, and with no extra values the map is
            // null. A first value that is not a Map throws ClassCastException here.
            gotResult(status, desc, values.length > 0
                    ? (Map<Long, GetGroupInfoListTaskMng.GroupEntity>) values[0]
                    : (Map<Long, GetGroupInfoListTaskMng.GroupEntity>) null);
        }
    }
}
