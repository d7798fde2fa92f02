package cn.zensaro.biz.conversation;

import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;

final class ConversationStore$3 implements Continuation {
    private static final String[] strings;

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
                    key = 82;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 126;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);
        return new String(cs).intern();
    }

    @Override
    public final Object then(Task task) throws Exception {
        Logger2.debug(strings[1], strings[0] + (((Integer) task.getResult()).intValue() > 0));
        return ((Integer) task.getResult()).intValue() > 0;
    }
}
