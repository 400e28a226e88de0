/*
 * Shows a two-level picker dialog: a vertical list of parent beans on the left and a three-column
 * grid of the chosen parent's children on the right. Both sides use SecondLinkLeftAdapter. A click
 * on the left swaps the data on the right. The confirm button requires a selection on the right,
 * then passes that index and bean to the caller's callback and closes the dialog. The layout comes
 * from the mutable static SECOND_LINK_LAYOUT, which must contain rv_left, rv_right and btnConfirm.
 */
package com.ixvetro.app.util.filter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.util.ToastUtil;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SecondLinkUtil {
    /**
     * This is public and not final, so reassigning it changes the layout for every later call; a
     * replacement layout that lacks rv_right, rv_left or btnConfirm makes findViewById return null
     * inside onBind.
     */
    public static int SECOND_LINK_LAYOUT = R.layout.layout_second_link;//布局id 可修改布局

    /**
     * 二级联动
     * @param activity 上下文
     * @param datas 数据集合
     * @param callBack 回调
     */
    public static void setSecondLink(BaseActivity activity, List<SecondLinkBean> datas,SecondLinkCallBack callBack){
        // An empty list is rejected here because onBind reads datas.get(0) without checking.
        if (null == activity || null == datas || datas.isEmpty()){
            return;
        }

        CustomDialog.build(activity, SECOND_LINK_LAYOUT, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    RecyclerView rv_right = v.findViewById(R.id.rv_right);
                    // The right adapter starts with an empty list and receives the first parent's
                    // children a few lines below.
                    SecondLinkLeftAdapter adapterRight = new SecondLinkLeftAdapter(activity,new ArrayList<SecondLinkBean>());//右边adapter
                    rv_right.setLayoutManager(new GridLayoutManager(activity,3));
                    rv_right.setAdapter(adapterRight);

                    RecyclerView rv = v.findViewById(R.id.rv_left);
                    SecondLinkLeftAdapter adapter = new SecondLinkLeftAdapter(activity,datas);//左边adapter
                    // datas is not empty (checked above): the dialog opens with item 0 selected.
                    adapter.setSelected(0);
                    // The dialog opens showing the children of parent 0, which matches the left
                    // selection made on the line above.
                    adapterRight.setDataList(datas.get(0).getChild());

                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rv.setLayoutManager(manager);

                    rv.setAdapter(adapter);

                    adapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                        @Override
                        public void itemClick(int position) {
                            // The left adapter's selected index is compared with the clicked
                            // position. For example, with 0 selected, a click on 2 clears the
                            // right selection and shows datas.get(2)'s children, while a second
                            // click on 0 changes nothing but the toast.
                            if (adapter.getSelectedIndex() != position){
                                // The right selection is reset before the list is swapped, so an
                                // old index cannot point into the new children list.
                                adapterRight.resetSelected();//刷新右边数据
                                List<SecondLinkBean> child =  datas.get(position).getChild();//刷新右边数据
                                // A null child list empties the right-hand side.
                                if (null != child){
                                    adapterRight.setDataList(child);
                                } else {
                                    adapterRight.setDataList(new ArrayList<SecondLinkBean>());
                                }
                            }
                            ToastUtil.showShort(activity,"点击左边：" + position);
                        }
                    });
                    adapterRight.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                        @Override
                        public void itemClick(int position) {
                            adapterRight.getDataList().get(position);
                        }
                    });

                    Button btnConfirm = v.findViewById(R.id.btnConfirm);
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //处理结果
                            if (adapterRight.getSelectedIndex() == -1){
                                ToastUtil.showShort(activity,"请选择!");
                                return;
                            }
                            if (null != callBack){
                                // The index is a position in the currently shown children list,
                                // not in datas.
                                callBack.confirmCallback(adapterRight.getSelectedIndex(),
                                        adapterRight.getSelectedBean());
                            }
                            // The dialog closes after the callback runs, and it still closes when
                            // callBack is null.
                            dialog.doDismiss();//取消弹窗
                        }
                    });
                }
            }).setCancelable(true).show();
    }

    /**
     * 结果回调
     */
    public interface SecondLinkCallBack{
        /**
         * index is the position in the right-hand list and bean is the child at that position.
         */
        void confirmCallback(int index,SecondLinkBean bean);
    }
}
