package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : silence set or cancelled on group members, handled as the silence push
 *
 */
public class GroupMemberBlockSilenceHandler extends GroupSilenceHandler {
    /**
     * Adds nothing; all processing is done by GroupSilenceHandler.
     */
    public GroupMemberBlockSilenceHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }
}
