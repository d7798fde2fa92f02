/*
 * Collects a complaint made of five text fields and up to three photos, then uploads it as a
 * multipart request. mListPhoto backs the photo grid: selected photos (flag 2) come first,
 * followed by one placeholder (flag 1) while there are fewer than three entries. Tapping the
 * placeholder opens ImageSelectorActivity, whose result arrives in onActivityResult; tapping a
 * delete control removes that photo. btnSubmit checks that every field is non-empty, turns the
 * flag-2 entries into files and passes them to commitCommet. commitCommet sends them with the text
 * fields and the stored uid, and closes the activity on success.
 */
package com.alneto.aiqu.fragment.function;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.deal.DealsellPhotoAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.DealsellPhotoBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.API;
import com.alneto.aiqu.util.Util;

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

/**
 * 举报投诉界面
 */
public class ReportComplaintsFragment extends LazyLoadFragment {
    // flag 1: the "add photo" placeholder, flag 2: a selected photo
    private List<DealsellPhotoBean> mListPhoto = new ArrayList<>();
    private DealsellPhotoAdapter adapterPhoto;
    private RecyclerView recyclerPhoto;
    /**
     * Upper limit on selected photos; the selector's limit is derived from it in
     * getMaxSelectCount.
     */
    private final int MAX_PHOTO = 3;
    /**
     * Passed to ImageSelectorActivity and matched again in onActivityResult to recognise its
     * result.
     */
    private int REQUEST_CODE = 11;

    @BindView(R.id.et_he) EditText heEt;
    @BindView(R.id.et_him_contact) EditText heContactEt;
    @BindView(R.id.et_me) EditText meEt;
    @BindView(R.id.et_me_contact) EditText meContactEt;
    @BindView(R.id.et_content) EditText contentEt;

    /**
     * Fields are checked in the order shown. The first empty one produces a toast, and the method
     * stops there.
     */
    @OnClick(R.id.btn_commit)
    public void btnSubmit(){
        if(TextUtils.isEmpty(heEt.getText().toString())){
            Util.toast(mActivity,"投诉对象不能为空");
            return;
        }
        if(TextUtils.isEmpty(heContactEt.getText().toString())){
            Util.toast(mActivity,"举报人联系方式不能为空");
            return;
        }
        if(TextUtils.isEmpty(meEt.getText().toString())){
            Util.toast(mActivity,"举报人不能为空");
            return;
        }
        if(TextUtils.isEmpty(contentEt.getText().toString())){
            Util.toast(mActivity,"举报内容不能为空");
            return;
        }
        if(TextUtils.isEmpty(meContactEt.getText().toString())){
            Util.toast(mActivity,"投诉人qq号不能为空");
            return;
        }
        // Takes the first count entries as the photos. This works because every change to
        // mListPhoto keeps the photos ahead of the trailing placeholder.
        int count = getPhotoCount();
        File[] imageFiles = new File[count];
        for (int i = 0; i < count; i++) {
            imageFiles[i] = new File(mListPhoto.get(i).getPath());
        }
        commitCommet(imageFiles);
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

    @Override
    protected void lazyLoad() {
        // Starts with only the placeholder, so the grid first shows a single add tile.
        mListPhoto.add(new DealsellPhotoBean(1,""));
        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo,mListPhoto);
        recyclerPhoto = (RecyclerView) findViewById(R.id.recycler_photo);
        recyclerPhoto.setAdapter(adapterPhoto);
        recyclerPhoto.setLayoutManager(new GridLayoutManager(mActivity,3));
        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.image_delete:

                        // Only real photos can be deleted; the placeholder ignores the delete
                        // control.
                        if (mListPhoto.get(position).getFlag() == 2) {
                            mListPhoto.remove(position);
                            // Restores the placeholder when the list no longer ends with one. For
                            // example, deleting one of three photos leaves two photos followed by
                            // a placeholder.
                            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1) {
                                mListPhoto.add(new DealsellPhotoBean(1, ""));
                            }
                            adapterPhoto.notifyDataSetChanged();
                        }
                        break;
                    case R.id.image_photo:
                        if(mListPhoto.get(position).getFlag() == 1) {

                            // Opens the selector only if a slot is free and limits it to the free
                            // slots; with three photos already chosen it shows a toast instead.
                            if (getMaxSelectCount() < 1) {
                                Toast.makeText(mActivity, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                            }else {
                                ImageSelectorActivity.openActivity(mActivity, REQUEST_CODE,false, false, false, getMaxSelectCount(), null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Free photo slots, for example 3 minus 1 selected photo gives 2.
     */
    private int getMaxSelectCount() {
        int count = getPhotoCount();
        return MAX_PHOTO - count;
    }

    private int getPhotoCount() {
        int count = 0;
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).getFlag() == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds one form part per file, all under the same field name "report_image[]". It sends them
     * with the five text fields and the uid stored by SaveUserInfoManager. The loading dialog
     * shown first is dismissed in both callbacks.
     */
    public void commitCommet(File[] imageFile){
        showLoadingDialog();
        MultipartBody.Part[] parts = new MultipartBody.Part[imageFile.length];
        int i = 0;
        for(File file:imageFile){
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("report_image[]", file.getName(), requestBody);
            parts[i] = part;
            i++;
        }
        Call<String> call = API.Retrofit().reportComplaint(heEt.getText().toString(),heContactEt.getText().toString(),
                meEt.getText().toString(),meContactEt.getText().toString(),contentEt.getText().toString(),SaveUserInfoManager.getInstance(mActivity).get("uid"),
                parts);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                // A missing response or an empty body counts as a failed report.
                if(null == response){
                    Util.toast(mActivity,"举报失败");
                    return;
                }
                String result = response.body();
                if(null == result){
                    Util.toast(mActivity,"举报失败");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // The report succeeded when field "a" is "1", in which case the hosting
                    // activity is closed. Otherwise the text of field "b" is added to the failure
                    // toast. A body that is not valid JSON is only logged, with no toast.
                    if(object.getString("a").equals("1")){
                        Util.toast(mActivity,"举报成功，请在我的举报中查看处理结果~");
                        mActivity.finish();
                    }else{
                        Util.toast(mActivity,"举报失败："+object.getString("b"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                Util.toast(mActivity,"请求失败");
            }
        });
    }

    /**
     * Handles only the selector's result, and only when it carries data. It removes the trailing
     * placeholder, appends each chosen path as a photo, and adds the placeholder back while there
     * are fewer than three entries. For example, one existing photo plus one chosen gives two
     * photos and a placeholder, while two plus one gives three photos and no placeholder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (mListPhoto.get(mListPhoto.size()-1).getFlag() == 1){
                mListPhoto.remove(mListPhoto.size()-1);
            }
            for (String image : images) {
                mListPhoto.add(new DealsellPhotoBean(2,image));
            }
            if(mListPhoto.size() < 3){
                mListPhoto.add(new DealsellPhotoBean(1,""));
            }
            adapterPhoto.notifyDataSetChanged();
        }
    }
}
