/*
 * Shows the user's chat groups in a list that is rebuilt two seconds after every resume, with a
 * fresh list and adapter each time. A logged-in user with an active JMessageClient session gets
 * the group ids loaded asynchronously. Tapping a row asks the server whether that group is open
 * before ChatActivity starts. When the user is logged out, has no session or has no groups, an
 * empty view instead shows up to four hot groups from the server, and tapping one joins it through
 * JoinGroup. cBeanList is filled by the hot-group callback and read by JoinGroup, and onEvent
 * replaces the group ids with a fresh fetch.
 */
package com.alneto.aiqu.fragment.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.event.MessageEvent;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alneto.aiqu.R;
import com.alneto.aiqu.activity.function.LoginActivity;
import com.alneto.aiqu.activity.group.ChatActivity;
import com.alneto.aiqu.adapter.chat.ChatListAdapter;
import com.alneto.aiqu.domain.ABCResult;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.HotGroupResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.service.AppService;
import com.alneto.aiqu.util.LogUtils;
import com.alneto.aiqu.util.Util;
import com.alneto.aiqu.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 聊天主界面
 */
public class TabChatFragment extends LazyLoadFragment {
    /**
     * Assigned by TabChatFragment_ViewBinding and set back to null on unbind, which is why the
     * delayed task in onResume checks it.
     */
    @BindView(R.id.rv_chat_list)
    RecyclerView rv_chat_list;

    /**
     * Wraps groupInfoArrayList itself, so adding ids to that list and calling notifyDataSetChanged
     * is enough to show new rows; both fields are replaced together on each initView.
     */
    private ChatListAdapter adapter;
    private List<Long> groupInfoArrayList;

