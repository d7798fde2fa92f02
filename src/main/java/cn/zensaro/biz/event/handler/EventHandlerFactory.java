/*
 * Maps each server-pushed event message to the handler that will process it, choosing by the
 * numeric event type read once from the message. Every branch passes the same message into the new
 * handler's constructor, so the handler holds the event data from then on. A type with no branch
 * is logged as a warning together with its number and still gets a DefaultEventHandler. The
 * factory only builds handlers; running them is left to the caller.
 */
package cn.zensaro.biz.event.handler;

import cn.zensaro.biz.operation.proto.MessageProto;
import cn.zensaro.common.log.Logger;

/**
 *
 * Description : server push event handler factory
 *
 */
public class EventHandlerFactory {
    /**
     * Log tag for the warning written when the type is not recognised.
     */
    private static final String className = EventHandlerFactory.class.getSimpleName();
    /**
     * Text placed in front of the unrecognised type number in that warning; assigned once in the
     * static block below.
     */
    private static final String unknownTypeMessage;

    static {
        // XOR-decode the string constant
        char[] ca = "".toCharArray();
        for (int x = 0; x < ca.length; x++) {
            char c;
            // The key repeats every five characters: position x uses the key for x % 5, so
            // position 7 takes the case-2 key and position 10 wraps back to case 0.
            switch (x % 5) {
            case 0:
                c = 83;
                break;
            case 1:
                c = 84;
                break;
            case 2:
                c = 38;
                break;
            case 3:
                c = 74;
                break;
            default:
                c = 95;
            }
            ca[x] = (char) (ca[x] ^ c);
        }
        // Interned so every use of the field refers to one shared instance.
        unknownTypeMessage = new String(ca).intern();
    }
    /**
     *  create event handler by message type
     * @param eventMessage: event message
     * @return : event handler
     */
    public static EventHandler createHandler(MessageProto.EventMessage eventMessage) {
        EventHandler handler;

        // Java rejects duplicate case labels, so each type number can map to only one handler;
        // supporting a new type means adding a case here.
        switch (eventMessage.getEventType()) {
        case 85:
            handler = new GroupBlockStateHandler(eventMessage);
            break;

        case 86:
            handler = new PullSystemMessageHandler(eventMessage);
            break;

        case 37:
        	handler = new InviteFriendHandler(eventMessage);
            break;
        case 87:
            handler = new RejectRejoinGroupHandler(eventMessage);
            break;

        case 88:
            handler = new AdminOperationHandler(eventMessage);
            break;

        case 65:
            handler = new GroupSilenceHandler(eventMessage);
        	break;

        case 89:
            handler = new GroupBlacklistHandler(eventMessage);
            break;

        case 10:
            handler = new GroupApprovedNotify(eventMessage);
            break;

        case 55:
            handler = new CtrlSynchronizeHandler(eventMessage);
            break;

        case 8:
            handler = new BatchStateHandler(eventMessage);
            break;

        case 1:
            handler = new UserStateHandler(eventMessage);
            break;

        case 5:
            handler = new MessageStateHandler(eventMessage);
            break;

        case 11:
            handler = new QuitGroupHandler(eventMessage);
            break;

        case 7:
            handler = new JoinGroupHandler(eventMessage);
            break;

        case 6:
            handler = new SrcRelationshipHandler(eventMessage);
            break;

        case 80:
            handler = new RelationshipHandler(eventMessage);
            break;

        case 38:
            handler = new AdminChangeHandler(eventMessage);
            break;

        case 39:
            handler = new GroupMemberBlockSilenceHandler(eventMessage);
            break;

        case 40:
            handler = new InGroupByInviteHandler(eventMessage);
            break;

        case 9:
            handler = new RemoveFromGroupHandler(eventMessage);
            break;

        case 12:
            handler = new GroupInfoUpdateNotify(eventMessage);
            break;

        case 2:
            handler = new ApproveJoinGroupHandler(eventMessage);
            break;

        case 82:
            handler = new AddGroupBlockMemberHandler(eventMessage);
            break;

        // An unknown type falls back to a default handler rather than returning null or throwing.
        default:
            Logger.warn(className, unknownTypeMessage + eventMessage.getEventType());
            handler = new DefaultEventHandler(eventMessage);
        }

        // Every path assigns handler, so the result is never null.
        return handler;
    }
}
