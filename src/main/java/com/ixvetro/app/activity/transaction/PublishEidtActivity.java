/*
 * Shows one transaction record handed over by the caller and, in edit mode, lets the user change
 * its fields and pictures, delete it, or post the changes. initLoad reads the "editType" and
 * "data" extras, fills the form and picture strip through loadData, and then resetData shows or
 * hides the delete text and the edit button. Pictures are held in two index-aligned lists:
 * selectedList for the picker and preview, and items for the adapter. imgMap maps each shown path
 * to the value sent in "imgs". Picking, deleting and previewing go through adapter callbacks and
 * onActivityResult, and saving or deleting posts a form and closes the screen with RESULT_OK when
 * the server reports success.
 */
package com.ixvetro.app.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.transaction.UpLoadMorePicAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ObjectBaseBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.entity.transaction.MediaEntity;
import com.ixvetro.app.enums.EditTypeEnum;
import com.ixvetro.app.enums.PublishTypeEnum;
import com.ixvetro.app.enums.business.TransactionTypeEnum;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.ImageUtil;
import com.ixvetro.app.util.ParseUtil;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.EditLayout;
import com.ixvetro.app.view.EditTextWithScrollView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发布查看编辑
 */
public class PublishEidtActivity extends BaseActivity {

    private CommonTitleBar commonTitleBar; //顶部bar
    private Button btnEdit;
    private RecyclerView recyclerView;
    /**
     * Mode string from the "editType" extra, compared with EditTypeEnum names in resetData; it
     * stays null when the intent has no extras.
     */
    public String editType;
    private TextView tvCount;

    private List<LocalMedia> selectedList = new ArrayList<>(); //所有图片列表，包含远程地址
    /**
     * Receives the picker's latest result and is copied into selectedList only when it is
     * non-empty.
     */
    private List<LocalMedia> tmpSelectedList = new ArrayList<>();
    /**
     * Passed to the picker as the selection limit; the counter texts use the same 9 as a literal.
     */
    private int maxSelectImgCount = 9; //最大照片数量

    private UpLoadMorePicAdapter adapter;
    /**
     * Kept in the same order as selectedList, so one adapter position indexes both lists.
     */
    private List<MediaEntity> items; //装入adapter的集合
    /**
     * Full remote URLs built in loadData. They are used for the first counter value and to choose
     * the toast text when a picture is deleted.
     */
    private List<String> remoteImgList = new ArrayList<>();
    private Map<String, Object> imgMap = new HashMap<>(); //图片地址 -> 提交的值(远程图片为原值，本地图片为上传结果)

    private EditLayout publishType;
    private EditLayout title;
    private EditLayout price;
    private EditLayout address;
    private EditLayout phone;
    private EditLayout remark;
    private EditTextWithScrollView describe;

    /**
     * Supplies id, types and type to the save request and the id to the delete request, so the
     * record is updated rather than created.
     */
    private TransactionPurchaseBean mData; //上页传过来的数据,

    @Override
    public void initView() {
        tvCount = findViewById(R.id.tv_count);
        // Placeholder count until loadData writes the number of stored pictures.
        tvCount.setText("0/9");
        commonTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The same list instance is filled later by loadData and onActivityResult, and it is
        // handed to the adapter again after each change.
        items = new ArrayList<>();
        adapter = new UpLoadMorePicAdapter(mContext);
        adapter.updateItems(items);
        recyclerView.setAdapter(adapter);

        btnEdit = findViewById(R.id.btn_edit);
        publishType = findViewById(R.id.publishType);
        title = findViewById(R.id.title);
        price = findViewById(R.id.price);
        address = findViewById(R.id.address);
        phone = findViewById(R.id.phone);
        describe = findViewById(R.id.describe);
        remark = findViewById(R.id.ramark);

    }

