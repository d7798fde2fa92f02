/*
 * Collects a complaint form of five text fields plus up to three photos and uploads it as one
 * multipart request. The photo grid is backed by mListPhoto, where flag 2 entries are chosen
 * photos and a flag 1 entry at the end is the add tile, kept while fewer than three photos are
 * chosen. Tapping the tile opens ImageSelectorActivity, whose result comes back through
 * onActivityResult, and tapping a delete icon removes a photo and restores the tile. btnSubmit
 * checks that every field is filled, turns the photo paths into files and calls commitCommet,
 * which closes the activity on success.
 */
package com.box.aiqu.fragment.function;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.box.aiqu.R;
import com.box.aiqu.adapter.deal.DealsellPhotoAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.DealsellPhotoBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.API;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportComplaintsFragment extends LazyLoadFragment {
    @BindView(R.id.et_he)
    EditText heEt;  // 被投诉对象输入框
    @BindView(R.id.et_him_contact)
    EditText heContactEt;  // 被投诉人方式输入框
    @BindView(R.id.et_me)
    EditText meEt;   // 投诉人输入框
    @BindView(R.id.et_content)
    EditText contentEt;   // 投诉内容输入框
    @BindView(R.id.et_me_contact)
    EditText meContactEt;   // 投诉人联系方式输入框


    private List<DealsellPhotoBean> mListPhoto = new ArrayList<>();
    private RecyclerView recyclerPhoto;
    private DealsellPhotoAdapter adapterPhoto;

    /**
     * At most this many photos; getMaxSelectCount limits each selector launch to the number still
     * left.
     */
    private final int MAX_PHOTO = 3;
    /**
     * Used both to open the selector and to match its result in onActivityResult.
     */
    private int REQUEST_CODE = 11;


    @OnClick(R.id.btn_commit)
    public void btnSubmit() {
        // The checks run in order and only the first empty field is reported; the text is not
        // trimmed, so a field holding only spaces counts as filled.
        if (TextUtils.isEmpty(heEt.getText().toString())) {
            Util.toast(mActivity, "投诉对象不能为空");
        } else if (TextUtils.isEmpty(heContactEt.getText().toString())) {
            Util.toast(mActivity, "举报人联系方式不能为空");
        } else if (TextUtils.isEmpty(meEt.getText().toString())) {
            Util.toast(mActivity, "举报人不能为空");
        } else if (TextUtils.isEmpty(contentEt.getText().toString())) {
            Util.toast(mActivity, "举报内容不能为空");
        } else if(TextUtils.isEmpty(meContactEt.getText().toString())){
            Util.toast(mActivity, "投诉人qq号不能为空");
        }else {
            // Photos always sit before the tile, so the first count entries are the photos.
            // Example: two photos and the tile give count 2, with files taken from indices 0 and
            // 1.
            int count = getPhotoCount();
            File[] files = new File[count];
            for (int i = 0; i < count; i++) {
                files[i] = new File(mListPhoto.get(i).getPath());
            }
            commitCommet(files);
        }
    }

    /**
     * 初始化recylerviewp加号
     */
    @Override
    protected void lazyLoad() {
        // Flag 1 is the add tile with an empty path; flag 2 entries hold selected photo paths.
        // A recreated view keeps the list, which already ends with its tile or holds 3 photos.
        if (mListPhoto.isEmpty()) {
            mListPhoto.add(new DealsellPhotoBean(1, ""));
        }
        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);
        recyclerPhoto = (RecyclerView) findViewById(R.id.recycler_photo);
        recyclerPhoto.setAdapter(adapterPhoto);
        recyclerPhoto.setLayoutManager(new GridLayoutManager(mActivity, 3));

        //  设置照片的item点击监听
        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // 点击 - 添加照片
                    case R.id.image_photo: {
                        // Only the add tile opens the selector, and taps on a photo's image do
                        // nothing.
                        if (mListPhoto.get(position).getFlag() == 1) {
                            // When the remaining count is below 1, a toast is shown instead of
                            // opening the selector.
                            if (getMaxSelectCount() < 1) {   // 控制 - 相册选取的图片数量
                                Toast.makeText(mActivity, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                            } else {
                                // The selector may return at most the remaining count, for example
                                // 3 - 1 = 2 when one photo is already chosen.
                                ImageSelectorActivity.openActivity(mActivity, REQUEST_CODE, false, false,
                                        false, getMaxSelectCount(), null);

                            }
                        }
                        break;
                    }
                    // 点击 - 删除照片
                    case R.id.image_delete: {
                        if (mListPhoto.get(position).getFlag() == 2) {
                            // After removal the list still holds the tile or another photo, so its
                            // last entry exists. Example: with three photos and no tile, deleting
                            // one leaves two photos, so the tile is appended again.
                            mListPhoto.remove(position);   // 移除删除的照片
                            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1) {  // 判断最后一张是否为添加照片
                                mListPhoto.add(new DealsellPhotoBean(1, ""));             // 若不是添加进去
                            }
                            adapterPhoto.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });
    }

    private int getMaxSelectCount() {
        int count = MAX_PHOTO - getPhotoCount();
        return count;
    }

    /**
     * Counts only flag 2 entries, so the tile is not included.
     */
    private int getPhotoCount() {
        int count = 0;
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).getFlag() == 2) {   // flag==2表示为会选择的照片
                count++;
            }
        }
        return count;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_report_complaints;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    public void commitCommet(File[] files) {
        showLoadingDialog();

        // One form part per file, all under the report_image[] name, so an empty array sends no
        // images.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.length];
        int i = 0;
        for (File file : files) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts[i] = MultipartBody.Part.createFormData("report_image[]", file.getName(), requestFile);
            i++;
        }

        // The five field texts and the stored uid are sent as the other parameters.
        API.Retrofit().reportComplaint(heEt.getText().toString(), heContactEt.getText().toString(), meEt.getText().toString(),
                meContactEt.getText().toString(),contentEt.getText().toString(), SaveUserInfoManager.getInstance(mActivity).get("uid"), parts).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                if (null == response || null == response.body()) {
                    Util.toast(mActivity, "举报失败");
                    return;
                }
                String responseStr = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);

                    // The reply is JSON: key a holds the status, with "1" meaning success, and key
                    // b holds the failure message.
                    String code = jsonObject.getString("a");
                    if (code.equals("1")) {
                        Util.toast(mActivity, "举报成功，请在我的举报中查看处理结果~");
                        // On success the hosting activity is closed.
                        mActivity.finish();
                    } else {
                        Util.toast(mActivity, "举报失败：" + jsonObject.getString("b"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks a key is only logged; the loading dialog
                    // is already gone, but no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                Util.toast(mActivity, "请求失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns no data and changes nothing.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // The tile is dropped so new photos go after the existing ones, and it can be added
            // back at the end. Example: one photo and the tile plus two selections give three
            // photos and no tile, while one selection gives two photos and the tile.
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == 1) {  // 最后一项为加号时
                mListPhoto.remove(mListPhoto.size() - 1);              // 移除加号
            }
            for (String s : images) {
                mListPhoto.add(new DealsellPhotoBean(2, s));     // 添加选择的照片
            }
            if (mListPhoto.size() < 3) {
                mListPhoto.add(new DealsellPhotoBean(1, ""));   // 添加加号
            }
            adapterPhoto.notifyDataSetChanged();   // 刷新
        }
    }
}
