/*
 * Builds a game feedback form with these parts: a game name with live search suggestions, a
 * feedback type picked in a two-column grid, up to three screenshots, a contact field and a
 * numeric captcha shown on screen. lazyLoad wires every widget and starts loading the feedback
 * types from the server, and the photo picker's result comes back through onActivityResult.
 * btnSubmit checks the fields in order and, if all pass, hands the picked photo files to
 * commitCommet. That method posts everything as a multipart request and finishes the activity on
 * success. mListPhoto and payWayList are shared between their adapters and these callbacks and are
 * changed in place.
 */
package com.box.aiqu.fragment.function;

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

import com.box.aiqu.R;
import com.box.aiqu.adapter.deal.DealsellPhotoAdapter;
import com.box.aiqu.adapter.func.ReportTypeAdapter;
import com.box.aiqu.adapter.main.SearchAdapter;
import com.box.aiqu.db.SaveUserInfoManager;
import com.box.aiqu.domain.AllSearchResult;
import com.box.aiqu.domain.DealsellPhotoBean;
import com.box.aiqu.domain.EventCenter;
import com.box.aiqu.domain.PayWayResult;
import com.box.aiqu.domain.ReportTypeResult;
import com.box.aiqu.fragment.LazyLoadFragment;
import com.box.aiqu.network.API;
import com.box.aiqu.network.NetWork;
import com.box.aiqu.network.OkHttpClientManager;
import com.box.aiqu.util.RxCaptcha;
import com.box.aiqu.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.ImageSelectorActivity;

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

    /**
     * Upper bound on picked photos; getMaxSelectCount subtracts the photos already in mListPhoto
     * from it.
     */
    private final int MAX_PHOTO = 3;
    private int REQUEST_CODE = 10;
    /**
     * Backs the photo grid. Flag 2 entries are picked photos with a file path. A flag 1 entry with
     * an empty path is the add button, kept as the last item while fewer than MAX_PHOTO items are
     * shown.
     */
    private List<DealsellPhotoBean> mListPhoto;
    @BindView(R.id.et_yzm)
    EditText yzmEt;
    @BindView(R.id.et_me_contact)
    EditText meContactEt;
    @BindView(R.id.et_game_name)
    EditText gameNameEt;
    @BindView(R.id.et_content)
    EditText contentEt;
    @BindView(R.id.tv_phone_type)
    TextView tvPhoneType;
    @BindView(R.id.tv_yzm)
    TextView tvYzm;
    private RecyclerView recyclerPhoto;
    private DealsellPhotoAdapter adapterPhoto;
    @BindView(R.id.type_gv)
    GridView mPayWayRv;
    private ReportTypeAdapter payWayAdapter;
    private List<PayWayResult.DataBean> payWayList = new ArrayList<>();
    /**
     * Type text sent with the request. It is set to the first type when the types load and changed
     * by taps on the grid.
     */
    private String currentType;
    @OnClick(R.id.btn_commit)
    public void btnSubmit() {
        // Checks run in this order, and the first one that fails shows its message and stops the
        // submit. The typed captcha must equal the code in tvYzm exactly.
        if (TextUtils.isEmpty(gameNameEt.getText().toString()))
            Util.toast(mActivity, "游戏名不能为空");
        else if (TextUtils.isEmpty(contentEt.getText().toString()))
            Util.toast(mActivity, "反馈内容不能为空");
        else if (TextUtils.isEmpty(yzmEt.getText().toString()))
            Util.toast(mActivity, "验证码不能为空");
        else if (TextUtils.isEmpty(meContactEt.getText().toString()))
            Util.toast(mActivity, "qq号不能为空");
        else if (!tvYzm.getText().toString().equals(yzmEt.getText().toString()))
            Util.toast(mActivity, "验证码不正确");
        else {
            // Picked photos always sit before the trailing add button, so the first count items
            // are exactly the flag 2 entries.
            int count = getPhotoCount();
            File []files=new File[count];
            for (int i = 0; i < count; i++) {
                files[i]= new File( mListPhoto.get(i).getPath());
            }
                commitCommet(files);
        }
    }
    @Override
    protected void lazyLoad() {
        mListPhoto = new ArrayList<>();
        // The list starts with only the add button.
        mListPhoto.add(new DealsellPhotoBean(1, ""));
        adapterPhoto = new DealsellPhotoAdapter(R.layout.item_deal_sell_photo, mListPhoto);
        recyclerPhoto = (RecyclerView) findViewById(R.id.recycler_photo);
        recyclerPhoto.setAdapter(adapterPhoto);
        recyclerPhoto.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapterPhoto.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_photo:
                        // Only the add button opens the picker, and it asks for at most the free
                        // slots. For example, with two photos picked it asks for 3 - 2 = 1.
                        if (mListPhoto.get(position).getFlag() == 1) {
                            if (getMaxSelectCount() < 1)
                                Toast.makeText(mActivity, "已经超出最大选择图片数", Toast.LENGTH_SHORT).show();
                            else {
                                ImageSelectorActivity.openActivity(mActivity, REQUEST_CODE, false, false, false, getMaxSelectCount(), null);
                            }

                        }

                        break;
                    case R.id.image_delete:
                        // After a photo is removed, the add button is appended if the last item is
                        // not already one. For example, deleting one of three photos leaves two
                        // and brings the button back.
                        if (mListPhoto.get(position).getFlag() == 2) {
                            mListPhoto.remove(position);
                            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() != 1) {
                                mListPhoto.add(new DealsellPhotoBean(1, ""));
                            }
                            adapterPhoto.notifyDataSetChanged();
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
                // Single choice: the tapped type gets D set to "1" and becomes currentType, and
                // every other type gets "0".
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

        tvPhoneType.setText("手机型号：" + Build.MODEL);
        // Generates the numeric code that btnSubmit compares the typed captcha against.
        tvYzm.setText(RxCaptcha.getInstance(RxCaptcha.TYPE.NUMBER).createCode());

        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.rv_game);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Suggestion list shared with the search callback, which clears and refills it on each
        // response.
        List<AllSearchResult.ListsBean> data=new ArrayList<>();
        SearchAdapter searchAdapter=new SearchAdapter(R.layout.item_search,data);
        searchAdapter.bindToRecyclerView(recyclerView);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // canShowRv is cleared before setText so that the text watcher, which also fires
                // for this programmatic change, skips the search. As a result, choosing a
                // suggestion does not reopen the list.
                canShowRv = false;
                recyclerView.setVisibility(View.GONE);
                gameNameEt.setText(data.get(position).getGamename());
            }
        });
        gameNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name hides the suggestions without sending a request.
                if (TextUtils.isEmpty(s.toString())) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    if (canShowRv)
                        NetWork.getInstance().requestSearchUrl(s.toString(), new OkHttpClientManager.ResultCallback<List<AllSearchResult.ListsBean>>() {
                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(List<AllSearchResult.ListsBean> response) {
                                // Old suggestions are cleared on every response; a null or empty
                                // response hides the list.
                                data.clear();
                                if (response == null || response.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    searchAdapter.notifyDataSetChanged();
                                    return;
                                }
                                if (response.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                data.addAll(response);
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    // The flag is reset here, so only the one edit caused by picking a suggestion
                    // is skipped and later typing searches again.
                    canShowRv = true;

                }
            }
        });
        getReportType();
    }

    /**
     * False only between picking a suggestion and the text change that pick causes.
     */
    private boolean canShowRv = true;

    private void getReportType() {
        NetWork.getInstance().getReportType(new OkHttpClientManager.ResultCallback<ReportTypeResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ReportTypeResult response) {
                // Only a response whose a field is "1" is used; anything else leaves the grid as
                // it was.
                if (response == null || !"1".equals(response.getA()))
                    return;
                // The types replace any loaded before, so a second load does not list them twice.
                payWayList.clear();
                for (int i = 0; i < response.getC().size(); i++) {
                    PayWayResult.DataBean bean = new PayWayResult.DataBean();
                    bean.setB((String) response.getC().get(i));
                    // The first type is preselected, so currentType has a value even if the user
                    // never taps the grid.
                    if (i == 0) {
                        currentType = bean.getB();
                        bean.setD("1");
                    } else
                        bean.setD("0");
                    payWayList.add(bean);
                }
                payWayAdapter.notifyDataSetChanged();

            }
        });
    }

    private int getMaxSelectCount() {
        return MAX_PHOTO - getPhotoCount();
    }

    /**
     * Counts only flag 2 entries, so the add button is never counted.
     */
    private int getPhotoCount() {
        int count = 0;
        for (int i = 0; i < mListPhoto.size(); i++) {
            if (mListPhoto.get(i).getFlag() == 2)
                count++;
        }
        return count;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_game_feed_back;
    }

    public void commitCommet(File []files ) {
        showLoadingDialog();
        // One part per file, each under the field name report_image[]. With no photos the array is
        // empty.
        MultipartBody.Part []parts=new MultipartBody.Part[files.length];
      int index=0;
        for (File f:files
             ) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            String key = "report_image[]" ;
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, f.getName(), requestBody);
            parts[index]=part;
            index++;
        }
        // Sends the game name, device model, selected type, content, contact and the uid stored in
        // SaveUserInfoManager, in that order, followed by the photo parts.
        API.Retrofit().gameFeedback(
                gameNameEt.getText().toString(),
                Build.MODEL,
                 currentType,
                contentEt.getText().toString(),
                meContactEt.getText().toString(),
                SaveUserInfoManager.getInstance(mActivity).get("uid"),
                parts
        ).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loading dialog is closed on every path, success or failure, before any
                // message is shown.
                dismissLoadingDialog();
                if (response == null || response.body() == null) {
                    Util.toast(mActivity, "反馈失败");
                    return;
                }
                String str = response.body();
                try {
                    JSONObject object = new JSONObject(str);
                    // The reply is JSON whose a field is "1" on success. Otherwise its b field is
                    // shown as the reason.
                    if (object.getString("a").equals("1")) {
                        Util.toast(mActivity, "反馈成功，请在我的举报和反馈中查看处理结果~");
                        mActivity.finish();
                    } else
                        Util.toast(mActivity, "反馈失败：" + object.getString("b"));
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_CODE that carries data is accepted; select_result holds the
        // picked paths.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> imagePath = data.getStringArrayListExtra("select_result");
            // 删除最后一个“继续添加”按钮的item
            if (mListPhoto.get(mListPhoto.size() - 1).getFlag() == 1) {
                mListPhoto.remove(mListPhoto.size() - 1);
            }

            for (String path : imagePath) {
                mListPhoto.add(new DealsellPhotoBean(2, path));
            }
            // Trace: one photo plus the add button, then two more picked. The button is removed,
            // two paths are appended to make three photos, and no button comes back because the
            // size has reached MAX_PHOTO.
            if (mListPhoto.size() < MAX_PHOTO) {
                mListPhoto.add(new DealsellPhotoBean(1, ""));
            }

            adapterPhoto.notifyDataSetChanged();
        }
    }

}
