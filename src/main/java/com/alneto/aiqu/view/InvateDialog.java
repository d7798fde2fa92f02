/*
 * onCreate inflates the dialog layout and wires four icons, a copy row and a cancel label to this
 * class. It shows the copy row only when a non-empty type was given. onClick forwards each icon
 * tap and the cancel tap to the matching ClickListenerInterface callback. That interface is set
 * through setClicklistener, which must be called before the user can tap, since nothing guards a
 * null listener.
 */
package com.alneto.aiqu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alneto.aiqu.R;

public class InvateDialog extends AlertDialog implements View.OnClickListener {


    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView tv_cancel;
    private ImageView socialize_imageview_qq, socialize_imageview_qqzone, socialize_imageview_wechat, socialize_imageview_wechatzone;
    /**
     * Empty by default, and the two-argument constructor leaves it that way; only a non-empty
     * value reveals the copy row. A null value makes onCreate throw on equals.
     */
    private String type = "";
    private LinearLayout llCopy;

    public interface ClickListenerInterface {

        void doQQShare();

        void doQQZoneShare();

        void doWechatShare();

        void doWechatZonehare();

        void doCancel();

    }

    public InvateDialog(Context context, int theme, String type) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    public InvateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then passed to setContentView, so the inflater does not
        // apply the root element's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invate, null);
        socialize_imageview_qq = view.findViewById(R.id.socialize_imageview_qq);
        socialize_imageview_qqzone = view.findViewById(R.id.socialize_imageview_qqzone);
        socialize_imageview_wechat = view.findViewById(R.id.socialize_imageview_wechat);
        socialize_imageview_wechatzone = view.findViewById(R.id.socialize_imageview_wechatzone);
        llCopy = view.findViewById(R.id.ll_qq5);

        socialize_imageview_qq.setOnClickListener(this);
        socialize_imageview_qqzone.setOnClickListener(this);
        socialize_imageview_wechat.setOnClickListener(this);
        socialize_imageview_wechatzone.setOnClickListener(this);
        // The copy row gets this listener too, but onClick has no case for its id, so tapping it
        // does nothing here.
        llCopy.setOnClickListener(this);

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        if (!type.equals("")) llCopy.setVisibility(View.VISIBLE);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // The dialog is never dismissed here; each callback, including doCancel, decides whether
        // to close it.
        switch (v.getId()) {
            case R.id.socialize_imageview_qq:
                clickListenerInterface.doQQShare();
                break;
            case R.id.socialize_imageview_qqzone:
                clickListenerInterface.doQQZoneShare();
                break;
            case R.id.socialize_imageview_wechat:
                clickListenerInterface.doWechatShare();
                break;
            case R.id.socialize_imageview_wechatzone:
                clickListenerInterface.doWechatZonehare();
                break;
            case R.id.tv_cancel:
                clickListenerInterface.doCancel();
                break;
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
