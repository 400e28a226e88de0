/*
 * Builds a job filter screen with five fixed option grids (education, salary, publish time,
 * company nature, company size) and a two-level position picker, where a left list of categories
 * drives a right grid of subcategories. initView fills each grid once. The option lists come from
 * enums or from hard-coded builders, and a click on any option grid only logs the chosen item. The
 * position tree comes from a string cached through SpUtils or, when none is stored, from a POST
 * request. Either source is handed to parsePositionData, which builds both position adapters and
 * stores the string. Only the title bar's left button closes the screen.
 */
package com.ixvetro.app.activity.select;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.entity.filter.CompanyRangeBean;
import com.ixvetro.app.entity.filter.CompanyUnitBean;
import com.ixvetro.app.entity.filter.SalaryBean;
import com.ixvetro.app.entity.filter.SalaryRangeBean;
import com.ixvetro.app.entity.filter.ValueNameBean;
import com.ixvetro.app.enums.business.CompanyNatureEnum;
import com.ixvetro.app.enums.business.EducationEnum;
import com.ixvetro.app.enums.business.PushTimeEnum;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FilterActivity extends BaseActivity {
	private Button btnConfirm;

	@Override public int getLayoutId() {
		return R.layout.activity_filter2;
	}

	/**
	 * Each init method looks up its own RecyclerView and creates its own adapter, so the option
	 * grids do not depend on one another's order. getPositionList runs last and fills the position
	 * lists either at once from the cache or only when the request's callback arrives.
	 */
	@Override public void initView() {
		btnConfirm = findViewById(R.id.btnConfirm);
		initEducation();
		initSalary();
		initTime();
		initCompany();
		initScale();
		getPositionList();


		CommonTitleBar titleBar = findViewById(R.id.titlebar);
		titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
			@Override public void onClicked(View v, int action, String extra) {
				// Other title bar actions are ignored.
				if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
					mContext.finish();
				}
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {

			}
		});
	}

	/**
	 * Shows the company size bands from initCompanyUnit in a three-column grid. Each cell's id and
	 * name both hold the band label, so on click the numeric range is recovered by indexing
	 * companyUnitBeanList with the adapter position. That index lines up because the cells are
	 * built in the same order as the beans. For example, position 2 logs the 20-99人 bean with
	 * start 20 and end 99.
	 */
	private void initScale() {
		List<CompanyUnitBean> companyUnitBeanList = initCompanyUnit();
		RecyclerView rvScale = findViewById(R.id.rv_scale);
		rvScale.setNestedScrollingEnabled(false);
		List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
		for (int i = 0; i < companyUnitBeanList.size(); i++) {
			SecondLinkBean linkBean = new SecondLinkBean();
			linkBean.setId(companyUnitBeanList.get(i).getValue());
			linkBean.setName(companyUnitBeanList.get(i).getValue());
			secondLinkBeanList.add(linkBean);
		}
		SecondLinkLeftAdapter secondLinkLeftAdapter = new SecondLinkLeftAdapter(mContext, secondLinkBeanList);
		rvScale.setLayoutManager(new GridLayoutManager(mContext, 3));
		rvScale.setAdapter(secondLinkLeftAdapter);
		secondLinkLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				Log.e("公司规模", JSONObject.toJSONString(companyUnitBeanList.get(position)));
			}
		});
	}

	/**
	 * Maps each CompanyNatureEnum value and name pair to a cell. The enum value becomes the id, so
	 * a click logs the code rather than the shown label. getKeyValues is called again on every
	 * pass and for each element.
	 */
	private void initCompany() {
		RecyclerView rvCompany = findViewById(R.id.rv_company);
		rvCompany.setNestedScrollingEnabled(false);
		List<SecondLinkBean> dataRightList = new ArrayList<>();
		for (int i = 0; i < CompanyNatureEnum.getKeyValues().size(); i++) {
			SecondLinkBean linkBean = new SecondLinkBean();
			ValueNameBean valueNameBean = CompanyNatureEnum.getKeyValues().get(i);
			linkBean.setId(valueNameBean.getValue());
			linkBean.setName(valueNameBean.getName());
			dataRightList.add(linkBean);
		}
		SecondLinkLeftAdapter secondLinkLeftAdapter = new SecondLinkLeftAdapter(mContext, dataRightList);
		rvCompany.setLayoutManager(new GridLayoutManager(mContext, 3));
		rvCompany.setAdapter(secondLinkLeftAdapter);
		secondLinkLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				Log.e("公司性质", dataRightList.get(position).getId());
			}
		});
	}

	/**
	 * Built the same way as initCompany but from PushTimeEnum. A click logs the value stored as
	 * the cell id.
	 */
	private void initTime() {
		RecyclerView rvTime = findViewById(R.id.rv_time);
		rvTime.setNestedScrollingEnabled(false);
		List<SecondLinkBean> dataRightList = new ArrayList<>();
		for (int i = 0; i < PushTimeEnum.getKeyValues().size(); i++) {
			SecondLinkBean linkBean = new SecondLinkBean();
			ValueNameBean valueNameBean = PushTimeEnum.getKeyValues().get(i);
			linkBean.setId(valueNameBean.getValue());
			linkBean.setName(valueNameBean.getName());
			dataRightList.add(linkBean);
		}
		SecondLinkLeftAdapter secondLinkLeftAdapter = new SecondLinkLeftAdapter(mContext, dataRightList);
		rvTime.setLayoutManager(new GridLayoutManager(mContext, 3));
		rvTime.setAdapter(secondLinkLeftAdapter);
		secondLinkLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				Log.e("发布时间", dataRightList.get(position).getId());
			}
		});
	}

	/**
	 * Salary bands go into a four-column grid. As in initScale, id and name are both the label,
	 * and a click logs the SalaryRangeBean at the same index. For example, position 3 logs start
	 * 8000 and end 15000 for 0.8-1.5万.
	 */
	private void initSalary() {
		List<SalaryBean> salaryBeanList = initSalaryData();
		RecyclerView rvSalary = findViewById(R.id.rv_salary);
		List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
		for (int i = 0; i < salaryBeanList.size(); i++) {
			SecondLinkBean linkBean = new SecondLinkBean();
			linkBean.setId(salaryBeanList.get(i).getValue());
			linkBean.setName(salaryBeanList.get(i).getValue());
			secondLinkBeanList.add(linkBean);
		}
		SecondLinkLeftAdapter secondLinkLeftAdapter = new SecondLinkLeftAdapter(mContext, secondLinkBeanList);
		rvSalary.setLayoutManager(new GridLayoutManager(mContext, 4));
		rvSalary.setAdapter(secondLinkLeftAdapter);
		secondLinkLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				Log.e("薪资：", JSONObject.toJSONString(salaryBeanList.get(position).getKeyValue()));
			}
		});
	}

	@Override public void initLoad() {

	}

	/**
	 * Returns nine fixed salary bands in display order, each pairing a label with wage bounds held
	 * as plain-number strings. 千 counts thousands and 万 ten thousands, so 1.5-2.5万 becomes 15000
	 * to 25000. The last band, 8万以上, sets a start of 80000 and leaves its end as an empty string.
	 */
	private List<SalaryBean> initSalaryData() {
		List<SalaryBean> data = new ArrayList<>();
		SalaryBean salaryBean = new SalaryBean();
		salaryBean.setValue("1-3千");
		SalaryRangeBean range = new SalaryRangeBean();
		range.setWageStart("1000");
		range.setWageEnd("3000");
		salaryBean.setKeyValue(range);
		data.add(salaryBean);

		SalaryBean salaryBean1 = new SalaryBean();
		salaryBean1.setValue("3-5千");
		SalaryRangeBean range1 = new SalaryRangeBean();
		range1.setWageStart("3000");
		range1.setWageEnd("5000");
		salaryBean1.setKeyValue(range1);
		data.add(salaryBean1);

		SalaryBean salaryBean2 = new SalaryBean();
		salaryBean2.setValue("5-8千");
		SalaryRangeBean range2 = new SalaryRangeBean();
		range2.setWageStart("5000");
		range2.setWageEnd("8000");
		salaryBean2.setKeyValue(range2);
		data.add(salaryBean2);

		SalaryBean salaryBean3 = new SalaryBean();
		salaryBean3.setValue("0.8-1.5万");
		SalaryRangeBean salaryRangeBean3 = new SalaryRangeBean();
		salaryRangeBean3.setWageStart("8000");
		salaryRangeBean3.setWageEnd("15000");
		salaryBean3.setKeyValue(salaryRangeBean3);
		data.add(salaryBean3);

		SalaryBean salaryBean4 = new SalaryBean();
		salaryBean4.setValue("1.5-2.5万");
		SalaryRangeBean salaryRangeBean4 = new SalaryRangeBean();
		salaryRangeBean4.setWageStart("15000");
		salaryRangeBean4.setWageEnd("25000");
		salaryBean4.setKeyValue(salaryRangeBean4);
		data.add(salaryBean4);

		SalaryBean salaryBean5 = new SalaryBean();
		salaryBean5.setValue("2.5-4.5万");
		SalaryRangeBean salaryRangeBean5 = new SalaryRangeBean();
		salaryRangeBean5.setWageStart("25000");
		salaryRangeBean5.setWageEnd("45000");
		salaryBean5.setKeyValue(salaryRangeBean5);
		data.add(salaryBean5);

		SalaryBean salaryBean6 = new SalaryBean();
		salaryBean6.setValue("4-6万");
		SalaryRangeBean rangeBean6 = new SalaryRangeBean();
		rangeBean6.setWageStart("40000");
		rangeBean6.setWageEnd("60000");
		salaryBean6.setKeyValue(rangeBean6);
		data.add(salaryBean6);

		SalaryBean salaryBean7 = new SalaryBean();
		salaryBean7.setValue("6-8万");
		SalaryRangeBean rangeBean7 = new SalaryRangeBean();
		rangeBean7.setWageStart("60000");
		rangeBean7.setWageEnd("80000");
		salaryBean7.setKeyValue(rangeBean7);
		data.add(salaryBean7);

		SalaryBean salaryBean8 = new SalaryBean();
		salaryBean8.setValue("8万以上");
		SalaryRangeBean rangeBean8 = new SalaryRangeBean();
		rangeBean8.setWageStart("80000");
		rangeBean8.setWageEnd("");
		salaryBean8.setKeyValue(rangeBean8);
		data.add(salaryBean8);

		return data;
	}

	/**
	 * Returns seven company size bands for initScale in display order. They are a 全部 entry with
	 * both bounds empty, a 20人以下 entry with only an end of 20, four bounded bands such as 100 to
	 * 499, and a 10000人以上 entry with only a start.
	 */
	private List<CompanyUnitBean> initCompanyUnit() {
		List<CompanyUnitBean> data = new ArrayList<>();
		CompanyUnitBean companyUnitBean = new CompanyUnitBean();
		companyUnitBean.setValue("全部");
		CompanyRangeBean rangeBean = new CompanyRangeBean();
		rangeBean.setCompanyUnitStart("");
		rangeBean.setCompanyUnitEnd("");
		companyUnitBean.setKeyValue(rangeBean);
		data.add(companyUnitBean);

		CompanyUnitBean companyUnitBean1 = new CompanyUnitBean();
		companyUnitBean1.setValue("20人以下");
		CompanyRangeBean rangeBean1 = new CompanyRangeBean();
		rangeBean1.setCompanyUnitStart("");
		rangeBean1.setCompanyUnitEnd("20");
		companyUnitBean1.setKeyValue(rangeBean1);
		data.add(companyUnitBean1);

		CompanyUnitBean companyUnitBean2 = new CompanyUnitBean();
		companyUnitBean2.setValue("20-99人");
		CompanyRangeBean rangeBean2 = new CompanyRangeBean();
		rangeBean2.setCompanyUnitStart("20");
		rangeBean2.setCompanyUnitEnd("99");
		companyUnitBean2.setKeyValue(rangeBean2);
		data.add(companyUnitBean2);

		CompanyUnitBean companyUnitBean3 = new CompanyUnitBean();
		companyUnitBean3.setValue("100-499人");
		CompanyRangeBean rangeBean3 = new CompanyRangeBean();
		rangeBean3.setCompanyUnitStart("100");
		rangeBean3.setCompanyUnitEnd("499");
		companyUnitBean3.setKeyValue(rangeBean3);
		data.add(companyUnitBean3);

		CompanyUnitBean companyUnitBean4 = new CompanyUnitBean();
		companyUnitBean4.setValue("500-999人");
		CompanyRangeBean rangeBean4 = new CompanyRangeBean();
		rangeBean4.setCompanyUnitStart("500");
		rangeBean4.setCompanyUnitEnd("999");
		companyUnitBean4.setKeyValue(rangeBean4);
		data.add(companyUnitBean4);

		CompanyUnitBean companyUnitBean5 = new CompanyUnitBean();
		companyUnitBean5.setValue("1000-9999人");
		CompanyRangeBean rangeBean5 = new CompanyRangeBean();
		rangeBean5.setCompanyUnitStart("1000");
		rangeBean5.setCompanyUnitEnd("9999");
		companyUnitBean5.setKeyValue(rangeBean5);
		data.add(companyUnitBean5);

		CompanyUnitBean companyUnitBean6 = new CompanyUnitBean();
		companyUnitBean6.setValue("10000人以上");
		CompanyRangeBean rangeBean6 = new CompanyRangeBean();
		rangeBean6.setCompanyUnitStart("10000");
		rangeBean6.setCompanyUnitEnd("");
		companyUnitBean6.setKeyValue(rangeBean6);
		data.add(companyUnitBean6);

		return data;
	}

	/**
	 * Education options from EducationEnum go into a four-column grid. The click reads the id back
	 * through the adapter's getDataList rather than the local list. For that reason the adapter
	 * reference is final, so the anonymous listener can capture it.
	 */
	private void initEducation() {
		RecyclerView rvEducation = findViewById(R.id.rv_education);
		rvEducation.setNestedScrollingEnabled(false);
		List<SecondLinkBean> dataRightList = new ArrayList<>();
		for (int i = 0; i < EducationEnum.getKeyValues().size(); i++) {
			SecondLinkBean linkBean = new SecondLinkBean();
			ValueNameBean valueNameBean = EducationEnum.getKeyValues().get(i);
			linkBean.setId(valueNameBean.getValue());
			linkBean.setName(valueNameBean.getName());
			dataRightList.add(linkBean);
		}
		final SecondLinkLeftAdapter educationAdapter = new SecondLinkLeftAdapter(mContext, dataRightList);
		rvEducation.setLayoutManager(new GridLayoutManager(mContext, 4));
		rvEducation.setAdapter(educationAdapter);
		educationAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				Log.e("学历", educationAdapter.getDataList().get(position).getId());
			}
		});
	}

	/**
	 * Fills the position picker with generated sample rows: 16 left rows with ids key 0 to key 15.
	 * Each row has 25 children whose id and name are the parent's prefixed with 右边, so all
	 * children of one row are identical. This is the same two-list arrangement that
	 * parsePositionData builds from server data, with clicks here raising toasts instead of
	 * logging.
	 */
	private void initSecondLink() {
		RecyclerView rvRight = findViewById(R.id.rv_position_right);
		List<SecondLinkBean> dataRightList = new ArrayList<>();
		final SecondLinkLeftAdapter cityRvRightAdapter = new SecondLinkLeftAdapter(this, dataRightList);
		rvRight.setLayoutManager(new GridLayoutManager(this, 3));
		rvRight.setAdapter(cityRvRightAdapter);
		cityRvRightAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				ToastUtil.showShort(mContext, "点击右边：" + position);
			}
		});

		List<SecondLinkBean> dataList = new ArrayList<>();
		RecyclerView rvLeft = findViewById(R.id.rv_position_left);
		for (int i = 0; i < 16; i++) {
			SecondLinkBean linkBean = new SecondLinkBean();
			linkBean.setId("key " + i);
			linkBean.setName("name= " + i);
			dataList.add(linkBean);
			List<SecondLinkBean> linkList = new ArrayList<>();
			for (int j = 0; j < 25; j++) {
				SecondLinkBean bean = new SecondLinkBean();
				bean.setId("右边: " + linkBean.getId());
				bean.setName("右边: " + linkBean.getName());
				linkList.add(bean);
			}
			linkBean.setChild(linkList);
		}


		final SecondLinkLeftAdapter secondLinkAdapter = new SecondLinkLeftAdapter(this, dataList);
		// dataList always holds 16 rows here, so get(0) exists and the right grid starts on row
		// 0's children.
		cityRvRightAdapter.setDataList(dataList.get(0).getChild());

		LinearLayoutManager cityLeftLayoutManager = new LinearLayoutManager(this);
		cityLeftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvLeft.setLayoutManager(cityLeftLayoutManager);
		rvLeft.setAdapter(secondLinkAdapter);
		secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
			@Override public void itemClick(int position) {
				// Only when getSelectedIndex differs from the clicked row is the right grid's
				// selection cleared and the row's children swapped in. A row whose child list is
				// null leaves the previous right items shown.
				if (secondLinkAdapter.getSelectedIndex() != position) {
					cityRvRightAdapter.resetSelected();
					List<SecondLinkBean> childList = dataList.get(position).getChild();
					if (null != childList) {
						cityRvRightAdapter.setDataList(childList);
					}
				}
				ToastUtil.showShort(mContext, "点击左边：" + position);
			}
		});
	}

	/**
	 * The preference key read here is the same one parsePositionData writes after a successful
	 * parse.
	 */
	private void getPositionList() {
		// Use the cached position list if present, otherwise fetch it from the server
		String positionData = SpUtils.getInstance(mContext).getString("business_transaction_position", "");
		if (!TextUtils.isEmpty(positionData)) {
			parsePositionData(positionData);
		} else {
			reqPositionData();
		}
	}

	/**
	 * POSTs an empty parameter map to the classify list endpoint. onParseResponse reads the body
	 * into a string, and a read error yields an empty string. onResponse then passes the string to
	 * parsePositionData, whose catch absorbs any parse failure. Nothing is cached on either path
	 * unless parsing succeeds, so a later call to getPositionList requests again.
	 */
	private void reqPositionData() {
		ArrayMap<String, String> params = new ArrayMap<>();
		String positionUrl = "https://api.example/web/front/classify/list";
		OkhttpUtil.okHttpPost(positionUrl, params, new CallBackUtil() {
			@Override public Object onParseResponse(Call call, Response response) {
				String string = "";
				try {
					string = response.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return string;
			}

			@Override public void onFailure(Call call, Exception e) {

			}

			@Override public void onResponse(Object response) {
				String string = (String) response;
				parsePositionData(string);
			}
		});
	}

	/**
	 * Turns the JSON into left categories built from each obj entry's id and text, with that
	 * entry's nodes as the category's children. It then builds the right grid adapter and the left
	 * list adapter and links them, so that a left click replaces the right grid's contents. The
	 * right adapter is created on an empty list and is then given the first category's children.
	 */
	private void parsePositionData(String string) {
		try {
			List<SecondLinkBean> dataRightList = new ArrayList<>();
			List<SecondLinkBean> dataList = new ArrayList<>();

			// A root that is not a JSON object makes this cast throw, which is caught at the end
			// of the method.
			JSONObject jObj = (JSONObject) JSONObject.parse(string);
			// getBoolean returns a Boolean that is unboxed here, so a body without success throws
			// into the catch. A false success skips all list setup and caching.
			boolean success = jObj.getBoolean("success");
			if (success) {
				JSONArray objArray = (JSONArray) jObj.get("obj");
				Log.e("数据", JSONObject.toJSONString(objArray));
				if (null != objArray && objArray.size() > 0) {
					for (int i = 0; i < objArray.size(); i++) {
						JSONObject object = (JSONObject) objArray.get(i);
						SecondLinkBean linkBean = new SecondLinkBean();
						linkBean.setId(object.getString("id"));
						linkBean.setName(object.getString("text"));
						dataList.add(linkBean);
						// A category whose nodes are missing or empty gets no child list. Clicking
						// it later leaves the previous right items in place, because of the null
						// check in the left click handler.
						JSONArray nodesArray = (JSONArray) object.get("nodes");
						if (null != nodesArray && nodesArray.size() > 0) {
							List<SecondLinkBean> linkList = new ArrayList<>();
							for (int j = 0; j < nodesArray.size(); j++) {
								JSONObject node = (JSONObject) nodesArray.get(j);
								SecondLinkBean bean = new SecondLinkBean();
								bean.setId(node.getString("id"));
								bean.setName(node.getString("text"));
								linkList.add(bean);
							}
							linkBean.setChild(linkList);
						}
					}
				}

				RecyclerView rvRight = findViewById(R.id.rv_position_right);

				final SecondLinkLeftAdapter positionRightAdapter = new SecondLinkLeftAdapter(this, dataRightList);
				rvRight.setLayoutManager(new GridLayoutManager(this, 3));
				rvRight.setAdapter(positionRightAdapter);
				positionRightAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
					@Override public void itemClick(int position) {
						Log.e("职位", positionRightAdapter.getDataList().get(position).getId());
					}
				});

				RecyclerView rvLeft = findViewById(R.id.rv_position_left);


				final SecondLinkLeftAdapter secondLinkAdapter = new SecondLinkLeftAdapter(this, dataList);
				// When obj is missing or empty, dataList has no rows and this get(0) throws
				// IndexOutOfBoundsException. That happens before the cache write and before the
				// left list is attached.
				positionRightAdapter.setDataList(dataList.get(0).getChild());
				// The raw string is cached only when it is successful and holds a category, so
				// getPositionList never replays a rejected or empty response. Once it is stored,
				// later launches parse this copy and skip the request.
				SpUtils.getInstance(mContext).setString("business_transaction_position", string);

				LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this);
				leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				rvLeft.setLayoutManager(leftLayoutManager);
				rvLeft.setAdapter(secondLinkAdapter);
				secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
					@Override public void itemClick(int position) {
						// The right grid is reset and refilled only when getSelectedIndex differs
						// from the clicked category. Unlike the option grids, the left click logs
						// nothing; only the right grid logs the chosen position id.
						if (secondLinkAdapter.getSelectedIndex() != position) {
							positionRightAdapter.resetSelected();
							List<SecondLinkBean> childList = dataList.get(position).getChild();
							if (null != childList) {
								positionRightAdapter.setDataList(childList);
							}
						}
					}
				});
			}
		} catch (Exception e) {
			// Any failure above (bad JSON, a missing field or an empty category list) is only
			// printed. The position lists keep whatever they showed before, and nothing is cached.
			e.printStackTrace();
		}
	}
}
