package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.biz.chatroom.LocalConversation;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;

final class ConversationStore$1 implements Continuation {
    private static final String[] strings;
    final ContentValues cv;
    final LocalConversation conversation;

    static {
        String[] encoded = new String[] { "", "" };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }

    // 按位置循环异或解码
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 55;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);
        return new String(cs).intern();
    }

    ConversationStore$1(ContentValues cv, LocalConversation conversation) {
        this.cv = cv;
        this.conversation = conversation;
    }

    @Override
    public final Object then(Task insert) throws Exception {
        if((Boolean) insert.getResult())
            return ConversationDao.updateAsync(strings[1],cv, strings[0],new String[]{});
        else{
            return ConversationDao.insertAsync(strings[1], cv).continueWith(new ConversationStore$1$1(this));
        }
    }
}