    @Override
    public void initLoad() {
        // loadData reads mData without a null check, so callers must pass a serializable "data"
        // extra.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            editType = bundle.getString("editType");
            mData = (TransactionPurchaseBean) bundle.getSerializable("data");
        }
        loadData();
        resetData();
    }

    private void resetData() {
        // Only EDIT shows the delete text and the save button; VIEW and any other or missing value
        // hide both.
        if (EditTypeEnum.VIEW.getName().equals(editType)) {
            commonTitleBar.getRightTextView().setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
        } else if (EditTypeEnum.EDIT.getName().equals(editType)) {
            commonTitleBar.getRightTextView().setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            commonTitleBar.getRightTextView().setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Stored images are one comma-separated string. For example, "a.jpg,,b.jpg" splits into
        // three parts, the empty part is skipped, and two remote pictures are added, giving the
        // counter "2/9".
        List<String> filePathList = Arrays.asList(mData.getImgs1().split(","));
        List<LocalMedia> imageList = new ArrayList<>();
        for (String path : filePathList) {
            if (path.isEmpty()) {
                continue;
            }
            // The parsed path is appended to the fixed host to form the display URL. That URL is
            // the imgMap key and the LocalMedia path, and the stored path is the value, so saving
            // can send it back unchanged.
            String uri = "http://www.app-host.example" + ParseUtil.parseImgUrl(path);
            MediaEntity mediaEntity = new MediaEntity();
            mediaEntity.setLocalPath(uri);
            mediaEntity.setRemoteImg(true);
            items.add(mediaEntity);
            remoteImgList.add(uri);
            imgMap.put(uri, path);

            // A matching LocalMedia keeps selectedList aligned with items for preview and for the
            // picker's current selection.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(uri);
            selectedList.add(localMedia);
        }
        // Only a SALE record selects PUBLISH in the type selector; any other types value selects
        // PURCHASE. The selector is then locked, so the type cannot be changed on this screen.
        if (TransactionTypeEnum.SALE.getValue().equals(mData.getTypes())) {
            publishType.setSingleItems(PublishTypeEnum.PUBLISH.getValue(), TransactionTypeEnum.getArrays());
        } else {
            publishType.setSingleItems(PublishTypeEnum.PURCHASE.getValue(), TransactionTypeEnum.getArrays());
        }
        publishType.setEditAble(false);
        title.setContent(mData.getTitle());
        price.setContent(mData.getPrice());
        address.setContent(mData.getAddress());
        phone.setContent(mData.getPhone());
        remark.setContent(mData.getRamark());
        describe.setText(mData.getDescribe());
        tvCount.setText(remoteImgList.size() + "/9");
        adapter.updateItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    mContext.finish();
                }
            }
        });
        // The back icon gets its own click listener, which also just closes the screen.
        commonTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemAddClickListener(new UpLoadMorePicAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAdd(int pos) {
                // The picker gets the current paths and the limit, and its choice comes back
                // through onActivityResult.
                ImageUtil.selectImages(mContext, maxSelectImgCount, ImageUtil.localMediaToPaths(selectedList));
            }
        });

        adapter.setOnItemDelClickListener(new UpLoadMorePicAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDel(int pos) {
                DailogUtil.showDialog(mContext, "温馨提示", "确定要删除图片吗?", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The path is read before removal and is compared with remoteImgList only
                        // to choose the toast text; remoteImgList and imgMap keep their entries.
                        LocalMedia media = selectedList.get(pos);
                        if (remoteImgList.contains(media.getPath())) {
                            ToastUtil.showShort(PublishEidtActivity.this, "删除远程图片");
                        } else {
                            ToastUtil.showShort(PublishEidtActivity.this, "删除本地图片");
                        }
                        // Removing the same position from both lists keeps them aligned, and the
                        // counter is then recomputed from items.
                        selectedList.remove(pos);
                        items.remove(pos);
                        adapter.updateItems(items);
                        adapter.notifyDataSetChanged();
                        tvCount.setText(items.size() + "/9");
                        return false;
                    }
                });
            }
        });

        adapter.setOnItemViewClickListener(new UpLoadMorePicAdapter.OnItemViewClickListener() {
            @Override
            public void onItemView(int pos) {
                // The preview uses selectedList with the adapter position, which relies on the two
                // lists staying aligned.
                ImageUtil.previewImages(mContext, ImageUtil.localMediaToPaths(selectedList), pos);
            }
        });

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The right-hand title text acts as delete, and resetData makes it visible only in
                // EDIT mode.
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    DailogUtil.showDialog(mContext, "温馨提示", "确定要删除吗?", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            deleteRecord();
                            return false;
                        }
                    });
                }
            }
        });

        btnEdit.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DailogUtil.showDialog(mContext, "温馨提示", "确定要修改发布吗?", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        saveOrEditRecord();
                        return false;
                    }
                });
            }
        }));
    }

    /**
     * 保存或修改
     */
    private void saveOrEditRecord() {
        // PublishActivity.imgs builds the "imgs" value from the selection and imgMap. A null
        // result stops the save before any request is sent.
        String imgs = PublishActivity.imgs(mContext, selectedList, imgMap);
        if (imgs == null) {
            return;
        }
        // id, types and type come from the original record, and the remaining fields come from the
        // form widgets.
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("id", mData.getId());
        map.put("types", mData.getTypes());
        map.put("type", mData.getType());
        map.put("title", title.getContent());
        map.put("ramark", remark.getContent());
        map.put("address", address.getContent());
        map.put("phone", phone.getContent());
        map.put("describe", describe.getText().toString());
        map.put("price", price.getContent());
        map.put("imgs", imgs);

        // The progress dialog shown here is dismissed in both onFailure and onResponse.
        showProgressDialog();
        OkhttpUtil.okHttpPost("https://www.app-host.example/web/front/buy/saveOrUpdateBuy", map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                // If reading the body throws an IOException, an empty string is returned, and the
                // exception thrown while handling it in onResponse is caught and only logged.
                String result = "";
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                dimissProgressDialog();
                try {
                    String responseData = (String) response;
                    ObjectBaseBean<TransactionPurchaseBean> bean = JSON.parseObject(responseData, new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>() {
                    }.getType());
                    // On success RESULT_OK tells the caller to reload. On failure the screen stays
                    // open with the edited values.
                    if (bean.isSuccess()) {
                        ToastUtil.showShort(mContext, "修改记录成功!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShort(mContext, "修改记录失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除
     */
    private void deleteRecord() {
        Map<String, String> map = new ArrayMap<>();
        // The record id is sent in the URL path, so the form body is empty.
        OkhttpUtil.okHttpPost("https://www.app-host.example/web/front/buy/doDelete/" + mData.getId(), map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                String result = "";
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                dimissProgressDialog();
                try {
                    String responseData = (String) response;
                    ObjectBaseBean<TransactionPurchaseBean> bean = JSON.parseObject(responseData, new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>() {
                    }.getType());
                    if (bean.isSuccess()) {
                        ToastUtil.showShort(mContext, "删除记录成功!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShort(mContext, "删除记录失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returned picker result replaces the whole
        // selection; a null or empty result leaves the current pictures as they are.
        tmpSelectedList = PictureSelector.obtainMultipleResult(data);
        LogUtils.d("选择图片路径：" + JSON.toJSONString(tmpSelectedList));

        if (tmpSelectedList != null && tmpSelectedList.size() > 0) {
            selectedList.clear();
            selectedList.addAll(tmpSelectedList);
            items.clear();
            for (int i = 0; i < selectedList.size(); i++) {
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.setLocalPath(selectedList.get(i).getPath());
                if (selectedList.get(i).getPath().contains("http://")) {
                    mediaEntity.setRemoteImg(true);
                } else {
                    PublishActivity.uploadPicture(mContext, selectedList.get(i), imgMap);
                }
                items.add(mediaEntity);
            }
            adapter.updateItems(items);
            tvCount.setText(items.size() + "/9");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_edit;
    }

}
