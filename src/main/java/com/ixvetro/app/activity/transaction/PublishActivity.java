/*
 * Runs a form for publishing a buy or sell listing with pictures. Pictures picked through
 * ImageUtil come back in onActivityResult, which replaces the whole selection, rebuilds the
 * adapter's items and starts one asynchronous upload per picture. Each successful upload stores
 * the server's value in imgMap under the picture's local path. Publishing runs checkParam, then a
 * confirm dialog, then saveOrEditRecord, which joins the uploaded values with imgs and posts the
 * form. selectedList and items are kept index-aligned, so one adapter position addresses both.
 */
package com.ixvetro.app.activity.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.transaction.UpLoadMorePicAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ObjectBaseBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.entity.transaction.MediaEntity;
import com.ixvetro.app.enums.business.TransactionTypeEnum;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.ImageUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 交易发布信息
 */
public class PublishActivity extends BaseActivity {

    /**
     * Shows items; its add, delete and view callbacks report a position that is used directly as
     * an index into selectedList and items.
     */
    private UpLoadMorePicAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tvCount;
    private EditTextWithScrollView describe;
    private EditLayout publishType,title,price,address,phone,remark;
    /**
     * Pictures currently chosen, in the same order as items.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Latest picker result; it is copied into selectedList only when it is non-empty.
     */
    private List<LocalMedia> tmpSelectedList = new ArrayList<>();
    private Button btnPublish;
    /**
     * The adapter holds this same list instance, which onActivityResult clears and refills in
     * place.
     */
    List<MediaEntity> items;
    /**
     * Local path to the upload response's "obj" value, filled asynchronously. imgs reads only the
     * paths still in selectedList, so entries left by deleted pictures are never sent.
     */
    private Map<String,Object> imgMap = new HashMap<>();
    private String types;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {
        tvCount = (TextView) findViewById(R.id.tv_count);
        // The label reads "n/9", where n is the current picture count.
        tvCount.setText("0/9");
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action){
                    // Only the left button is handled, and it closes the screen.
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        mContext.finish();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The pictures are shown as a horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new UpLoadMorePicAdapter(mContext);
        adapter.updateItems(items);
        recyclerView.setAdapter(adapter);
        publishType = (EditLayout) findViewById(R.id.publishType);
        title = (EditLayout) findViewById(R.id.title);
        price = (EditLayout) findViewById(R.id.price);
        address = (EditLayout) findViewById(R.id.address);
        phone = (EditLayout) findViewById(R.id.phone);
        describe = (EditTextWithScrollView)findViewById(R.id.describe);
        remark = (EditLayout)findViewById(R.id.ramark);
        btnPublish = (Button) findViewById(R.id.btn_publish);
    }

