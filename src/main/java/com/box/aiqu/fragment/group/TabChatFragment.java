/*
 * Shows the signed-in user's joined chat groups in a list, or, when there are none or nobody is
 * logged in, an empty panel that offers up to four hot groups to join. Each resume waits two
 * seconds and then rebuilds everything through initView, which logs in to the IM client, registers
 * this fragment for its message events and loads joined group IDs into groupInfoArrayList, the
 * adapter's backing list. Tapping a row asks the server whether that group is open before opening
 * ChatActivity. Tapping a hot-group slot calls JoinGroup, which indexes cBeanList as filled by the
 * hot-group response.
 */
package com.box.aiqu.fragment.group;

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
import cn.jpush.im.api.BasicCallback;

import com.box.aiqu.R;
import com.box.aiqu.activity.function.LoginActivity;
import com.box.aiqu.activity.group.ChatActivity;
import com.box.aiqu.adapter.chat.ChatListAdapter;
import com.box.aiqu.domain.ABCResult;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.HotGroupResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.service.AppService;
import com.box.aiqu.util.LogUtils;
import com.box.aiqu.util.Util;
import com.box.aiqu.view.CustomLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TabChatFragment extends LazyLoadFragment {
    @Override
    protected int setContentView() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Set by TabChatFragment_ViewBinding and nulled again on unbind, which is what the delayed
     * resume runnable checks for.
     */
    @BindView(R.id.rv_chat_list)
    RecyclerView rv_chat_list;
    /**
     * Joined group IDs; the adapter is built over this same list object, so updates mutate it in
     * place and then call notifyDataSetChanged rather than replacing it while that adapter is in
     * use.
     */
    private List<Long> groupInfoArrayList;
    private ChatListAdapter adapter;
    /**
     * Hot groups from the last successful getHotGroup response; index i matches empty-view slot i
     * and the position passed to JoinGroup.
     */
    private List<HotGroupResult.CBean> cBeanList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the thread calling onResume, so initView runs on that thread
        // after two seconds. Each resume posts a new runnable, and none is ever removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound before the delay ran out; then there is no list
                // to rebuild.
                if (rv_chat_list == null) {
                    return;
                }
                // Discarding the old list and adapter makes initView start from an empty list, so
                // groups already shown are not appended a second time.
                groupInfoArrayList = null;
                adapter = null;
                initView();
            }
        }, 2000);

    }

    private void initView() {

        groupInfoArrayList = new ArrayList<>();


        // The adapter displays this list directly, so later addAll or clear calls on
        // groupInfoArrayList are what the rows show.
        adapter = new ChatListAdapter(groupInfoArrayList);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());


        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        rv_chat_list.setLayoutManager(layoutManager);
        rv_chat_list.setAdapter(adapter);
        // Only a logged-in user gets row clicks, the IM login and the group query; otherwise the
        // empty panel is shown with the login prompt text.
        if (AppService.isLogined) {


            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                    // position indexes groupInfoArrayList in the order the adapter shows it, and
                    // the long ID is sent as its decimal string, e.g. 1234 becomes "1234".
                    NetWork.getInstance().isGroupClose(String.valueOf(groupInfoArrayList.get(position)), new OkHttpClientManager.ResultCallback<ABCResult>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(ABCResult response) {
                            // A null response, like onError, leaves the tap with no visible
                            // effect.
                            if (response == null) {
                                return;
                            }
                            // The chat opens only when getA() and getC() both equal "1"; any other
                            // combination shows the server's getB() text in a toast.
                            if ("1".equals(response.getA())) {
                                if ("1".equals(response.getC())) {
                                    Intent intent = new Intent(mActivity, ChatActivity.class);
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

                    });


                }
            });

            // The login result is ignored and not awaited, so the getMyInfo check and the group
            // query below may run before it finishes.
            JMessageClient.login(AppService.getUserInfo().getUser_login(), AppService.getUserInfo().getUser_login(), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                }
            });
            // From here until onDestroy, the IM client's message events are delivered to onEvent.
            JMessageClient.registerEventReceiver(this);
            // A null getMyInfo() is treated the same as having no groups: the empty panel is
            // shown.
            if (JMessageClient.getMyInfo() != null) {
                JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
                    @Override
                    public void gotResult(int status, String desc, List<Long> groupIdList) {
                        // A non-zero status or a null list returns without setting an empty view,
                        // so the recycler stays blank rather than showing the hot groups.
                        if (status != 0 || groupIdList == null) {
                            return;
                        }
                        if (groupIdList.size() > 0) {
                            groupInfoArrayList.addAll(groupIdList);//groupInfoArrayList表示已经加入的群聊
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
     * Makes the list's empty state a panel holding a login prompt that shows text, plus four
     * hot-group slots. The slots are filled later, when the asynchronous getHotGroup request
     * returns. The adapter is bound to the recycler before the empty view is set.
     */
    private void loadChatEmptyView(String text) {

        adapter.bindToRecyclerView(rv_chat_list);

        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.chat_empty_view, null);
        adapter.setEmptyView(emptyView);
        // These three lists are parallel: slot i uses image i, name i and count i, matching
        // cBeanList index i.
        final List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add((ImageView) emptyView.findViewById(R.id.group_pic));
        imageViewList.add((ImageView) emptyView.findViewById(R.id.group_pic2));
        imageViewList.add((ImageView) emptyView.findViewById(R.id.group_pic3));
        imageViewList.add((ImageView) emptyView.findViewById(R.id.group_pic4));
        final List<TextView> textViewList = new ArrayList<>();
        textViewList.add((TextView) emptyView.findViewById(R.id.group_name));
        textViewList.add((TextView) emptyView.findViewById(R.id.group_name2));
        textViewList.add((TextView) emptyView.findViewById(R.id.group_name3));
        textViewList.add((TextView) emptyView.findViewById(R.id.group_name4));
        final List<TextView> textViewList2 = new ArrayList<>();
        textViewList2.add((TextView) emptyView.findViewById(R.id.num_unread));
        textViewList2.add((TextView) emptyView.findViewById(R.id.num_unread2));
        textViewList2.add((TextView) emptyView.findViewById(R.id.num_unread3));
        textViewList2.add((TextView) emptyView.findViewById(R.id.num_unread4));
        // Each slot passes its fixed index to JoinGroup, which ignores a slot that the hot-group
        // response did not fill.
        emptyView.findViewById(R.id.constraint_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinGroup(0);
            }
        });
        emptyView.findViewById(R.id.constraint_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinGroup(1);
            }
        });
        emptyView.findViewById(R.id.constraint_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinGroup(2);
            }
        });
        emptyView.findViewById(R.id.constraint_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinGroup(3);
            }
        });

        ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_login);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a user who is already logged in, the login icon does nothing.
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                }
            }
        });

        TextView view = (TextView) emptyView.findViewById(R.id.tv_login);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppService.isLogined) {
                    Util.skip(mActivity, LoginActivity.class);
                }
            }
        });
        NetWork.getInstance().getHotGroup(new OkHttpClientManager.ResultCallback<HotGroupResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HotGroupResult response) {
                if (response == null) {
                    return;
                }
                // Slots refresh only when getA() is 1. cBeanList is cleared first, so JoinGroup
                // cannot pick a stale entry, and an empty result leaves it empty with the slots
                // unchanged.
                if (response.getA() == 1) {
                    cBeanList.clear();
                    if (response.getC().size() == 0) {
                        return;
                    }
                    cBeanList.addAll(response.getC());
                    for (int i = 0; i < cBeanList.size(); i++) {
                        // Entry i fills slot i, and its getPic1() picture is loaded by Glide.
                        Glide.with(mActivity).load(Uri.parse(cBeanList.get(i).getPic1())).into(imageViewList.get(i));
                        // Names of four or more characters are cut to their first four plus "...",
                        // so "Dragon" shows as "Drag..." and "Run" stays "Run".
                        if (cBeanList.get(i).getGamename().length() >= 4) {
                            textViewList.get(i).setText(cBeanList.get(i).getGamename().substring(0, 4) + "...");
                        } else {
                            textViewList.get(i).setText(cBeanList.get(i).getGamename());
                        }
                        // The member count is followed by the character for people, e.g. 12 shows
                        // as "12人".
                        textViewList2.get(i).setText(cBeanList.get(i).getCount() + "人");
                    }

                }
            }

        });
    }

    /**
     * Joins the hot group in the given slot and then opens its chat; logged-out users are sent to
     * login instead. A slot with no entry in cBeanList does nothing.
     */
    private void JoinGroup(final int position) {
        if (!AppService.isLogined) {
            Util.skip(mActivity, LoginActivity.class);
            return;
        }
        if (position >= cBeanList.size()) {
            return;
        }
        // getGroupid() must parse as a long. The server receives both the entry's getId() and that
        // parsed number.
        NetWork.getInstance().joinGroup(cBeanList.get(position).getId(), Long.parseLong(cBeanList.get(position).getGroupid()), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("聊天系统", "onError: " + request.toString());
                Toast.makeText(mActivity, "加群失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                Log.e("聊天系统", "onResponse: " + response.getA());
                // Success is getA() equal to "1"; ChatActivity then receives the game ID, group ID
                // and game name from the same cBeanList entry.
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

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops message events from reaching this fragment
        // once it is destroyed.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * Any incoming message, from any conversation, triggers a full refetch of the joined group
     * IDs.
     */
    public void onEvent(final MessageEvent event) {
        LogUtils.e("收到了一条新消息");
        Handler handler = new Handler(getActivity().getMainLooper());//在主线程中更新view
        handler.post(new Runnable() {
            public void run() {
                if (JMessageClient.getMyInfo() != null) {
                    JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
                        @Override
                        public void gotResult(int status, String desc, List<Long> groupIdList) {
                            // The list is cleared and refilled in place, so the adapter, which
                            // holds the same list object, shows the new IDs.
                            groupInfoArrayList.clear();
                            groupInfoArrayList.addAll(groupIdList);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });

    }
}
