package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : a friend invitation, handled as a relationship change
 *
 */
public class InviteFriendHandler extends RelationshipHandler {
    /**
     * Adds nothing; the friend list is fetched again as for any relationship change.
     */
    public InviteFriendHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }
}
