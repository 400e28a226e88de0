/*
 * Shows the detail of a single purchase record. initView reads a serializable record, a title, a
 * tag and a phone flag from the launching intent's extras and puts the title on the title bar.
 * convertEntity then turns them into one RecordDetailEntity, which a HeaderAdapter renders in a
 * vertical list. Everything shown comes from those extras, and no request is made.
 */
package com.ixvetro.app.activity.transaction;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.transaction.HeaderAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
import com.ixvetro.app.entity.transaction.RecordDetailEntity;
import com.ixvetro.app.util.ParseUtil;
import com.ixvetro.app.util.StringUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordDetailActivity extends BaseActivity {

    private CommonTitleBar commonTitleBar;
    private RecyclerView mRvHome;
    private List<DetailRvItemImage> dataList = new ArrayList<>();
    private HeaderAdapter mAdapter;
    private TransactionPurchaseBean mData;
    /**
     * These three fields are copied from the extras in initView and passed through unchanged to
     * the entity. If no extras arrive they keep the Java defaults of 0, null and false.
     */
    private int tag;
    private String title;
    private boolean isGetPhone;

    @Override
    public void initView() {
        commonTitleBar = findViewById(R.id.titlebar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    mContext.finish();
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Extras are optional here. Without them every field stays at its default, and the title
        // goes through StringUtil.notNullStr before it is displayed.
        if (bundle != null) {
            mData = (TransactionPurchaseBean) bundle.getSerializable("data");
            title = bundle.getString("title");
            tag = bundle.getInt("tag");
            isGetPhone = bundle.getBoolean("isGetPhone");
        }
        commonTitleBar.getCenterTextView().setText(StringUtil.notNullStr(title));

        mRvHome = findViewById(R.id.listview);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(this);
        mRvHome.setLayoutManager(layoutMgr);
        mAdapter = new HeaderAdapter();
        // The entity is built before setAdapter, so the adapter already holds its content when it
        // is attached to the list.
        mAdapter.setDataList(mContext, convertEntity());
        mRvHome.setAdapter(mAdapter);
    }

    @Override
    public void initLoad() {
        initData();
    }

    /**
     * Copies the record's fields into a RecordDetailEntity and turns its comma-separated imgs1
     * string into image items. It reads mData directly, so it has to run after the "data" extra
     * has been read in initView.
     */
    private RecordDetailEntity convertEntity() {
        RecordDetailEntity entity = new RecordDetailEntity();
        // Java's split keeps inner empty strings but drops trailing ones. For example,
        // "a.jpg,,b.jpg" gives three parts, the empty middle part is skipped, and two images
        // result. An empty imgs1 gives one empty part and therefore no images.
        List<String> imgList = Arrays.asList(mData.getImgs1().split(","));
        List<DetailRvItemImage> images = new ArrayList<>();
        for (String url : imgList) {
            if (url.isEmpty()) {
                continue;
            }
            DetailRvItemImage image = new DetailRvItemImage();
            // Each path goes through ParseUtil.parseImgUrl and is then prefixed with a fixed host
            // to form an absolute URL.
            image.setImageUrl("http://www.app.example" + ParseUtil.parseImgUrl(url));
            images.add(image);
        }


        entity.setTag(tag);
        entity.setTopTitle(title);
        entity.setImgList(images);
        entity.setPhone(mData.getPhone());
        // Some fields change names on the way across: address becomes city, createTime becomes
        // updateTime, describe becomes reason and price becomes money.
        entity.setCity(mData.getAddress());
        entity.setUpdateTime(mData.getCreateTime());
        entity.setReason(mData.getDescribe());
        entity.setMoney(mData.getPrice());
        entity.setTitle(mData.getTitle());
        entity.setGetPhone(isGetPhone);
        return entity;
    }

    private void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_detail;
    }
}
