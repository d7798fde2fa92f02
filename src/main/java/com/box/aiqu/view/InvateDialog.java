/*
 * Shows a dialog of share buttons and a cancel text, and passes each tap to a
 * ClickListenerInterface set by the caller. onCreate inflates the layout, wires every button to
 * this class's onClick, and shows the copy row only when a non-empty type was passed. onClick maps
 * the tapped view id to one callback.
 */
package com.box.aiqu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.aiqu.R;

/**
 * 邀请好友dialog
 */

public class InvateDialog extends AlertDialog implements View.OnClickListener{

    private Context context;
    private TextView tv_cancel;   //取消
    private ClickListenerInterface clickListenerInterface;
    private LinearLayout llCopy;
    private ImageView socialize_imageview_qq;
    private ImageView socialize_imageview_qqzone;
    private ImageView socialize_imageview_wechat;
    private ImageView socialize_imageview_wechatzone;
    /**
     * Empty by default, so the two-argument constructor leaves the copy row as the layout sets it.
     */
    private String type = "";

    public InvateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public InvateDialog(Context context, int themeResId,String type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_invate, null);
        socialize_imageview_qq = (ImageView) inflate.findViewById(R.id.socialize_imageview_qq);
        socialize_imageview_qqzone = (ImageView) inflate.findViewById(R.id.socialize_imageview_qqzone);
        socialize_imageview_wechat = (ImageView) inflate.findViewById(R.id.socialize_imageview_wechat);
        socialize_imageview_wechatzone = (ImageView) inflate.findViewById(R.id.socialize_imageview_wechatzone);
        llCopy = (LinearLayout)inflate.findViewById(R.id.ll_qq5);

        socialize_imageview_qq.setOnClickListener(this);
        socialize_imageview_qqzone.setOnClickListener(this);
        socialize_imageview_wechat.setOnClickListener(this);
        socialize_imageview_wechatzone.setOnClickListener(this);
        llCopy.setOnClickListener(this);

        tv_cancel = (TextView)inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        // Only a non-empty type makes the copy row visible; nothing here hides it.
        if(!type.equals("")){
            llCopy.setVisibility(View.VISIBLE);
        }
        setContentView(inflate);
    }

    /**
     * setClicklistener must be called before the dialog can be tapped, because each case calls the
     * interface without a null check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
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

    /**
     * Callbacks for the share targets and cancel. onClick never dismisses the dialog, so any
     * dismissal is left to the implementation.
     */
    public interface ClickListenerInterface{
        public void doCancel();
        public void doQQShare();
        public void doQQZoneShare();
        public void doWechatShare();
        public void doWechatZonehare();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
