/*
 * Provides a titled form row that, depending on the editType attribute, shows either an EditText
 * for typed input or a read-only text line, which can also act as a single-choice picker. The
 * constructors read the EditLayout styled attributes, add layout_edit as the only child and copy
 * the attributes into fields. initState then sets visibility, input type, hint and length limit,
 * and initContent fills the title and text. In single-select mode a tap on the row opens an
 * AlertDialog over the items given to setSingleItems, and the choice is kept in fields that
 * getContent and getSingleSelectList read.
 */
package com.ixvetro.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.ixvetro.app.R;
import com.ixvetro.app.enums.EditInputTypeEnum;
import com.ixvetro.app.enums.WidgetEditTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class EditLayout extends LinearLayout{

    /**
     * -1 stands for no length limit; only a contentLength above 0 installs a LengthFilter.
     */
    private int DEFAULT_CONTENT_LENGTH = -1;

    /**
     * Read again on every tap in single-select mode, so setEditAble still takes effect after
     * construction.
     */
    private boolean editAble = true;

    private TextView tvTitle;

    private boolean start = false;
    private TextView tvStart;

    private EditText etContent;

    private Context mContext;

    private TextView tvContent;

    private ImageView ivSelect;

    private String title;

    private int contentLength = DEFAULT_CONTENT_LENGTH;

    private String inputType;

    private String tips;

    private String viewTitle;

    private LinearLayout llView;

    private LinearLayout llMain;
    private List<String> singleItems;

    /**
     * Index of the current choice; it is preselected when the dialog opens and getContent returns
     * it as text.
     */
    private int singleChoicePostion = 0;


    /**
     * Holds at most one entry, the text of the item last picked in the dialog. It starts empty,
     * and setSingleItems does not fill it.
     */
    private ArrayList<String> singleSelectList;

    private AlertDialog alertDialog;

    public EditLayout(Context context) {
        this(context, null);
    }

    public EditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);

    }

    public EditLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initAttrs(context, attrs);
    }

    private String editType;

    private void initAttrs(Context context, AttributeSet attrs) {
        // The TypedArray is read and then recycled at the end of initViews, so every attribute
        // must be read before that point.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditLayout);

        initViews(context, ta);
    }

    private void initViews(Context context, TypedArray ta) {

        // Inflated with attachToRoot false and then added through super.addView, so the whole row
        // becomes this layout's single child.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_edit, this, false);

        super.addView(root);

        tvTitle = (TextView) root.findViewById(R.id.title);

        tvStart = (TextView) root.findViewById(R.id.start);

        etContent = (EditText) root.findViewById(R.id.et_content);

        tvContent = (TextView) root.findViewById(R.id.tv_content);

        ivSelect = (ImageView) root.findViewById(R.id.iv_select);

        llView = (LinearLayout) root.findViewById(R.id.ll_view);

        llMain = (LinearLayout) root.findViewById(R.id.ll_main);

        editType = ta.getString(R.styleable.EditLayout_editType);

        viewTitle = ta.getString(R.styleable.EditLayout_viewTitle);

        title = ta.getString(R.styleable.EditLayout_titleText);

        inputType = ta.getString(R.styleable.EditLayout_inputType);

        tips = ta.getString(R.styleable.EditLayout_tips);

        contentLength = ta.getInteger(R.styleable.EditLayout_contentLength, DEFAULT_CONTENT_LENGTH);

        editAble = ta.getBoolean(R.styleable.EditLayout_editAble, editAble);

        start = ta.getBoolean(R.styleable.EditLayout_start, start);

        singleSelectList = new ArrayList<String>();

        // Runs only after all attributes are read, since it branches on editType, start,
        // inputType, tips and contentLength.
        initState();

        initContent();

        ta.recycle();
    }

    private void initState() {

        // The mode is checked before editType gets a default. A missing attribute therefore keeps
        // the layout's own visibilities, yet getContent still treats the row as VIEW.
        if(WidgetEditTypeEnum.VIEW.getValue().equals(editType)){
            etContent.setVisibility(GONE);
            llView.setVisibility(VISIBLE);
        }else if(WidgetEditTypeEnum.INPUT.getValue().equals(editType)){
            etContent.setVisibility(VISIBLE);
            llView.setVisibility(GONE);
        }else if(WidgetEditTypeEnum.SINGLE_SELECT.getValue().equals(editType)){
            etContent.setVisibility(GONE);
            llView.setVisibility(VISIBLE);
            ivSelect.setVisibility(VISIBLE);

            initSingleSelect();
        }

        if(TextUtils.isEmpty(editType)){
            editType = WidgetEditTypeEnum.VIEW.getValue();
        }


        boolean status = editAble;

        if(start){
            tvStart.setVisibility(VISIBLE);
        }

        if(!TextUtils.isEmpty(inputType)){
            // NUMBER adds the decimal flag to the enum's value. Any inputType other than NUMBER or
            // PHONE is ignored.
            if(String.valueOf(EditInputTypeEnum.NUMBER.getName()).equals(inputType)){
                etContent.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | EditInputTypeEnum.NUMBER.getValue());
            }else if(String.valueOf(EditInputTypeEnum.PHONE.getName()).equals(inputType)){
                etContent.setInputType(EditInputTypeEnum.PHONE.getValue());
            }
        }

        if(!TextUtils.isEmpty(tips)){
            // The hint goes on the read-only text view, not on the EditText.
            tvContent.setHint(tips);
        }

        if(contentLength > 0){

            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentLength)});
        }
    }


    public void setSingleItems(List<String> items){
        this.singleItems = items;

    }

    /**
     * A null list or an index outside it throws inside the try, where the exception is caught and
     * printed. The position is still stored, and the shown text stays unchanged.
     */
    public void setSingleItems(int defaultSelect, List<String> items){
        this.singleItems = items;

        singleChoicePostion = defaultSelect;

        try{
            tvContent.setText(items.get(defaultSelect));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void initSingleSelect(){
        llMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!editAble){
                    return;
                }
                // A null list gives an empty array, so the dialog opens with no items.
                String[] items = new String[singleItems == null ? 0 : singleItems.size()];
                if(singleItems != null && singleItems.size() > 0){
                    for(int i=0;i < singleItems.size();i++){
                        items[i] = singleItems.get(i);
                    }
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                // A pick updates the index, the shown text and singleSelectList, then closes the
                // dialog through the alertDialog field. That field is assigned below before show,
                // so it is set by the time a pick can happen.
                builder.setSingleChoiceItems(items, singleChoicePostion, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        singleChoicePostion = which;
                        tvContent.setText(singleItems.get(which));
                        singleSelectList.clear();
                        singleSelectList.add(singleItems.get(which));
                        alertDialog.dismiss();
                    }
                });

               alertDialog = builder.create();

                alertDialog.show();

            }
        });
    }

    private void initContent() {
        // An empty title or viewTitle is shown as three spaces rather than left blank.
        if(TextUtils.isEmpty(title)){
            tvTitle.setText("   ");
        }else {
            tvTitle.setText(title);
        }

        if(TextUtils.isEmpty(viewTitle)){
            tvContent.setText("   ");
        }else {
            tvContent.setText(viewTitle);
        }
    }

    public void setTvTitle(String title){
        tvTitle.setText(title);
    }


    /**
     * Writes to the EditText even in VIEW or SINGLE_SELECT mode, where that view is hidden.
     */
    public void setContent(String content){
        etContent.setText(content);
    }

    public ArrayList<String> getSingleSelectList() {
        return singleSelectList;
    }

    /**
     * For SINGLE_SELECT this returns the chosen index, not its text, so picking the third item
     * gives "2"; VIEW and unknown types give an empty string.
     */
    public String getContent() {

        if(WidgetEditTypeEnum.INPUT.getValue().equals(editType)){
            return etContent.getText().toString();
        }else if(WidgetEditTypeEnum.SINGLE_SELECT.getValue().equals(editType)){
            return String.valueOf(singleChoicePostion);
        }

        return "";
    }

    public void setEditAble(boolean editAble){
        this.editAble = editAble;
    }
}
