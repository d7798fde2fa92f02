/*
 * Supplies a fixed two-level help list to an expandable list view: each question in groupStrings
 * is a group header, and the row of childStrings at the same index holds its answer lines. The
 * count and getter overrides read these arrays directly. getGroupView and getChildView inflate a
 * row layout once and then reuse it through a holder stored as the view's tag. Apart from the
 * Context used for inflation, no data comes from outside.
 */
package com.alneto.aiqu.adapter.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alneto.aiqu.R;

public class GuideViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    public GuideViewAdapter(Context context){
        mContext=context;
    }
    /**
     * Group order matters: position i here pairs with childStrings[i], so both arrays must keep
     * the same length and order, or getChildrenCount and getChild throw
     * ArrayIndexOutOfBoundsException.
     */
    public String[] groupStrings = {
            "充值了,但是返利申请没有可以申请的东西", "返利是返还到哪里呢?", "返利多久会到?",
            "怎么知道会返还多少元宝?",
            "角色ID怎么查看?", "道具奖励去哪里申请?", "什么情况下,我的返利无法到账?"
    };

    /**
     * Rows differ in length (three lines for the first question, six for the second), and
     * getChildrenCount reports each row's own length.
     */
    public String[][] childStrings = {
            {"(1)请确保APP登录帐号和游戏充值帐号一致;",
                    "(2)请查看您单日充值金额是否满足游戏返利活动要求;",
                    "(3)部分游戏的返利仅限充值后48小时内申请,逾期无法申请，请联系客服qq"
            }, {"基本是返还到游戏内。形式可能略有差异:",
            "(1)直接到角色上,需要仔细注意金额的变化;",
            "(2)发放到背包里,需要使用后才获得元宝等(类似元宝卡钻石卡之类);",
            "(3)在游戏界面的某个[领奖]图标上点击领取到;",
            "(4)邮件领取(比较常见);",
            "(5)激活码形式发放,一般是直接在APP中通知发放;"
    }, {
        "(1)重要 HOT建议当日的返利申请,确定总金额后再提交申请,避免错过更高额的返还比例",
        "(2)返利的发放,一般是在一个工作日内就会发放(一个工作日=工作日24小时内),节假日和周末部分游戏有延迟(到工作日后就会尽快安排发放了,无需担心)",
        "(3)若延期还是确定自己没有收到返利,请及时QQ联系客服qq进行核实返还情况"
    }, {"返还元宝计算公式:充值金额*游戏充值比例*游戏返还比例",
            "举例: A游戏充值比例为1: 300,你充值100元,参与返还10%,那么应得到元宝: 100*300*10%=3000"
    }, {"不同游戏角色ID查看位置不同,但基本可归纳为: ",
            "(1)点开头像可查看到角色ID;",
            "(2)游戏内的系统设置里,查找角色ID;"
    }, {
            "(1)有线下道具奖励返还的游戏,申请返利时,请备注您要的道具奖励,我们会为您提交;",
            "(2)或QQ联系客服qq咨询"
    }, {
            "(1)您提供的返利申请信息错误,例如角色名错误,区服不对等,导致无法发放.请一定保证你所提交信息,与你游戏内信息是一一致的;",
            "(2)刚刚申请了返利,就去改名了.这样的话,角色名就搜索不到您,因此会发放失败,或者发放给了别人!",
            "(3)没有在APP中提交返利申请;"
    }
    };

    @Override
    public int getGroupCount() {
        return groupStrings.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childStrings[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupStrings[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childStrings[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position itself serves as the id; the arrays are fixed, so positions never shift,
        // which is what lets hasStableIds return true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since every group has a child 0, so they are unique only
        // within their group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means there is no row to reuse yet, so the layout is inflated and its
        // text views are looked up once and kept in the tag. Reused rows skip findViewById by
        // reading the tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = convertView.findViewById(R.id.label_expand_group);
            groupViewHolder.tvTitleIndex = convertView.findViewById(R.id.label_expand_group_index);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The index label shows the zero-based position, so the first question displays "0".
        // Concatenating with "" makes a String, because a bare int passed to setText would be
        // taken as a string resource id.
        groupViewHolder.tvTitleIndex.setText(""+groupPosition);
        groupViewHolder.tvTitle.setText(groupStrings[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTitle = convertView.findViewById(R.id.label_expand_child);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.tvTitle.setText(childStrings[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }


    static class GroupViewHolder {
        TextView tvTitle,tvTitleIndex;
    }

    static class ChildViewHolder {
        TextView tvTitle;
    }
}
