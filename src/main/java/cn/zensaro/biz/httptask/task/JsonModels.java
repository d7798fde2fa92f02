package cn.zensaro.biz.httptask.task;

import com.google.gson.annotations.Expose;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * The JSON bodies of the IM server's HTTP answers and event descriptions.
 */
public final class JsonModels {

    /**
     * Only a holder of nested types, so it is never instantiated.
     */
    private JsonModels() {
    }

    /** A friend's note name and note text. */
    public static final class ContactInfoEntity {
        @Expose
        public String memo_name;
        @Expose
        public String memo_others;
    }

    /** A user on the blacklist and when it was added. */
    public static final class BlacklistEntity {
        public long ctime;
        public UserInfo userInfo;
    }

    /** A group info update: what changed and its new value. */
    public static final class UpdateEntity {
        @Expose
        public int type;
        @Expose
        public String result;

        public enum Type {
            group_type_changed(1),
            group_max_member_count_changed(2);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            /** The type with this value, or null. */
            public static Type getTypeFromValue(int value) {
                // A linear scan over the constants. values() returns a new array on each call.
                for (Type type : values()) {
                    if (type.value == value) {
                        return type;
                    }
                }
                // Values with no constant, such as 3, give null, so callers must check for it.
                return null;
            }
        }
    }
}
