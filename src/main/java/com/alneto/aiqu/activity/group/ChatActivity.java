/*
 * Shows one JMessage group chat, picked by the "groupid" intent extra, as a RecyclerView of that
 * conversation's stored messages. Users can send text, open group settings, long-press text
 * bubbles for a copy/delete menu and tap images to view them full size. initView enters the
 * conversation, loads its messages into the messages list and builds the adapter from it; after
 * that, every add or delete is made to that list and followed by notifyDataSetChanged. Incoming
 * messages arrive through onEventMainThread and are kept only if they target this group. Album
 * picks are downscaled, written to one reused JPEG file and sent as image messages.
 */
package com.alneto.aiqu.activity.group;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.BaseActivity;
import com.alneto.aiqu.activity.function.ScrollImageViewActivity;
import com.alneto.aiqu.adapter.chat.ChatAdapter;
import com.alneto.aiqu.domain.ChatImageBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.TipItem;
import com.alneto.aiqu.view.TipView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_message;
    /**
     * Starts as an empty list from the constructor, so it is never null; initView replaces it with
     * the conversation's stored messages when the conversation exists. The click handlers use
     * adapter positions as indices into this list.
     */
    private List<Message> messages;
    private String gamename;
    private ConstraintLayout constraintLayout, message_body;
    private Conversation group;
    private EditText edit_message;
    private ImageView btn_pic, btn_send;
    private String groupid;
    private ChatAdapter adapter;
    /**
     * Request code sent with the storage permission request in startAlbum.
     */
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;
    /**
     * Request code for the image picker; onActivityResult acts only on results that carry this
     * code.
     */
    public final int START_ALBUM_REQUEST_CODE = 0x21;
    private String portraitFileName = "portrait.jpeg";
    /**
     * Created lazily by portraitSaveFileCreate under the external storage root and reused for
     * every picked image, so each pick overwrites the one before.
     */
    private File portraitFile;

    public ChatActivity() {
        messages = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // The extra must be a decimal long: Long.valueOf below throws NumberFormatException for a
        // missing (null) or non-numeric id.
        groupid = getIntent().getStringExtra("groupid");
        // The title is set asynchronously when group info arrives; if the lookup fails and
        // groupInfo is null, the title is left unset.
        JMessageClient.getGroupInfo(Long.valueOf(groupid), new GetGroupInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMsg, GroupInfo groupInfo) {
                if (groupInfo != null) {
                    initTitle(R.id.navigation_title, R.id.tv_back, groupInfo.getGroupName());
                }
            }
        });
        LogUtils.e("群聊id：" + groupid);
        gamename = getIntent().getStringExtra("gamename");
        // Pairs with exitConversation in onDestroy.
        JMessageClient.enterGroupConversation(Long.valueOf(groupid));
        // The null check leaves messages as the empty list from the constructor when no
        // conversation object is returned.
        group = Conversation.createGroupConversation(Long.valueOf(groupid));
        if (group != null) {
            messages = group.getAllMessage();
        }

        // Must run after messages is assigned, because the adapter is built from whatever list the
        // field holds at this point.
        initRV();
        ImageView iv_ingame = findViewById(R.id.iv_ingame);
        iv_ingame.setImageResource(R.mipmap.group_setting);
        iv_ingame.setVisibility(View.VISIBLE);
        iv_ingame.setOnClickListener(this);

        constraintLayout = findViewById(R.id.chat_body);
        message_body = findViewById(R.id.message_body);
        edit_message = findViewById(R.id.edit_message);
        btn_pic = findViewById(R.id.btn_pic);
        btn_pic.setOnClickListener(this);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
    }

    private void initRV() {
        rv_message = findViewById(R.id.rv_message);
        adapter = new ChatAdapter(messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_message.setLayoutManager(layoutManager);
        rv_message.setAdapter(adapter);
        scrollToBottom();
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // position is used directly as an index into messages, so the list and the
                // adapter's rows must stay in the same order.
                final Message msg = messages.get(position);
                if (msg != null) {
                    // Only plain text messages without a businessCard extra get a menu; for
                    // anything else the empty statement runs, and the press is still reported as
                    // handled.
                    if (msg.getContentType() != ContentType.text ||
                            ((TextContent) msg.getContent()).getStringExtra("businessCard") != null)
                        ;
                    else {//文字
                        if (msg.getDirect() == MessageDirect.receive) {//文字,接收
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            // Screen coordinates of the bubble; the menu anchor is its horizontal
                            // centre and bottom edge. Example: a bubble at (100, 400) that is 200
                            // wide and 60 high gives an anchor at (200, 460).
                            float y = location[1];
                            float x = location[0];
                            new TipView.Builder(ChatActivity.this, constraintLayout, (int) x + view.getWidth() / 2,
                                    (int) y + view.getHeight()).addItem(new TipItem("复制"))
                                    .addItem(new TipItem("转发"))
                                    .addItem(new TipItem("删除"))
                                    .setOnItemClickListener(new TipView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(String title, int index) {
                                            // Indices follow the order of addItem: 0 copy, 1
                                            // forward (no branch here), 2 delete.
                                            if (index == 0) {//复制

                                                if (msg.getContentType() == ContentType.text) {//文字
                                                    String text = ((TextContent) msg.getContent()).getText();
                                                    int version = Build.VERSION.SDK_INT;
                                                    // 将文本内容放到系统剪贴板里。
                                                    if (version > 11) {

                                                        // Puts the message text on the system clipboard as a
                                                        // plain-text clip; the toast below is shown on both
                                                        // SDK branches.
                                                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Simple text", text));

                                                    } else {
                                                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                        if (cmb.hasText()) {
                                                            cmb.getText();
                                                        }
                                                    }
                                                    Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (index == 2) {//删除
                                                // Removes the message from the conversation's store
                                                // first, then from the local list, then rebinds
                                                // every row. A full refresh renumbers all positions,
                                                // so later long presses index the shifted list
                                                // correctly.
                                                group.deleteMessage(msg.getId());
                                                messages.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    })
                                    .create();
                        } else {//文字，发送
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            float y = location[1];
                            float x = location[0];
                            // For sent bubbles the anchor sits 15 px above the bubble's bottom
                            // edge; otherwise this matches the received case.
                            new TipView.Builder(ChatActivity.this, constraintLayout, (int) x + view.getWidth() / 2,
                                    (int) y + view.getHeight() - 15).addItem(new TipItem("复制"))
                                    .addItem(new TipItem("转发"))
                                    .addItem(new TipItem("撤回"))
                                    .addItem(new TipItem("删除"))
                                    .setOnItemClickListener(new TipView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(String title, int index) {
                                            // Indices follow the four items in order: 0 copy, 1
                                            // forward, 2 recall, 3 delete (the final else).
                                            if (index == 0) {//复制
                                                if (msg.getContentType() == ContentType.text) {//文字
                                                    String text = ((TextContent) msg.getContent()).getText();
                                                    int version = Build.VERSION.SDK_INT;
                                                    // 将文本内容放到系统剪贴板里。
                                                    if (version > 11) {

                                                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Simple text", text));

                                                    } else {
                                                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                        if (cmb.hasText()) {
                                                            cmb.getText();
                                                        }
                                                    }
                                                    Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                                }


                                            } else if (index == 1) {//转发
                                                // Text, image, and file messages whose content has a
                                                // "video" extra pass this check; any other type gets
                                                // the toast.
                                                if (msg.getContentType() == ContentType.text ||
                                                        msg.getContentType() == ContentType.image ||
                                                        (msg.getContentType() == ContentType.file && msg.getContent().getStringExtra("video") != null)) {

                                                } else {
                                                    Toast.makeText(ChatActivity.this, "只支持转发文本,图片,小视频", Toast.LENGTH_SHORT).show();

                                                }
                                            } else if (index == 2) {//撤回

                                            } else {//删除
                                                // Same order as for received messages: store, then
                                                // list, then refresh.
                                                group.deleteMessage(msg.getId());
                                                messages.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    })
                                    .create();
                        }

                    }

                } else return false;
                // Reached for any non-null message, whether or not a menu was shown.
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two image views in a row react to taps; other child ids fall through
                // the switch.
                switch (view.getId()) {
                    case R.id.chat_pic:
                    case R.id.my_pic:
                        ImageView iv_pic = (ImageView) view;
                        // 获得图片的bitmap对象
                        iv_pic.setDrawingCacheEnabled(true);
                        // The drawing cache is enabled only for this read, and createBitmap takes
                        // a bitmap from it before caching is turned off again.
                        Bitmap bitmap = Bitmap.createBitmap(iv_pic.getDrawingCache());
                        iv_pic.setDrawingCacheEnabled(false);

                        ChatImageBean bean = new ChatImageBean();
                        bean.setBitmap(bitmap);
                        bean.setType("chat");
                        // The bitmap reaches the viewer as a sticky EventCenter event with code
                        // 280; EventBus keeps sticky events, so a subscriber that registers after
                        // the activity starts still receives it.
                        EventCenter<ChatImageBean> event = new EventCenter<>(280, bean);
                        EventBus.getDefault().postSticky(event);
                        Util.skip((Activity) context, ScrollImageViewActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ingame:
                // Sticky, like the image event, so the group id is still available to a subscriber
                // that registers once the settings screen is up.
                EventBus.getDefault().postSticky(new EventCenter<>(230, String.valueOf(groupid)));//groupid为群聊id
                Intent intent = new Intent(context, GroupSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_send:
                SendText();
                break;
            case R.id.btn_pic:
                // The picture button only shows this toast; the album flow in startAlbum is not
                // started from this handler.
                Util.toast(context,"暂不支持发布图片");
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Stops JMessage event delivery to this activity and leaves the conversation entered in
        // initView.
        JMessageClient.unRegisterEventReceiver(this);
        JMessageClient.exitConversation();
        super.onDestroy();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Overrides the EventCenter hook, which is enabled by isBindEventBusHere; event code 250
        // closes the chat and other codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 250:
                finish();
                break;

        }
    }

    /**
     * JMessage calls onEventMainThread on the main thread, so the adapter can be updated here
     * directly.
     */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Compares the message's target id string with the group id extra; messages for other
        // conversations are dropped without touching the list.
        if (message.getTargetID().equals(groupid)) {//不是本群的消息就不用管

            LogUtils.e("收到新消息");

            messages.add(message);
            adapter.notifyDataSetChanged();
            scrollToBottom();

        }


    }

    /**
     * 接收离线消息
     *
     * @param event 离线消息事件
     */
    public void onEvent(OfflineMessageEvent event) {
        //获取此次离线消息的发送方。
        Conversation conversation = event.getConversation();
        //获取此次离线消息的所有消息内容。
        List<Message> newMessageList = event.getOfflineMessageList();

        // Only logs the count and sender id; offline messages are not added to messages or the
        // adapter here.
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到%d条来自%s的离线消息。\n",
                newMessageList.size(), conversation.getTargetId()));

    }

    private void scrollToBottom() {

        // The scroll is posted, so it runs after the current call returns. Callers that add a
        // message after calling this method are still scrolled to it, because by then the list has
        // grown. With no messages the target position is -1.
        rv_message.requestLayout();
        rv_message.post(new Runnable() {
            @Override
            public void run() {
                rv_message.scrollToPosition(adapter.getItemCount() - 1);
            }
        });

    }

    /**
     * Same posted-scroll pattern as scrollToBottom, aimed at the first row.
     */
    private void scrollToTop() {
        rv_message.requestLayout();
        rv_message.post(new Runnable() {

            @Override
            public void run() {
                rv_message.scrollToPosition(0);
            }
        });
    }

    private void startAlbum() {
        // From Lollipop on, the read permission is checked at run time. If it is not granted, the
        // request is made and the picker is not opened in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }

    }

    private void startActivityAlbum() {
        // Opens any app that can pick an image; the result comes back through onActivityResult
        // with START_ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled pick usually returns null data, and dealAlbumData
        // returns early on that.
        switch (requestCode) {
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
        }
    }

    private void dealAlbumData(Intent data) {
        if (data == null) {
            return;
        }
        final Uri originalUri = data.getData();
        BitmapFactory.Options options = null;
        if (originalUri != null) {
            try {
                // Deletes and recreates the target file before decoding, so the JPEG written below
                // replaces any earlier pick.
                portraitSaveFileCreate();

                options = new BitmapFactory.Options();
                // The first pass reads only the image size into outWidth and outHeight without
                // allocating pixels. The stream is opened again for the second pass because the
                // first pass consumes it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(context.getContentResolver()
                        .openInputStream(originalUri), null, options);
                // Both limits come from the input field's width. Example: a width of 800 gives 600
                // for each; a 4000x3000 photo then asks for sample 4000/600 = 6, and a 1080x1920
                // one asks for 1920/600 = 3.
                int maxWidth = (int) (edit_message.getWidth() * 0.75);
                int maxHeight = (int) (edit_message.getWidth() * 0.75);
                options = dealOptions(options, maxWidth, maxHeight);
                final Bitmap originBm = BitmapFactory.decodeStream(context.
                        getContentResolver().openInputStream(originalUri), null, options);

                saveBitmapToFile(originBm, portraitFile);

                // Any exception from decoding, writing or sending is caught below and only
                // printed, so a failed pick sends nothing.
                SendImage(portraitFile);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
        }
    }

    public void portraitSaveFileCreate() {
        // 获得存储卡的路径
        if (portraitFile == null) {
            // Keeps a single fixed file name in the external storage root. If createNewFile fails,
            // the IOException is printed and callers continue with the existing File object.
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void saveBitmapToFile(Bitmap bm, File file) {

        try {
            if (file == null) {
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // Writes at JPEG quality 100; any exception, including one from a null bitmap, is
            // swallowed by the empty catch.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }

    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        int inSampleSize = getInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        // Clamps a negative sample to 1. RGB_565 stores 2 bytes per pixel with no alpha, half the
        // memory of ARGB_8888.
        options1.inSampleSize = inSampleSize < 0 ? 1 : inSampleSize;
        options1.inJustDecodeBounds = false;
        options1.inPreferredConfig = Bitmap.Config.RGB_565;
        return options1;
    }

    /**
     * Scales by the longer side only, using integer division. A square image matches neither
     * branch and keeps sample 1. A zero limit throws ArithmeticException, which dealAlbumData's
     * catch handles.
     */
    private int getInSampleSize(int outWidth, int outHeight, int maxWidth, int maxHeight) {
        int sample = 1;
        if (outWidth > outHeight && outWidth > maxWidth) {
            sample = outWidth / maxWidth;
        } else if (outWidth < outHeight && outHeight > maxHeight) {
            sample = outHeight / maxHeight;
        }
        return sample;
    }

    /**
     * Declared because ImageContent's File constructor can throw FileNotFoundException;
     * dealAlbumData catches it.
     */
    private void SendImage(File to) throws FileNotFoundException {


        final Message imageMessage = group.createSendMessage(new ImageContent(to));
        imageMessage.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {

                LogUtils.e("i:" + status + "\ts:" + desc);
                // Shows the server's description whether the send succeeded or failed.
                Toast.makeText(ChatActivity.this, desc + "", Toast.LENGTH_SHORT).show();
            }
        });


        JMessageClient.sendMessage(imageMessage);

        scrollToBottom();
        // The message is added locally as soon as sendMessage is called, before the send result
        // arrives, so it is shown even if the send later fails.
        messages.add(imageMessage);
        adapter.notifyDataSetChanged();

    }

    private void SendText() {
        final String message = edit_message.getText().toString();
        // Only an empty string is rejected; text made only of whitespace is still sent.
        if (!message.isEmpty()) {
            final Message textMessage = group.createSendMessage(new TextContent(message));
            textMessage.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {

                    LogUtils.e("i:" + status + "\ts:" + desc);
                    // Status 0 is success and shows nothing; any other status shows the
                    // description as a toast.
                    if (status == 0) {

                    } else {
                        Toast.makeText(ChatActivity.this, desc + "", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The input is cleared before sending; the text is already captured in the message
            // content.
            edit_message.setText("");
            JMessageClient.sendMessage(textMessage);
            scrollToBottom();
            messages.add(textMessage);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returning true makes BaseActivity route EventCenter events to onEventComming for this
        // screen.
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat;
    }


}
