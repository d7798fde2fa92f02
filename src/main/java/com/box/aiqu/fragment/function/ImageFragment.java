/*
 * Shows one image, loaded by Glide from the URL given to getInstance, and finishes the hosting
 * activity when the image is tapped. The URL travels in the fragment's arguments and is read back
 * in onCreate, so it is still there when the fragment is recreated.
 */
package com.box.aiqu.fragment.function;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.box.aiqu.R;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.BaseFragment;
import com.bumptech.glide.Glide;

public class ImageFragment extends BaseFragment {
    private String url;

    public static Fragment getInstance(String url) {
        ImageFragment imageFragment=new ImageFragment();
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        ImageView iv=(ImageView)fragment_view.findViewById(R.id.image_sdv);
        // Uri.parse needs a non-null url, so the fragment has to be created through getInstance.
        Glide.with(context).load(Uri.parse(url)).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Without arguments, url stays null.
        if (bundle!=null)
            url=bundle.getString("url");
    }
}
