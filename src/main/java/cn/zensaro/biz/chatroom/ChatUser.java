/*
 * Extends the SDK user with the profile fields kept in the user table. updateFrom copies another
 * user's profile, with three flags choosing whether blacklist, no-disturb and friend data come
 * along. The avatar helpers turn the avatar media id into a file under the signed-in user's folder
 * and post either its decoded bitmap or an error through BizUtils. Several setters come in pairs
 * that write one field under two names, such as setAvatar and setAvatarId, setStar and setStarred,
 * setBlacklist and setToggle, setNoDisturb and setUserFlag.
 */
package cn.zensaro.biz.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.zensaro.biz.callback.BizUtils;
import cn.zensaro.biz.callback.ColumnUtil;
import cn.zensaro.storage.JsonUtil;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.Map;

// The IM layer's user: the profile kept in the user table and the user cache.
public class ChatUser extends UserInfo {
    /**
     * Passed to the initialization and sign-in check when the avatar bitmap is asked for.
     */
    private static final String TAG = ChatUser.class.getSimpleName();

    protected String appKey;
    protected String signature;
    protected String genderText = "";
    protected Gender gender;
    protected String birthday;
    protected String region;
    protected String address;
    /** The media id of the avatar. */
    protected String avatar;
    protected int star;
    /** 1 while the user is on the blacklist. */
    protected int blacklist;
    protected boolean friend;
    protected String noteText;
    /** The user's extras as JSON. */
    protected String extra;

    public ChatUser() {
    }

    /** Takes the other user's profile; the flags say whether blacklist, no-disturb and friend fields come too. */
    public void updateFrom(ChatUser other, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        // Identity, name, timestamps and profile are always copied; e.g. updateFrom(o, false,
        // false, true) also takes friend, note name and note text but keeps this user's blacklist
        // and no-disturb values.
        userID = other.userID;
        userName = other.userName;
        nickname = other.nickname;
        mTime = other.mTime;
        appKey = other.appKey;
        signature = other.signature;
        genderText = other.genderText;
        gender = other.gender;
        birthday = other.birthday;
        region = other.region;
        address = other.address;
        avatar = other.avatar;
        star = other.star;
        extra = other.extra;
        if (withBlacklist) {
            blacklist = other.blacklist;
        }
        if (withNoDisturb) {
            noDisturb = other.noDisturb;
        }
        if (withFriend) {
            friend = other.friend;
            notename = other.notename;
            noteText = other.noteText;
        }
    }

    /** The note name (when asked for), else the nickname, else the user name. */
    public String getDisplayName(boolean withNoteName) {
        // An empty note name or nickname counts as missing, e.g. note name "" and nickname "Al"
        // give "Al"; with withNoteName false the note name is never used, and the user name is
        // returned even when it is null.
        if (withNoteName && !TextUtils.isEmpty(notename)) {
            return notename;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return userName;
    }

    @Override
    public File getAvatarFile() {
        return avatarFile(avatar);
    }

    @Override
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        answerAvatar(TAG, getAvatarFile(), callback);
    }

    /** The avatar of the media id kept on this device, or null. */
    static File avatarFile(String mediaId) {
        // No media id means no avatar file, without touching the file system.
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        // The path comes from ColumnUtil and is relative to the signed-in user's folder; a file
        // that does not exist gives null, the same as no media id.
        File file = new File(ColumnUtil.pathForMediaId(mediaId));
        return file.exists() ? file : null;
    }

    /** Answers the avatar kept on this device; fetching it from the IM file server is not done here. */
    static void answerAvatar(String tag, File file, GetAvatarBitmapCallback callback) {
        // When the check fails, the method returns without decoding anything.
        if (!BizUtils.checkInitializedAndLogin(tag, callback)) {
            return;
        }
        // A null file and a file that cannot be decoded both give a null bitmap and so the error
        // result.
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            BizUtils.postResult(callback, 0, "", bitmap);
        } else {
            // The error is posted with an empty description and no bitmap.
            BizUtils.postResult(callback, 871304, "");
        }
    }

    public final void setUserID(long userID) {
        this.userID = userID;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setNotename(String notename) {
        this.notename = notename;
    }

    public final void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    /** The user flag kept in the user table is its no-disturb state. */
    public final void setUserFlag(int flag) {
        this.noDisturb = flag;
    }

    public final void setmTime(int mTime) {
        this.mTime = mTime;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getGenderText() {
        return genderText;
    }

    public final void setGenderText(String genderText) {
        this.genderText = genderText;
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setAvatarId(String avatar) {
        this.avatar = avatar;
    }

    public final int getStar() {
        return star;
    }

    public final void setStar(int star) {
        this.star = star;
    }

    public final void setStarred(int starred) {
        this.star = starred;
    }

    public final int getBlacklist() {
        return blacklist;
    }

    public final void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    /** The toggle kept in the user table is its blacklist state. */
    public final void setToggle(int toggle) {
        this.blacklist = toggle;
    }

    public final boolean isFriend() {
        return friend;
    }

    public final void setFriend(boolean friend) {
        this.friend = friend;
    }

    public final String getNoteText() {
        return noteText;
    }

    public final void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setUserExtras(Map<String, String> extras) {
        // A null map clears extra; otherwise the map is stored as its JSON text through JsonUtil.
        this.extra = extras == null ? null : JsonUtil.toJson(extras);
    }
}
