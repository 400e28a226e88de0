/*
 * Tests the in-app chat against the test server. Each test signs in a company (type 1) or person
 * (type 2) and asks ImChattingUtil for a chat with a peer. It then checks the success flag passed
 * to the callback, the friendship the server recorded, the P2P session that opens, and the detail
 * screen reached by tapping the peer's name. requestChatting captures the callback result and
 * chatAndViewPeer walks the whole success path, which the second test runs in both directions.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.util.im.ImChattingUtil;
import com.netease.nim.erma.ImManager;
import com.netease.nim.erma.config.preference.Preferences;
import com.netease.nim.erma.main.model.UserInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;

import standin.Account;

public class ChatTest extends AppTestBase {

    /** Asks for a chat as the job, applicant and resume screens do; returns what the callback got. */
    private static Boolean[] requestChatting(MainActivity main, String customerId, int type) {
        UserInfo info = new UserInfo();
        info.setCustomerId(customerId);
        info.setAccountType(type);
        // A one-element array lets the lambda store the result; it stays null if the callback
        // never runs, which the empty-id case in failedAddOpensNoSession relies on.
        Boolean[] got = {null};
        ImChattingUtil.requestChatting(main, info, success -> got[0] = success);
        return got;
    }

    /** Chats from main with the account, taps the peer on the session screen and returns the detail intent. */
    private static Intent chatAndViewPeer(MainActivity main, Account me, Account peer) {
        Boolean[] got = requestChatting(main, peer.id, peer.type);
        Intent session = awaitStarted(main);
        assertTrue(got[0]);
        // The friendship must already be on the server by the time the session opens, so chatting
        // adds the friend first.
        assertTrue(server.isFriend(me.id, peer.id));
        assertEquals(P2PMessageActivity.class.getName(), session.getComponent().getClassName());
        P2PMessageActivity p2p = launch(P2PMessageActivity.class, session);
        // The session screen's first content child is read as the title, which must show the
        // peer's accid163.
        TextView name = (TextView) ((ViewGroup) p2p.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(peer.accid163, name.getText().toString());
        name.performClick();
        Intent detail = shadowOf(p2p).getNextStartedActivity();
        // The detail intent carries only an action, so it is resolved with MATCH_DEFAULT_ONLY; the
        // resolved activity's class name must equal the action string.
        assertEquals(detail.getAction(), p2p.getPackageManager()
                .resolveActivity(detail, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return detail;
    }

    @Test
    public void imSignsInWithTheLoginAnswerAndOutOnLogout() throws Exception {
        signIn("11000000001", 2);
        Account account = server.account("11000000001");
        // The IM login runs in the background, so the test waits until NimUIKit reports the
        // accid163 from the login answer before checking the token stored in Preferences.
        await(() -> account.accid163.equals(NimUIKit.getAccount()));
        assertEquals(account.token163, Preferences.getUserToken());
        ImManager.getInstance();
        ImManager.logout();
        assertNull(NimUIKit.getAccount());
    }

    @Test
    public void chatAddsTheFriendOpensTheSessionAndThePeerOpensTheirDetail() throws Exception {
        registerAccount("11000000003", "pw11000000003", 2);
        Account person = server.account("11000000003");
        MainActivity company = signIn("11000000002", 1);
        Account companyAccount = server.account("11000000002");
        // The company chats with the person and gets the applicant detail keyed by customerId;
        // below, a second person chats with the company and gets the company detail keyed by
        // companyId.
        Intent applicant = chatAndViewPeer(company, companyAccount, person);
        assertEquals("com.ixvetro.app.activity.ApplicantDetailsActivity", applicant.getAction());
        assertEquals(person.id, applicant.getStringExtra("customerId"));

        Intent companyDetail = chatAndViewPeer(signIn("11000000004", 2), server.account("11000000004"), companyAccount);
        assertEquals("com.ixvetro.app.activity.CompanyDetailActivity", companyDetail.getAction());
        assertEquals(companyAccount.id, companyDetail.getStringExtra("companyId"));
    }

    @Test
    public void failedAddOpensNoSession() throws Exception {
        MainActivity main = signIn("11000000005", 1);
        // An empty customer id is refused with a toast before any callback, so the result stays
        // null.
        Boolean[] got = requestChatting(main, "", 2);
        awaitToast("参数异常!");
        assertNull(got[0]);

        got = requestChatting(main, "999999", 2);
        awaitToast("用户不存在");
        assertFalse(got[0]);
        assertFalse(server.isFriend(server.account("11000000005").id, "999999"));

        // Pointing the ixvetro.server property at port 1 makes the request fail to connect; the
        // finally block restores the test server's URL so later requests reach it again.
        System.setProperty("ixvetro.server", "http://127.0.0.1:1");
        try {
            got = requestChatting(main, server.account("11000000005").id, 2);
            awaitToast("哎呀，开启沟通失败了，请稍后重试！");
        } finally {
            System.setProperty("ixvetro.server", server.url());
        }
        assertFalse(got[0]);

        String me = server.account("11000000005").id;
        // The failNext path is built from the account's own id twice because this request asks to
        // chat with itself; the null message means the test has no toast to wait for.
        server.failNext("/web/front/yunXin163/addFriend/" + me + "/" + me, null);
        Boolean[] empty = requestChatting(main, me, 2);
        // With no toast to wait on, the test polls the callback instead, then checks that no
        // session activity was started.
        await(() -> empty[0] != null);
        assertFalse(empty[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
