/*
 * Trims the text and rejects empty comments. It sends the comment with the stored uid and the game
 * id, with the loading dialog covering the request. On acceptance it posts a sticky event and
 * finishes; every other outcome keeps the screen open.
 */
package com.box.aiqu.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.ReplyResult;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.Util;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

/**
 * Writes a new comment on the game in the "gid" extra ("gameName" is the title). A comment the
 * server accepts posts SEND_COMMENT_SUCCESS, so the comment list reloads, and closes the screen.
 */
public class WriteCommentsActivity extends BaseActivity implements View.OnClickListener {
    private EditText etContent;
    /**
     * Game id from the launching intent, read once in initView.
     */
    private String gid;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_write_comments;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initView() {
        gid = getIntent().getStringExtra("gid");
        // The title shows the game name from the "gameName" extra.
        initTitle(R.id.navigation_title, R.id.tv_back, getIntent().getStringExtra("gameName"));
        etContent = findViewById(R.id.et_comment_content);
        findViewById(R.id.btn_comment_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_send:
                // Trimmed so that whitespace-only text counts as empty.
                sendComment(etContent.getText().toString().trim());
                break;
        }
    }

    /**
     * A top-level comment has no parent, so pid is "0".
     */
    private void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            Util.toast(context, "评论内容不能为空");
            return;
        }
        showLoadingDialog();
        // The uid is read from SaveUserInfoManager each time a comment is sent.
        NetWork.getInstance().sendCommentUrl(SaveUserInfoManager.getInstance(context).get("uid"), gid, "0", content,
                new OkHttpClientManager.ResultCallback<ReplyResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        Util.toast(context, "评论失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(ReplyResult response) {
                        dismissLoadingDialog();
                        // A null response closes the dialog silently and leaves the screen open.
                        if (response == null) {
                            return;
                        }
                        // The server's message is shown for any response. Only A equal to "1"
                        // counts as acceptance.
                        Util.toast(context, response.getB());
                        if ("1".equals(response.getA())) {
                            // Posted sticky so the comment list receives it even if it registers
                            // later. It is posted before finish(), so the event exists when the
                            // screen underneath resumes.
                            EventBus.getDefault().postSticky(new EventCenter(EventCenter.EventCode.SEND_COMMENT_SUCCESS));
                            finish();
                        }
                    }
                });
    }
}
