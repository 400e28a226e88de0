/*
 * Checks the promotion screen, which lists the accounts registered with the signed-in account's
 * referral code, ten per page. Tapping a row opens a company or an applicant detail screen,
 * depending on the account's type.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.CompanyDetailActivity;
import com.ixvetro.app.activity.MyPromotionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class MyPromotionTest extends AppTestBase {

    @Test
    public void myPromotionListsTheAccountsRegisteredWithMyCodeAndOpensThem() throws Exception {
        signIn("13600000001", 2);
        String code = server.account("13600000001").referralCode;
        // Registered without the code, so it must not be counted.
        registerAccount("13600000099", "pw", 2);
        for (int i = 10; i <= 20; i++) {
            // Eleven accounts use the code; the last is registered with type 1, the rest with type
            // 2.
            registerAccount("136000000" + i, "pw", i == 20 ? 1 : 2, "friendCode", code);
        }
        MyPromotionActivity promotion = launch(MyPromotionActivity.class, new Intent());
        ListView list = promotion.findViewById(R.id.my_promotion_user_list);
        await(() -> list.getAdapter().getCount() == 10);
        ((SmartRefreshLayout) promotion.findViewById(R.id.my_promotion_list_refreshLayout)).autoLoadMore();
        // Eleven rows need a second page holding one row.
        await(() -> list.getAdapter().getCount() == 11);

        // Row 0 is the newest registration, shown as 企业 and opened by its companyId; row 10 is the
        // oldest, a 求职者 opened by its customerId.
        View company = list.getAdapter().getView(0, null, list);
        assertEquals("测试0020", ((TextView) company.findViewById(R.id.my_promotion_user_name)).getText().toString());
        assertEquals("企业", ((TextView) company.findViewById(R.id.type)).getText().toString());
        company.findViewById(R.id.ll_item).performClick();
        Intent next = shadowOf(promotion).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.account("13600000020").id, next.getStringExtra("companyId"));

        View person = list.getAdapter().getView(10, null, list);
        assertEquals("求职者", ((TextView) person.findViewById(R.id.type)).getText().toString());
        person.findViewById(R.id.ll_item).performClick();
        next = shadowOf(promotion).getNextStartedActivity();
        assertEquals(ApplicantDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.account("13600000010").id, next.getStringExtra("customerId"));
    }
}
