/*
 * Shows a single image, loaded with Glide from a URL passed in the fragment arguments, and closes
 * the host activity when the image is tapped. getInstance stores the URL in the arguments bundle,
 * onCreate reads it back, and initView loads it into the image view.
 */
package com.alneto.aiqu.fragment.function;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alneto.aiqu.R;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.BaseFragment;

public class ImageFragment extends BaseFragment {
    private String url;

    public static Fragment getInstance(String url) {
        ImageFragment editNicknameFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        editNicknameFragment.setArguments(bundle);
        return editNicknameFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // url stays null if the fragment was created without arguments.
            url = bundle.getString("url");
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_image;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCode) {

    }

    @Override
    protected void initView() {
        ImageView sd = fragment_view.findViewById(R.id.image_sdv);
        Glide.with(context).load(Uri.parse(url)).into(sd);
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

    }
}
