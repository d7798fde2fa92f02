/*
 * Shows a group chat for the group id passed in the launching intent, using the JMessage client to
 * load the group's stored messages, receive new ones and send text. initView enters the group
 * conversation, fills the shared messages list and hands that same list to ChatAdapter, so each
 * later add or remove on messages followed by notifyDataSetChanged changes what is on screen.
 * Incoming messages arrive through onEventMainThread once registerEventReceiver has run, and
 * onDestroy unregisters and leaves the conversation. Long-pressing a text bubble opens a TipView
 * menu whose entries differ for received and sent messages, and tapping an image hands its bitmap
 * to ScrollImageViewActivity through a sticky EventBus event. An album pick is downscaled, written
 * to a file on external storage and sent as an image message.
 */
package com.box.aiqu.activity.group;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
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

import com.box.aiqu.R;
import com.box.aiqu.activity.BaseActivity;
import com.box.aiqu.activity.function.ScrollImageViewActivity;
import com.box.aiqu.adapter.chat.ChatAdapter;
import com.box.aiqu.domain.ChatImageBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.TipItem;
import com.box.aiqu.view.TipView;
import com.chad.library.adapter.base.BaseQuickAdapter;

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
     * Shared with ChatAdapter: initView replaces it with the conversation's stored messages before
     * initRV passes it to the adapter. Reassigning it after initRV would leave the adapter showing
     * the old list while adds and removes go to the new one.
     */
    private List<Message> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private String gamename;//用于标识群所属的游戏
    private ImageView btn_send;
    private EditText edit_message;
    /**
     * Kept as text. initView parses it with Long.valueOf for each SDK call, which throws if the
     * extra is missing or not numeric. onEventMainThread compares it as a string with each
     * incoming message's target id.
     */
    private String groupid;
    private ImageView btn_pic;
    private ConstraintLayout constraintLayout;

    public final int READ_PERMISSION_REQUEST_CODE = 0x11;   //动态申请主动读SD卡权限
    /**
     * Matched in onActivityResult to route the picker's result to dealAlbumData.
     */
    public final int START_ALBUM_REQUEST_CODE = 0x21;   //打开相册的请求码
    private String portraitFileName = "portrait.jpeg";  //存头像的文件名
    /**
     * Created lazily by portraitSaveFileCreate under the external storage root and then reused, so
     * each picked image overwrites the previous one.
     */
    private File portraitFile;  //头像文件


    /**
     * Used to create outgoing messages and to delete stored ones; it is assigned only in initView.
     */
    private Conversation group;
    private ConstraintLayout message_body;

    //设置前一个界面传过来的参数值
    @Override
    protected void initView() {
        groupid = getIntent().getStringExtra("groupid");
        // The title is set asynchronously once the group info arrives. If the lookup gives no
        // GroupInfo, the title stays as the layout left it.
        JMessageClient.getGroupInfo(Long.valueOf(groupid), new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfo) {
                if (groupInfo != null) {
                    initTitle(R.id.navigation_title,R.id.tv_back,groupInfo.getGroupName());
                }
            }
        });
        LogUtils.e("群聊id："+groupid);
        gamename = getIntent().getStringExtra("gamename");
        // Registration lets the client deliver MessageEvent and OfflineMessageEvent to the
        // handlers below. It is paired with the unregister in onDestroy.
        JMessageClient.registerEventReceiver(this);
        // Entered here and exited in onDestroy, so the conversation stays entered for the
        // activity's whole lifetime.
        JMessageClient.enterGroupConversation(Long.valueOf(groupid));
        // If this returns null, messages stays the empty list created with the field and the chat
        // opens empty.
        group = Conversation.createGroupConversation(Long.valueOf(groupid));
        if (group != null) {
            messages = group.getAllMessage();
        }
        // Must run after messages is assigned, because the adapter keeps whichever list it is
        // given.
        this.initRV();
        // The toolbar's right-hand icon is reused as the group-settings button, which onClick
        // handles under R.id.iv_ingame.
        ImageView ingame = (ImageView)findViewById(R.id.iv_ingame);
        ingame.setImageResource(R.mipmap.group_setting);
        ingame.setVisibility(View.VISIBLE);
        ingame.setOnClickListener(this);
        // Used as the parent that TipView menus attach to in the long-press handler.
        constraintLayout = (ConstraintLayout)findViewById(R.id.chat_body);
        message_body = (ConstraintLayout)findViewById(R.id.message_body);
        edit_message = (EditText)findViewById(R.id.edit_message);
        btn_pic = (ImageView)findViewById(R.id.btn_pic);
        btn_pic.setOnClickListener(this);
        btn_send = (ImageView)findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
    }

    /**
     * Binds the recycler view to an adapter over messages and scrolls to the newest entry. It also
     * installs the long-press menu for text bubbles and the tap handler for images.
     */
    private void initRV() {
        rv_message = (RecyclerView) findViewById(R.id.rv_message);

        adapter = new ChatAdapter(messages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_message.setLayoutManager(linearLayoutManager);
        rv_message.setAdapter(adapter);
        scrollToBottom();

        //长按聊天中的文本框,提供复制,转发,撤回(自己)
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                // position indexes messages directly, so it stays correct only while the adapter
                // shows this same list with no extra rows.
                final Message msg = messages.get(position);
                if(msg == null){
                    return false;
                }
                switch (msg.getContentType()){
                    case text: {
                        TextContent textContent = (TextContent) msg.getContent();
                        // Only text without a "businessCard" extra gets a menu. Business cards and
                        // every other content type fall through, yet the press is still consumed
                        // by the return true below.
                        if (textContent.getStringExtra("businessCard") == null) {
                            // Received messages offer copy, forward and delete. Sent messages also
                            // offer recall, which shifts the delete item from index 2 to index 3.
                            if (msg.getDirect() == MessageDirect.receive) {
                                //提供复制,转发和删除
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                int y = location[1];
                                int x = location[0];
                                // The menu is anchored in screen coordinates at the bubble's
                                // horizontal centre and bottom edge. For example, a bubble at
                                // x=100 with width 200 gives an anchor x of 200.
                                new TipView.Builder(ChatActivity.this, constraintLayout, x + view.getWidth() / 2, y + view.getHeight())
                                        .addItem(new TipItem("复制"))
                                        .addItem(new TipItem("转发"))
                                        .addItem(new TipItem("删除"))
                                        .setOnItemClickListener(new TipView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(String item, int itemIndex) {
                                                //复制
                                                if (itemIndex == 0) {
                                                    if (msg.getContentType() == ContentType.text) {
                                                        TextContent textContent = (TextContent) msg.getContent();
                                                        String content = textContent.getText();
                                                        //将内容放入系统剪贴版里
                                                        final int apiLevel = Build.VERSION.SDK_INT;
                                                        // On API levels above 11 the text is put on the
                                                        // system clipboard as plain ClipData labelled
                                                        // "Simple text".
                                                        if (apiLevel > 11) {
                                                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                            ClipData clipData = ClipData.newPlainText("Simple text", content);
                                                            clipboard.setPrimaryClip(clipData);
                                                        } else {
                                                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                            if (clipboard.hasText()) {
                                                                clipboard.getText();
                                                            }
                                                        }
                                                        Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else if (itemIndex == 2) {//删除
                                                    // The message is removed from the local store by id,
                                                    // then from the list by position, and every row is
                                                    // redrawn.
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
                            } else {
                                //提供复制,转发,撤回和删除
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                int y = location[1];
                                int x = location[0];
                                // Anchored like the received-message menu but raised 15 pixels.
                                new TipView.Builder(ChatActivity.this, constraintLayout, x + view.getWidth() / 2, y + view.getHeight() - 15)
                                        .addItem(new TipItem("复制"))
                                        .addItem(new TipItem("转发"))
                                        .addItem(new TipItem("撤回"))
                                        .addItem(new TipItem("删除"))
                                        .setOnItemClickListener(new TipView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(String item, int itemIndex) {
                                                if (itemIndex == 0) {//复制
                                                    if (msg.getContentType() == ContentType.text) {
                                                        TextContent textContent = (TextContent) msg.getContent();
                                                        String content = textContent.getText();
                                                        //将内容放入系统剪贴版里
                                                        final int apiLevel = Build.VERSION.SDK_INT;
                                                        if (apiLevel > 11) {
                                                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                            ClipData clipData = ClipData.newPlainText("Simple text", content);
                                                            clipboard.setPrimaryClip(clipData);
                                                        } else {
                                                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                            if (clipboard.hasText()) {
                                                                clipboard.getText();
                                                            }
                                                        }
                                                        Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else if (itemIndex == 1){//转发
                                                    // Forwarding is accepted only for text, images, and
                                                    // file messages that carry a "video" extra. Any
                                                    // other type gets a toast.
                                                    if(!(msg.getContentType() ==  ContentType.text || msg.getContentType() == ContentType.image || (msg.getContentType() == ContentType.file && msg.getContent().getStringExtra("video") != null))){
                                                        Toast.makeText(ChatActivity.this, "只支持转发文本,图片,小视频", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else if (itemIndex != 2){//删除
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
                    }
                    break;
                    default:break;
                }
                return true;
            }
        });

        // Handles taps on the picture views of both incoming (chat_pic) and outgoing (my_pic)
        // rows.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.chat_pic:
                    case R.id.my_pic:
                        ImageView imageView = (ImageView) view;
                        // The drawing cache is switched on only long enough to build a bitmap from
                        // what the view currently shows.
                        imageView.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                        imageView.setDrawingCacheEnabled(false);
                        ChatImageBean chatImageBean = new ChatImageBean();
                        chatImageBean.setBitmap(bitmap);
                        chatImageBean.setType("chat");
                        // Posted sticky with code 280. EventBus keeps sticky events, so the image
                        // viewer can still receive it when it subscribes after starting.
                        EventBus.getDefault().postSticky(new EventCenter<ChatImageBean>(280, chatImageBean));
                        Util.skip((Activity) context, ScrollImageViewActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Sends whatever is in the input box; SendText handles the empty case.
                this.SendText();
                break;
            case R.id.iv_ingame:
                // The group id is posted sticky with code 230 before GroupSettingActivity starts,
                // so that screen can read it when it subscribes.
                EventBus.getDefault().postSticky(new EventCenter<String>(230,String.valueOf(groupid)));
                this.startActivity(new Intent(this.context,GroupSettingActivity.class));
                break;
            case R.id.btn_pic:
                // The picture button only shows a toast here.
                Util.toast(context,"暂不支持发布图片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the event registration and conversation entry made in initView, so no further
        // messages are delivered to this activity.
        JMessageClient.unRegisterEventReceiver(this);
        JMessageClient.exitConversation();
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 250 closes the chat; every other code is ignored here.
        if (eventCenter.getEventCode() == 250){
            finish();
        }

    }

    /**
     * Called by the client on the main thread for each incoming message. Only messages whose
     * target id string equals groupid are appended, which keeps other groups' traffic out of this
     * list.
     */
    public void onEventMainThread(MessageEvent event){
        Message msg = event.getMessage();
        if(msg.getTargetID().equals(this.groupid)){
            //推送下来的消息属于当前群聊
            LogUtils.e("收到新消息");
            messages.add(msg);
            adapter.notifyDataSetChanged();
            this.scrollToBottom();
        }
    }
    /**
     * 用于接受离线消息
     */
    public void onEvent(OfflineMessageEvent event){
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        // Offline messages are only counted and printed along with the conversation's target id.
        // They are not added to messages or shown.
        List<Message> newMessageList = event.getOfflineMessageList(); //获取此次离线期间会话收到的新消息列表
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到%d条来自%s的离线消息。\n", newMessageList.size(),conversation.getTargetId()));
    }

    /**
     * requestLayout is called first and the scroll is posted, so it runs after the pending layout
     * pass has taken in newly added rows. With 5 items it scrolls to position 4.
     */
    private void scrollToBottom() {
        rv_message.requestLayout();
        rv_message.post(new Runnable() {
            @Override
            public void run() {
                rv_message.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Same posting pattern as scrollToBottom, but it always targets the first row.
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

    /**
     * 用来打开相册
     */
    private void startAlbum() {
        // On API 21 and above the picker opens only if read access is already granted. Otherwise a
        // permission request is made and this call does not open the picker.
        if(Build.VERSION.SDK_INT >= 21) {
            int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if(hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_PERMISSION_REQUEST_CODE
                );
            } else {
                startActivityAlbum();
            }
        } else {
            startActivityAlbum();
        }
    }

    /**
     * 用来打开相册选择图片
     */
    private void startActivityAlbum() {
        Intent intentPick = new Intent(Intent.ACTION_PICK);
        intentPick.setType("image/*");
        // The chosen image comes back in onActivityResult under START_ALBUM_REQUEST_CODE.
        startActivityForResult(intentPick, START_ALBUM_REQUEST_CODE);
    }

    //接收打开相册的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A pick that returns no data is dropped by dealAlbumData's
        // null checks.
        if (requestCode == START_ALBUM_REQUEST_CODE) { //如果相册结果返回
            dealAlbumData(data); //则需要先从data中解析出文件路径
        }
    }

    /**
     * 相册结果解析
     * @param data 相册返回的intent
     */
    private void dealAlbumData(Intent data) {
        if(null == data){
            return;
        }
        Uri uri = data.getData();
        if(null == uri) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The target file is deleted and recreated first, so the compressed image is written
            // to an empty file.
            portraitSaveFileCreate();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only outWidth and outHeight without allocating pixels. Its
            // stream is consumed, so the second decode opens a new one.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            // The target is a square 75% as wide as the input box. For example, an 800-pixel box
            // gives 600 by 600.
            int width = (int)(0.75 * edit_message.getWidth());
            int height = (int)(0.75 * edit_message.getWidth());
            options = dealOptions(options, width, height);
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            // The downscaled bitmap is written as JPEG to portraitFile, and that file is what
            // SendImage attaches.
            saveBitmapToFile(bitmap, portraitFile);

            this.SendImage(portraitFile);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在sdcard根目录下重新创建名为portraitFileName的图片文件
     */
    public void portraitSaveFileCreate(){
        // The file is lazily created at the root of external storage under portraitFileName.
        // Deleting it and creating it again leaves an empty file on every call.
        if(portraitFile == null){
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100. A null file is logged and skipped, and any
     * exception while opening or writing is caught and ignored.
     */
    public void saveBitmapToFile(Bitmap bitmap, File file) {
        try {
            if(file == null){
                Log.i("wishes", "file is null in saveBitmapToFile ");
                return;
            }
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
        }catch (Exception e) {}
    }

    /**
     * Builds fresh decode options that shrink the image by the ratio of its longer side to the
     * target, using integer division. For example, 3000 by 2000 with a 600 target gives 3000/600 =
     * 5. Square images, and images already within the target, keep a sample size of 1.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        int inSample = 1;
        int width = options.outWidth;    // 获取图片的原始宽度
        int height = options.outHeight;  // 获取图片原始高度
        if (width > height && width > reqWidth) {     // 如果宽度大的话根据宽度固定大小缩放
            inSample = width / reqWidth;
        } else if (width < height && height > reqHeight) { // 如果高度高的话根据高度固定大小缩放
            inSample = height / reqHeight;
        }
        // Keeps the sample size at least 1, since BitmapFactory treats values below 1 as 1 anyway.
        if (inSample <= 0) {
            inSample = 1;
        }
        newOpts.inSampleSize = inSample;
        newOpts.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel and has no alpha, halving memory compared with ARGB_8888.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        return newOpts;
    }

    private void SendImage(File file) throws FileNotFoundException {
        // The image is wrapped in an ImageContent for the group conversation. The
        // FileNotFoundException from that constructor propagates to dealAlbumData.
        final Message message = group.createSendMessage(new ImageContent(file));
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                LogUtils.e("i:"+i+"\ts:"+s);
                // The send result text is toasted whatever the result code is, success included.
                Toast.makeText(ChatActivity.this,""+s,Toast.LENGTH_SHORT).show();
            }
        });
        JMessageClient.sendMessage(message);
        // The scroll is posted, so it runs after the add below and still reaches the new last row.
        this.scrollToBottom();
        // The message is shown at once, before the send completes, and stays in the list even if
        // the send later fails.
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the input box and sends its text as a group message. Whitespace-only text counts as
     * non-empty and is sent.
     */
    private void SendText() {
        String text = edit_message.getText().toString();
        if (!text.isEmpty()) {
            final Message message = group.createSendMessage(new TextContent(text));
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    LogUtils.e("i:"+i+"\ts:"+s);
                    // A zero result code means success, so only failures produce a toast.
                    if (i!=0){
                        Toast.makeText(ChatActivity.this,""+s,Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The input box is cleared before sending, so the text is not kept for a retry if
            // sending fails.
            this.edit_message.setText("");
            JMessageClient.sendMessage(message);
            this.scrollToBottom();
            messages.add(message);
            adapter.notifyDataSetChanged();
        } else {
            // An empty input box sends nothing and only shows a toast.
            Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
