/*
 * Collects a game feedback report and uploads it as a multipart request. The form has a game name
 * with live search suggestions, a two-column grid of report types loaded from the server, up to
 * three attached photos, a contact field and a numeric captcha made locally and shown beside its
 * input. lazyLoad builds all of it. btnSubmit checks the fields, turns the chosen photos into
 * files and passes them to commitCommet, which sends them with the text fields and the stored uid
 * and finishes the activity on success. The listeners share the photo list, the selected type in
 * currentType and the canShowRv flag.
 */
package com.alneto.aiqu.fragment.function;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.alneto.aiqu.R;
import com.alneto.aiqu.adapter.deal.DealsellPhotoAdapter;
import com.alneto.aiqu.adapter.func.ReportTypeAdapter;
import com.alneto.aiqu.adapter.main.SearchAdapter;
import com.alneto.aiqu.db.SaveUserInfoManager;
import com.alneto.aiqu.domain.AllSearchResult;
import com.alneto.aiqu.domain.DealsellPhotoBean;
import com.alneto.aiqu.domain.EventCenter;
import com.alneto.aiqu.domain.PayWayResult;
import com.alneto.aiqu.domain.ReportTypeResult;
import com.alneto.aiqu.fragment.LazyLoadFragment;
import com.alneto.aiqu.network.API;
import com.alneto.aiqu.network.NetWork;
import com.alneto.aiqu.network.OkHttpClientManager;
import com.alneto.aiqu.util.RxCaptcha;
import com.alneto.aiqu.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameFeedBackFragment extends LazyLoadFragment {
    @BindView(R.id.et_yzm)
    EditText yzmEt;
    /**
     * Not bound by the view binder; lazyLoad looks it up by id.
     */
    private RecyclerView recyclerPhoto;

    @BindView(R.id.et_game_name)
    EditText gameNameEt;

    @BindView(R.id.et_me_contact)
    EditText meContactEt;

    @BindView(R.id.et_content)
    EditText contentEt;

    private DealsellPhotoAdapter adapterPhoto;
    /**
     * Entries with flag 2 are chosen photos holding a file path, and an entry with flag 1 and an
     * empty path is the add tile. The add tile is kept last and is present only while fewer than
     * MAX_PHOTO photos are chosen, e.g. [photo, photo, add].
     */
    private List<DealsellPhotoBean> mListPhoto;

    @BindView(R.id.type_gv)
    GridView mPayWayRv;
    private ReportTypeAdapter payWayAdapter;
    /**
     * Each bean holds a report type name in B and a selection mark in D: "1" for the selected type
     * and "0" for the rest.
     */
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();

    @BindView(R.id.tv_yzm)
    TextView tvYzm;

    @BindView(R.id.tv_phone_type)
    TextView tvPhoneType;

    @OnClick(R.id.btn_commit)
    public void btnSubmit() {

        // The checks run in this order and stop at the first failure, each with its own toast:
        // game name, content, captcha input, contact, and last an exact, case-sensitive match of
        // the captcha input against the code shown in tvYzm.
        if (TextUtils.isEmpty(gameNameEt.getText().toString())) {
            Util.toast(mActivity, "游戏名不能为空");
            return;
        }
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            Util.toast(mActivity, "反馈内容不能为空");
            return;
        }

        if (TextUtils.isEmpty(yzmEt.getText().toString())) {
            Util.toast(mActivity, "验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(meContactEt.getText().toString())) {
            Util.toast(mActivity, "qq号不能为空");
            return;
        }

        if (!tvYzm.getText().toString().equals(yzmEt.getText().toString())) {
            Util.toast(mActivity, "验证码不正确");
            return;
        }

        // Because the add tile is always last, the first getPhotoCount() entries are exactly the
        // photos; e.g. [p1, p2, add] gives 2, with files from p1 and p2. With no photos the array
        // is empty and the request has no image parts.
        int flag=getPhotoCount();

        File[] imagePathList = new File[flag];

        for (int i = 0; i < flag; i++) {
            imagePathList[i] = new File(mListPhoto.get(i).getPath());
        }

        commitCommet(imagePathList);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_feed_back;
    }

    /**
     * MAX_PHOTO caps the attachments, and REQUEST_CODE matches the image picker's result in
     * onActivityResult.
     */
    private final int MAX_PHOTO = 3;
    private int REQUEST_CODE = 10;
    /**
     * Set false when a suggestion is picked, so the text change caused by filling in the game name
     * does not start another search. The watcher sets it back to true after that change.
     */
    private boolean canShowRv=true;

    @Override
    protected void lazyLoad() {

        mListPhoto = new ArrayList<>();
        // The list starts with only the add tile.
        mListPhoto.add(new DealsellPhotoBean(1, ""));

        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);

        recyclerPhoto = (RecyclerView) findViewById(R.id.recycler_photo);
        recyclerPhoto.setAdapter(adapterPhoto);

        recyclerPhoto.setLayoutManager(new GridLayoutManager(mActivity, 3));

        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.image_delete:

                        // Only photo entries can be deleted. After a removal the add tile is
                        // appended if the last entry is not already one, so deleting from a full
                        // list of three brings the add tile back.
                        if (mListPhoto.get(position).getFlag() == 2) {

                            mListPhoto.remove(position);

                            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1) {

                                mListPhoto.add(new DealsellPhotoBean(1, ""));
                            }

                            adapterPhoto.notifyDataSetChanged();
                        }

                        break;

                    case R.id.image_photo:

                        // Only the add tile opens the picker, and the picker is given the
                        // remaining slot count, e.g. with one photo chosen 3 - 1 = 2 more can be
                        // picked; when no slot remains a toast is shown instead.
                        if (mListPhoto.get(position).getFlag() == 1) {

                            if (getMaxSelectCount() < 1) {
                                Toast.makeText(mActivity, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                            } else {
                                ImageSelectorActivity.openActivity(mActivity, REQUEST_CODE, false, false, false, getMaxSelectCount(), null);
                            }

                        }

                        break;

                }
            }
        });

        payWayAdapter = new ReportTypeAdapter(payWayList, mActivity);
        mPayWayRv.setAdapter(payWayAdapter);
        mPayWayRv.setNumColumns(2);

        payWayAdapter.notifyDataSetChanged();

        mPayWayRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped type with "1", clears the rest, and records its name in
                // currentType, which is sent with the report.
                for (int i = 0; i < payWayList.size(); i++) {
                    if (i == position) {
                        currentType = payWayList.get(position).getB();

                        payWayList.get(i).setD("1");
                    } else {
                        payWayList.get(i).setD("0");
                    }
                }
                payWayAdapter.notifyDataSetChanged();


            }
        });

        tvPhoneType.setText("手机型号：" + android.os.Build.MODEL);
        // The captcha is made once per lazyLoad and is only compared locally in btnSubmit; it is
        // never sent in the request.
        tvYzm.setText(RxCaptcha.getInstance(RxCaptcha.TYPE.NUMBER).createCode());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_game);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // data is shared by the adapter and the search callback; the callback refills it in place
        // so the adapter sees each new result.
        List<AllSearchResult.ListsBean> data = new ArrayList<>();
        SearchAdapter searchAdapter = new SearchAdapter(R.layout.item_search, data);
        searchAdapter.bindToRecyclerView(recyclerView);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing canShowRv before setText stops the afterTextChanged that setText
                // triggers from searching again and reopening the list that was just hidden.
                canShowRv=false;
                recyclerView.setVisibility(View.GONE);
                gameNameEt.setText(data.get(position).getGamename());
            }
        });

        gameNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyStr = editable.toString();
                // An empty field hides the suggestion list without a request. Otherwise each edit
                // sends a search for the whole text, and each reply clears and refills the list in
                // the order the replies arrive.
                if (TextUtils.isEmpty(keyStr)) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    if (canShowRv) {
                        NetWork.getInstance().requestSearchUrl(keyStr, new OkHttpClientManager.ResultCallback<List<AllSearchResult.ListsBean>>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(List<AllSearchResult.ListsBean> results) {
                                // The old suggestions are cleared on every reply, and the list is
                                // hidden when the results are empty.
                                data.clear();
                                if (results == null || results.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    searchAdapter.notifyDataSetChanged();
                                    return;
                                }
                                if (results.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    data.addAll(results);
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    // Reset after every non-empty change, so only the one change right after a
                    // pick skips the search.
                    canShowRv = true;
                }
            }
        });

        getReportType();
    }

    /**
     * Name of the selected report type; null until the type list loads or the user taps a type.
     */
    private String currentType;

    /**
     * 获取举报类型列表
     */
    private void getReportType() {
        NetWork.getInstance().getReportType(new OkHttpClientManager.ResultCallback<ReportTypeResult>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ReportTypeResult reportTypeResult) {

                // A status of "1" in A means success, and C then holds the type names as strings;
                // the first name is preselected. An error or any other status leaves the grid
                // empty.
                if (reportTypeResult != null && "1".equals(reportTypeResult.getA())) {

                    for (int i = 0; i < reportTypeResult.getC().size(); i++) {
                        PayWayResult.DataBean dataBean = new PayWayResult.DataBean();
                        dataBean.setB((String) reportTypeResult.getC().get(i));
                        if (i == 0) {
                            currentType = dataBean.getB();
                            dataBean.setD("1");
                        } else {
                            dataBean.setD("0");
                        }
                        payWayList.add(dataBean);
                    }
                    payWayAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Remaining photo slots: MAX_PHOTO minus the number of flag-2 entries.
     */
    private int getMaxSelectCount() {
        return MAX_PHOTO - getPhotoCount();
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

    public void commitCommet(File[] commentImgFile) {
        showLoadingDialog();
        File file;
        RequestBody requestFile;
        // Builds one multipart part per file, all under the same form field name report_image[],
        // each with the file's own name.
        MultipartBody.Part[] parts = new MultipartBody.Part[commentImgFile.length];
        int index = 0;
        for (File image : commentImgFile) {
            file = image;
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts[index] = MultipartBody.Part.createFormData("report_image[]", file.getName(), requestFile);
            index++;
        }

        // The text fields are read again at send time and sent with the device model, currentType
        // and the uid from SaveUserInfoManager.
        API.Retrofit().gameFeedback(gameNameEt.getText().toString(), android.os.Build.MODEL, currentType,
                contentEt.getText().toString(), meContactEt.getText().toString(),
                SaveUserInfoManager.getInstance(mActivity).get("uid"), parts)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissLoadingDialog();
                        // Every outcome dismisses the loading dialog first. A null response or
                        // body, a failed status or a failed request shows a toast; a JSON parse
                        // error only prints the stack trace and shows no toast.
                        if (response == null) {
                            Util.toast(mActivity, "反馈失败");
                            return;
                        }
                        String data = response.body();
                        if (data == null) {
                            Util.toast(mActivity, "反馈失败");
                            return;
                        }
                        try {
                            // Key a holds the status, and "1" means success, which finishes the
                            // host activity; for any other status key b holds the message shown.
                            JSONObject jsonObject = new JSONObject(data);
                            String status = jsonObject.getString("a");
                            if (status.equals("1")) {
                                Util.toast(mActivity, "反馈成功，请在我的举报和反馈中查看处理结果~");
                                mActivity.finish();
                            } else {
                                Util.toast(mActivity, "反馈失败：" + jsonObject.getString("b"));
                            }

                        } catch (JSONException e) {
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns the chosen paths under select_result. The trailing add tile is
        // removed, the photos are appended, and the add tile is put back only while there are
        // fewer than MAX_PHOTO entries; e.g. [p, add] plus two picks gives [p, p2, p3] with no add
        // tile.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == 1) {
                mListPhoto.remove(mListPhoto.size() - 1);
            }
            for (String image : images) {
                mListPhoto.add(new DealsellPhotoBean(2, image));
            }

            if (mListPhoto.size() < MAX_PHOTO) {
                mListPhoto.add(new DealsellPhotoBean(1, ""));
            }

            adapterPhoto.notifyDataSetChanged();
        }
    }
}
