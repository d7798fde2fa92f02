package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : members entered a group by invitation, handled as a join
 *
 */
public class InGroupByInviteHandler extends JoinGroupHandler {
    /**
     * Adds nothing; the event is processed exactly as JoinGroupHandler processes a join.
     */
    public InGroupByInviteHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }
}