    @Override
    public void initLoad() {
        // With extras, the caller fixes the transaction type; without extras, the user picks it
        // from the list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
           types =  bundle.getString("types");
            // Any "types" value other than the SALE or PURCHASE value closes the screen before the
            // form can be used.
            if (!TransactionTypeEnum.SALE.getValue().equals(types) &&
                    !TransactionTypeEnum.PURCHASE.getValue().equals(types)){
                ToastUtil.showShort(mContext,"参数异常!");
                finish();
                return;
            }
            if (TransactionTypeEnum.SALE.getValue().equals(types)){
                // Integer.parseInt requires the enum value to be numeric; a non-numeric value
                // would throw NumberFormatException here.
                publishType.setSingleItems(Integer.parseInt(TransactionTypeEnum.SALE.getValue()),
                        TransactionTypeEnum.getArrays());
            }else{
                publishType.setSingleItems(Integer.parseInt(TransactionTypeEnum.PURCHASE.getValue()),
                        TransactionTypeEnum.getArrays());
            }
            // Once the type is set from the intent, the user cannot change it.
            publishType.setEditAble(false);
        } else {
            // 从交易记录发布：由用户选择求购或出售
            publishType.setSingleItems(TransactionTypeEnum.getArrays());
        }
    }

    @Override
    public void setListener() {
        adapter.setOnItemAddClickListener(new UpLoadMorePicAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAdd(int postion) {
                // The current paths are handed to the picker, and its result arrives in
                // onActivityResult, which replaces the whole selection.
                ImageUtil.selectImages(mContext,ImageUtil.localMediaToPaths(selectedList));
            }
        });
        adapter.setOnItemDelClickListener(new UpLoadMorePicAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDel(final int postion) {
                DailogUtil.showDialog(mContext, "温馨提示", "确定要删除图片吗?", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // The same index is removed from both lists to keep them aligned; imgMap
                        // is left as it is.
                        selectedList.remove(postion);
                        items.remove(postion);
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
            public void onItemView(int postion) {
                // The position also indexes selectedList, because the two lists stay aligned.
                ImageUtil.previewImages(mContext,ImageUtil.localMediaToPaths(selectedList),postion);
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Invalid input stops here with a toast, before the confirm dialog appears.
               if (!checkParam()){
                   return;
               }
                DailogUtil.showDialog(mContext, "温馨提示", "确定要修改发布吗?", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        saveOrEditRecord();
                        return false;
                    }
                });
            }
        });
    }


    /**
     * 发布信息
     */
    private void saveOrEditRecord() {

        // A null result means a picture has no server value yet; the toast has already been shown,
        // so nothing is sent and the progress dialog never opens.
        String imgs = imgs(mContext, selectedList, imgMap);
        if (imgs == null){
            return;
        }
        Map<String,String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID) ;
        // The same type value is sent under both "types" and "type".
        params.put("types",publishType.getContent());
        params.put("type",publishType.getContent());
        params.put("title",title.getContent());
        params.put("ramark",remark.getContent());
        params.put("address",address.getContent());
        params.put("phone",phone.getContent());
        params.put("describe",describe.getText().toString());
        params.put("price",price.getContent());
        params.put("imgs",imgs);

        // The progress dialog is dismissed in both onFailure and onResponse.
        showProgressDialog();
        OkhttpUtil.okHttpPost("https://www.app.example/web/front/buy/saveOrUpdateBuy", params, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                String data = "";

                try {
                    // If reading the body fails, an empty string is passed on to onResponse.
                    data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                dimissProgressDialog();
                try {
                    // A body that does not parse into a bean ends in the catch below, which only
                    // prints the trace, so the user sees no message.
                    ObjectBaseBean<TransactionPurchaseBean> bean = JSON.parseObject((String) response,
                            new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>(){}.getType());
                    if (bean.isSuccess()){
                        ToastUtil.showShort(mContext,"发布成功!");
                        // RESULT_OK tells the caller that a listing was saved.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        ToastUtil.showShort(mContext,bean.getMsg());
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
        // This runs for every request and result code. A null or empty result leaves the current
        // selection, items and count unchanged.
        tmpSelectedList = PictureSelector.obtainMultipleResult(data);
        JSON.toJSONString(tmpSelectedList);
        if (tmpSelectedList != null && tmpSelectedList.size() > 0){
            selectedList.clear();
            selectedList.addAll(tmpSelectedList);
            items.clear();
            // Every selected picture is uploaded again, including ones uploaded before, and each
            // success overwrites its imgMap entry.
            for (int i = 0 ; i < selectedList.size();i++){
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.setLocalPath(selectedList.get(i).getPath());
                // The upload finishes later, so until it does, imgs finds no value for this path
                // and blocks publishing.
                uploadPicture(mContext, selectedList.get(i), imgMap);
                items.add(mediaEntity);
            }
            adapter.updateItems(items);
            tvCount.setText(items.size() + "/9");
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The server values of the pictures joined by commas, in selection order; null after a toast
     * while a picture has none yet.
     */
    static String imgs(Context mContext, List<LocalMedia> selectedList, Map<String,Object> imgMap) {
        String imgs = "";
        // With no pictures selected the loop is skipped and "" is returned, so a listing can be
        // published without images.
        if (selectedList.size() > 0){
            for (LocalMedia media : selectedList){
                if (imgMap.containsKey(media.getPath())){
                    imgs = imgs + imgMap.get(media.getPath()) + ",";
                }else{
                    ToastUtil.showShort(mContext,"图片在上传中，请待会再提交!");
                    return null;
                }
            }
        }
        // For example, with server values a and b the loop builds "a,b,", and removing the last
        // character gives "a,b".
        return !"".equals(imgs) ? imgs.substring(0,imgs.length() - 1) : "";
    }

    /**
     * 上传图片
     */
    static void uploadPicture(final Context mContext, final LocalMedia localMedia, final Map<String,Object> imgMap){
        File imgFile  = new File(localMedia.getPath());
        Map<String,String> param = new ArrayMap<>();
        param.put("customerId", ConstantUtils.UID);
        // The file is posted with customerId. The result is handled entirely in onParseResponse,
        // so onResponse is left empty.
        OkhttpUtil.okHttpUploadFile("https://www.app.example/web/front/img/upload_map1", imgFile, "file", "image", param, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response.body().string());
                    Log.e("图片上传",JSONObject.toJSONString(jsonObject));
                    // A value is stored only when "success" is true. The key is the local path,
                    // the same key that imgs looks up.
                    if (jsonObject.getBoolean("success"))
                        imgMap.put(localMedia.getPath(),jsonObject.getString("obj"));
                    else
                        ToastUtil.showShort(mContext,"上传失败");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the path stays out of imgMap, so publishing stays blocked until the
                // picture is deleted or picked again, which starts a new upload.
                ToastUtil.showShort(mContext,"上传失败");
                Log.e("上传失败",e.getMessage());
            }

            @Override
            public void onResponse(Object response) {

            }
        });
    }


    /**
     * Only the type (求购 or 出售), the title and the phone are required; every other field may be empty.
     */
    private boolean checkParam(){

        // When the type came from the intent it always passes; when it did not, this check catches
        // a type the user has not chosen.
        if (!TransactionTypeEnum.SALE.getValue().equals(publishType.getContent()) &&
                !TransactionTypeEnum.PURCHASE.getValue().equals(publishType.getContent())){
            ToastUtil.showShort(mContext,"请选择交易类型!");
            return false;
        }
        // The title and then the phone must be non-empty. Only the first missing field is
        // reported.
        if (TextUtils.isEmpty(title.getContent())){
            ToastUtil.showShort(mContext,"请填写标题!");
            return false;
        }
        if(TextUtils.isEmpty(phone.getContent())){
            ToastUtil.showShort(mContext,"请填写手机号码!");
            return false;
        }
        return true;
    }

}
