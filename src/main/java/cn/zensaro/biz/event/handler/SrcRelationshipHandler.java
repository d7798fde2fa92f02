package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;

/**
 *
 * Description : a relationship change made by this user elsewhere, handled as a relationship change
 *
 */
public class SrcRelationshipHandler extends RelationshipHandler {
    /**
     * Adds nothing; the friend list is fetched again as for any relationship change.
     */
    public SrcRelationshipHandler(MessageProto.EventMessage eventMessage) {
        super(eventMessage);
    }
}
