package cn.zensaro.biz.conversation;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;

// Whether the conversation's row was inserted: the insert answers the new row id, or -1.
final class ConversationStore$1$1 implements Continuation {

    ConversationStore$1$1(ConversationStore$1 insert) {
    }

    @Override
    public final Object then(Task task) throws Exception {
        Long rowId = (Long) task.getResult();
        // A null result answers false rather than throwing on unboxing.
        return rowId != null && rowId > 0;
    }
}