    @Override
    protected int setContentView() {
        return R.layout.fragment_chat;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Left empty; loading happens from onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A Handler built without a looper uses the calling thread's looper, and onResume runs on
        // the main thread, so run() executes there about 2000 ms later; the view may have been
        // unbound by then, hence the null check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rv_chat_list == null) {
                    return;
                }
                // Dropping both fields before initView means every resume starts from an empty
                // list instead of appending ids to the previous ones.
                groupInfoArrayList = null;
                adapter = null;
                initView();
            }
        }, 2000);
    }

    /**
     * Sets up the list, then picks one of three paths: logged out gives the login prompt; logged
     * in without a JMessageClient user gives the join prompt; otherwise group ids are fetched, and
     * an empty result also gives the join prompt.
     */
    private void initView() {
        groupInfoArrayList = new ArrayList<>();
        adapter = new ChatListAdapter(groupInfoArrayList);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_list.setLayoutManager(layoutManager);
        rv_chat_list.setAdapter(adapter);

        if (AppService.isLogined) {
            // Reads the id at the clicked position from groupInfoArrayList. ChatActivity opens
            // only when both A and C are "1"; when A is "1" but C is not, or A is not "1", the
            // server's B text is shown. A network error does nothing.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    NetWork.getInstance().isGroupClose(String.valueOf(groupInfoArrayList.get(position)), new OkHttpClientManager.ResultCallback<ABCResult>() {
                        @Override
                        public void onResponse(ABCResult response) {
                            if (response == null) return;
                            if ("1".equals(response.getA())) {
                                if ("1".equals(response.getC())) {
                                    Intent intent = new Intent(mActivity, ChatActivity.class);
                                    // The group id travels as the decimal string of the Long, for
                                    // example 10086L becomes "10086".
                                    intent.putExtra("groupid", String.valueOf(groupInfoArrayList.get(position)));
                                    intent.putExtra("gamename", "hahah");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(mActivity, response.getB(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mActivity, response.getB(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });
                }
            });
            //显示空白 用于提示加群
            if (JMessageClient.getMyInfo() != null) {
                // The result comes back asynchronously. A failed status or a null groupIdList ends
                // the callback without touching the list.
                JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
                    @Override
                    public void gotResult(int status, String desc, List<Long> groupIdList) {
                        if (status != 0 || groupIdList == null) {
                            return;
                        }
                        if (groupIdList.size() > 0) {
                            // The list was created empty in initView just before this call, so
                            // after addAll it holds exactly the ids returned.
                            groupInfoArrayList.addAll(groupIdList);
                            adapter.notifyDataSetChanged();
                        } else {
                            loadChatEmptyView("您还没有群聊，快加几个玩玩吧");
                        }
                    }
                });
            } else {
                loadChatEmptyView("您还没有群聊，快加几个玩玩吧");
            }
        } else {
            loadChatEmptyView("登录XX账号后可查看群聊>>");
        }
    }

    /**
     * Replaces the list with an empty view that shows the prompt str and four hot-group slots,
     * then fills the slots once getHotGroup responds.
     */
    private void loadChatEmptyView(String str) {
        adapter.bindToRecyclerView(rv_chat_list);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.chat_empty_view, null);
        adapter.setEmptyView(view);
        // The three lists run in slot order, so index i always points to the picture, name and
        // member count of the same slot.
        final List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add((ImageView) view.findViewById(R.id.group_pic));
        imageViewList.add((ImageView) view.findViewById(R.id.group_pic2));
        imageViewList.add((ImageView) view.findViewById(R.id.group_pic3));
        imageViewList.add((ImageView) view.findViewById(R.id.group_pic4));
        final List<TextView> textViewList = new ArrayList<>();
        textViewList.add((TextView) view.findViewById(R.id.group_name));
        textViewList.add((TextView) view.findViewById(R.id.group_name2));
        textViewList.add((TextView) view.findViewById(R.id.group_name3));
        textViewList.add((TextView) view.findViewById(R.id.group_name4));
        final List<TextView> textViewList2 = new ArrayList<>();
        textViewList2.add((TextView) view.findViewById(R.id.num_unread));
        textViewList2.add((TextView) view.findViewById(R.id.num_unread2));
        textViewList2.add((TextView) view.findViewById(R.id.num_unread3));
        textViewList2.add((TextView) view.findViewById(R.id.num_unread4));

        // The four slot containers call JoinGroup with their index. JoinGroup ignores an index
        // with no entry in cBeanList.
        view.findViewById(R.id.constraint_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinGroup(0);
            }
        });
        view.findViewById(R.id.constraint_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinGroup(1);
            }
        });
        view.findViewById(R.id.constraint_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinGroup(2);
            }
        });
        view.findViewById(R.id.constraint_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JoinGroup(3);
            }
        });

        // Both the icon and the text open LoginActivity only while logged out; once logged in, a
        // tap does nothing.
        final ImageView iv_login = (ImageView) view.findViewById(R.id.iv_login);
        iv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                }

            }
        });
        TextView tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_login.setText(str);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                }
            }
        });
        // When A is 1, entry i of the response fills slot i, so the server list has to hold at
        // most four entries to fit the four slots. A null response, another A value or an error
        // leaves the slots and cBeanList untouched.
        NetWork.getInstance().getHotGroup(new OkHttpClientManager.ResultCallback<HotGroupResult>() {
            @Override
            public void onResponse(HotGroupResult response) {
                if (response == null) return;
                if (response.getA() == 1) {
                    // Cleared even when C comes back empty, so JoinGroup then ignores every slot.
                    cBeanList.clear();
                    if (response.getC().size() != 0) {
                        cBeanList.addAll(response.getC());
                        for (int i = 0; i < cBeanList.size(); i++) {
                            Glide.with(mActivity).load(Uri.parse(cBeanList.get(i).getPic1())).into(imageViewList.get(i));
                            // Names of four or more characters are cut to four plus "...":
                            // "Minecraft" shows "Mine...", and "Abcd" shows "Abcd..." because the
                            // test is >= 4.
                            if (cBeanList.get(i).getGamename().length() >= 4) {
                                textViewList.get(i).setText(cBeanList.get(i).getGamename().substring(0, 4) + "...");
                            } else {
                                textViewList.get(i).setText(cBeanList.get(i).getGamename());
                            }

                            // A count of 12 displays as "12人".
                            textViewList2.get(i).setText(cBeanList.get(i).getCount() + "人");
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Hot groups in slot order. It starts empty, so a slot tapped before the response arrives does
     * nothing once the user is logged in.
     */
    private List<HotGroupResult.CBean> cBeanList = new ArrayList<>();


    /**
     * Sends logged-out users to login. Otherwise it drops any index past the end of cBeanList and
     * joins that group by id and by group id parsed as a long; Long.parseLong throws
     * NumberFormatException if the text is not a number. When A is "1", it opens ChatActivity with
     * the game id, the group id string and the game name; any other A shows B.
     */
    private void JoinGroup(final int position) {
        if (!AppService.isLogined) {
            Util.skip(mActivity, LoginActivity.class);
            return;
        }
        if (position >= cBeanList.size()) {
            return;
        }
        NetWork.getInstance().joinGroup(cBeanList.get(position).getId(), Long.parseLong(cBeanList.get(position).getGroupid()), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("聊天系统", "onError: " + request.toString());
                Toast.makeText(mActivity, "加群失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                Log.e("聊天系统", "onResponse: " + response.getA());
                if (response.getA().equals("1")) {
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("gameid", cBeanList.get(position).getId());
                    intent.putExtra("groupid", cBeanList.get(position).getGroupid());
                    intent.putExtra("gamename", cBeanList.get(position).getGamename());
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "加群失败:" + response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onEvent(MessageEvent event) {
        LogUtils.e("收到了一条新消息");
        // The SDK event may arrive off the main thread, so the refresh is posted to the main
        // looper before the adapter is touched; getActivity() must be non-null at this point.
        new Handler(getActivity().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (JMessageClient.getMyInfo() != null) {
                    JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
                        @Override
                        public void gotResult(int status, String desc, List<Long> groupIdList) {
                            // Clear then addAll replaces the list contents in place, so the
                            // adapter keeps the same list object.
                            groupInfoArrayList.clear();
                            groupInfoArrayList.addAll(groupIdList);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Left empty; isBindEventBusHere returns false.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

}
