/*
 * Exercises the buy/sell board end to end under Robolectric against the test server: browsing the
 * two tab lists with refresh and paging, the member-only phone reveal, publishing, editing and
 * deleting posts with pictures, and the list of a user's own posts. Posts are seeded and read back
 * through post calls to the server's saveOrUpdateBuy and getBuyPage paths, so what the UI shows
 * can be checked against stored data. The private helpers find views inside fragments, dialogs and
 * RecyclerView rows, and type into form rows. They also hand pictures back as the picture selector
 * would and read the publish screen's imgMap to see finished uploads. A failNext call before a
 * refresh or load-more checks that the lists keep their rows when the server refuses.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.activity.transaction.PublishActivity;
import com.ixvetro.app.activity.transaction.PublishEidtActivity;
import com.ixvetro.app.activity.transaction.PurchaseFragment;
import com.ixvetro.app.activity.transaction.RecordDetailActivity;
import com.ixvetro.app.activity.transaction.RecordListActivity;
import com.ixvetro.app.activity.transaction.SaleFragment;
import com.ixvetro.app.activity.transaction.TransactionActivity;
import com.ixvetro.app.util.ConstantUtils;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Account;

public class TransactionTest extends AppTestBase {

    @Test
    public void browsesBuyAndSellPostsRefreshedAndPaged() throws Exception {
        registerAccount("13900000001", "pw", 2);
        // Eleven buy posts fill a first page of ten and leave one for a second page.
        for (int i = 1; i <= 11; i++) {
            seed("13900000001", "1", "求购" + i);
        }
        // A single sale post with an extra ramark field, so the sale tab has exactly one row.
        seed("13900000001", "2", "出售电脑", "ramark", "九成新");
        signIn("13900000002", 2);
        TransactionActivity board = open();
        RecyclerView buy = list(board, PurchaseFragment.class);
        // Ten items means the first page is capped at ten, and the newest post is on top, so post
        // 11 shows first.
        await(() -> buy.getChildCount() > 0 && buy.getAdapter().getItemCount() == 10);
        assertEquals("求购11", text(buy, 0, R.id.title));
        // seed always posts price 100, which shows with the currency suffix, and the poster's
        // phone sits behind the get-phone label.
        assertEquals("100元", text(buy, 0, R.id.price));
        assertEquals("获取电话", text(buy, 0, R.id.phone));
        // The list is a direct child of the SmartRefreshLayout, which is used to drive refresh and
        // load-more.
        SmartRefreshLayout refresh = (SmartRefreshLayout) buy.getParent();
        // A load-more the server refuses ends and leaves the second, last page to the next one.
        server.failNext("/web/front/buy/getBuyPage", "系统繁忙");
        refresh.autoLoadMore();
        // autoLoadMore returns false while a load is still running, so this retries until the
        // failed attempt has ended and a new load-more starts, and that call fetches page two.
        await(() -> refresh.autoLoadMore());
        // The server's full count of buy posts caps the expected size: with 11 seeded and at most
        // 20 over two pages, the list should hold min(20, 11) = 11 rows.
        int all = records(ConstantUtils.UID, "types", "1", "size", "100").size();
        await(() -> buy.getAdapter().getItemCount() == Math.min(20, all));
        // With the last page loaded, load-more no longer starts.
        assertFalse(refresh.autoLoadMore());
        // A refresh answered with an empty body ends and keeps the list.
        server.failNext("/web/front/buy/getBuyPage", null);
        refresh.autoRefresh();
        // Retries until the empty-body refresh has ended and a new one could start.
        await(() -> refresh.autoRefresh());
        assertEquals(Math.min(20, all), buy.getAdapter().getItemCount());
        // A post added after the failed refresh must reach the top, and the list falls back to one
        // page of ten, so a refresh replaces rows and does not append them.
        seed("13900000001", "1", "求购12");
        await(() -> "求购12".equals(text(buy, 0, R.id.title)));
        assertEquals(10, buy.getAdapter().getItemCount());

        RecyclerView sell = list(board, SaleFragment.class);
        await(() -> "出售电脑".equals(text(sell, 0, R.id.title)));
        assertEquals("13900000001", text(sell, 0, R.id.phone));
        assertEquals("九成新", text(sell, 0, R.id.ramark));
        SmartRefreshLayout sold = (SmartRefreshLayout) sell.getParent();
        // The sale tab reads from the same getBuyPage path, so a failure injected there hits the
        // sale refresh, and its single row stays.
        server.failNext("/web/front/buy/getBuyPage", "系统繁忙");
        sold.autoRefresh();
        await(() -> sold.autoRefresh());
        assertEquals(1, sell.getAdapter().getItemCount());
    }

    @Test
    public void aPostersPhoneIsForMembersOnly() throws Exception {
        registerAccount("13900000011", "pw", 2);
        seed("13900000011", "1", "求购二手车");
        signIn("13900000012", 2);
        TransactionActivity board = open();
        RecyclerView buy = list(board, PurchaseFragment.class);
        await(() -> "求购二手车".equals(text(buy, 0, R.id.title)));
        // For this account, tapping the phone cell first asks about opening membership.
        buy.getChildAt(0).findViewById(R.id.phone).performClick();
        await(() -> dialogShows("查看电话需开通会员，是否继续？"));
        // Taking the pay choice ends in a toast and leaves the cell label unchanged, so the phone
        // stays hidden.
        confirm(board.getString(R.string.toPay));
        awaitToast("开通会员后才能查看电话");
        assertEquals("获取电话", text(buy, 0, R.id.phone));

        Account me = server.account("13900000012");
        // Making the account a member until 30 days from today changes the server's answer for the
        // next reveal.
        me.member = true;
        me.memberDate = LocalDate.now().plusDays(30).toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        buy.getChildAt(0).findViewById(R.id.phone).performClick();
        awaitToast("获取电话号码成功!");
        await(() -> "立即联系".equals(text(buy, 0, R.id.phone)));
        // The reveal is stored on the server: this member's buy listing now marks the post with
        // getPhone true.
        assertTrue(records(me.id, "types", "1").getJSONObject(0).getBoolean("getPhone"));
        // Once revealed, a tap asks to call, and confirming starts a dial intent with a tel: URI
        // for the poster's phone.
        buy.getChildAt(0).findViewById(R.id.phone).performClick();
        confirm("确定");
        assertEquals("tel:13900000011", awaitStarted(board).getDataString());

        // The row body opens the post's detail, whose header row shows the poster's full phone to
        // this member.
        buy.getChildAt(0).findViewById(R.id.ll_main).performClick();
        RecordDetailActivity detail = launch(RecordDetailActivity.class, awaitStarted(board));
        RecyclerView header = detail.findViewById(R.id.listview);
        await(() -> header.getChildCount() > 0);
        assertEquals("13900000011", text(header, 0, R.id.phone));
    }

    @Test
    public void publishesASalePostWithTwoPicturesShownInItsList() throws Exception {
        signIn("13900000021", 2);
        TransactionActivity board = open();
        // The sale tab's publish button starts PublishActivity with the sale type already set.
        tab(board, SaleFragment.class).findViewById(R.id.btn_publish).performClick();
        Intent start = awaitStarted(board);
        PublishActivity publish = launch(PublishActivity.class, start);
        assertEquals("出售", ((TextView) publish.findViewById(R.id.publishType).findViewById(R.id.tv_content)).getText().toString());
        fill(publish, R.id.title, "出售自行车");
        fill(publish, R.id.price, "300");
        fill(publish, R.id.address, "北京朝阳");
        fill(publish, R.id.phone, "13900000021");
        // Layout must finish first, so that the price and phone inputs each take more than half of
        // their row.
        await(() -> wide(publish, R.id.price) && wide(publish, R.id.phone));
        type(publish, R.id.describe, "骑了一年");
        File red = picture("red", Color.RED);
        File green = picture("green", Color.GREEN);
        // Two solid-colour PNGs are returned as the picker result, and the count label then reads
        // 2 of 9.
        pick(publish, red.getPath(), green.getPath());
        assertEquals("2/9", ((TextView) publish.findViewById(R.id.tv_count)).getText().toString());
        // imgMap is the activity's live map, so its size grows as each upload finishes.
        Map<String, Object> uploads = uploaded(publish);
        await(() -> uploads.size() == 2);
        click(publish, R.id.btn_publish);
        confirm("确定");
        awaitToast("发布成功!");
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // The finished PublishActivity's OK result is delivered to the board by hand, which
        // reloads the sale list.
        shadowOf(board).receiveResult(start, Activity.RESULT_OK, null);
        RecyclerView sell = list(board, SaleFragment.class);
        // Both the row and its picture order follow what was picked: red first, green second.
        await(() -> "出售自行车".equals(text(sell, 0, R.id.title)) && color(pictureIn(sell, 0)) == Color.RED && color(pictureIn(sell, 1)) == Color.GREEN);
        // For this user, getBuyPage lists the newest own post at index 0.
        JSONObject saved = records(ConstantUtils.UID).getJSONObject(0);
        assertEquals("2", saved.getString("types"));
        assertEquals("骑了一年", saved.getString("describe"));
        // imgs1 holds the uploaded URLs separated by commas, and the first one serves exactly the
        // red file's bytes.
        String[] imgs = saved.getString("imgs1").split(",");
        assertEquals(2, imgs.length);
        assertTrue(Arrays.equals(Files.readAllBytes(red.toPath()), new URL(imgs[0]).openStream().readAllBytes()));
    }

    @Test
    public void publishRefusesMissingFieldsAndWaitsForFailedUploads() throws Exception {
        signIn("13900000031", 1);
        // A types extra of 3 is neither buy (1) nor sale (2), so the screen shows a toast and
        // closes.
        PublishActivity wrong = launch(PublishActivity.class, new Intent().putExtra("types", "3"));
        awaitToast("参数异常!");
        assertTrue(wrong.isFinishing());

        PublishActivity publish = launch(PublishActivity.class, new Intent().putExtra("types", "1"));
        // Checks run in order: title, then phone, then, after the confirm dialog, the remaining
        // fields; price is still empty at that point.
        click(publish, R.id.btn_publish);
        awaitToast("请填写标题!");
        fill(publish, R.id.title, "求购冰箱");
        click(publish, R.id.btn_publish);
        awaitToast("请填写手机号码!");
        fill(publish, R.id.phone, "13900000031");
        click(publish, R.id.btn_publish);
        confirm("确定");
        awaitToast("请完善信息");

        fill(publish, R.id.price, "500");
        // A path to a file that does not exist makes its upload fail, and submitting after that is
        // refused with the still-uploading toast.
        pick(publish, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        awaitToast("上传失败");
        click(publish, R.id.btn_publish);
        confirm("确定");
        awaitToast("图片在上传中，请待会再提交!");
        // No post reached the server.
        assertEquals(0, records(ConstantUtils.UID).size());
    }

    @Test
    public void editsAndDeletesMyPosts() throws Exception {
        signIn("13900000041", 2);
        String me = ConstantUtils.UID;
        // The sale post is seeded with two image URLs in imgs.
        seed("13900000041", "2", "出售书桌", "imgs", "http://www.images-host.example/files/desk.png,http://www.images-host.example/files/leg.png");
        seed("13900000041", "1", "求购台灯");
        RecordListActivity mine = myRecords();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        // Own-post rows carry the type in brackets before the title, newest first.
        await(() -> rows.getChildCount() == 2);
        assertEquals("（求购）求购台灯", text(rows, 0, R.id.title));
        assertEquals("（出售）出售书桌", text(rows, 1, R.id.title));

        PublishEidtActivity edit = edit(mine, 1);
        assertEquals("出售书桌", ((TextView) edit.findViewById(R.id.title).findViewById(R.id.et_content)).getText().toString());
        ((RecyclerView) edit.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_pic).performClick();
        assertEquals(PictureExternalPreviewActivity.class.getName(), awaitStarted(edit).getComponent().getClassName());
        fill(edit, R.id.title, "出售旧书桌");
        fill(edit, R.id.price, "80");
        File red = picture("desk-red", Color.RED);
        clearPictureSelectorTapTime();
        // One remote URL and one local file come back from the picker; the count stays at 2 of 9,
        // and the upload map must reach three entries.
        pick(edit, "http://www.app-host.example/files/desk.png", red.getPath());
        assertEquals("2/9", ((TextView) edit.findViewById(R.id.tv_count)).getText().toString());
        Map<String, Object> uploads = uploaded(edit);
        await(() -> uploads.size() == 3);
        click(edit, R.id.btn_edit);
        confirm("确定");
        awaitToast("修改记录成功!");
        assertTrue(edit.isFinishing());
        shadowOf(mine).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        await(() -> "（出售）出售旧书桌".equals(text(rows, 1, R.id.title)));
        // Index 1 is the edited sale post; its imgs1 keeps the original desk picture's URL first
        // and the new upload second, and the second original picture is gone.
        JSONObject saved = records(me).getJSONObject(1);
        assertEquals("80", saved.getString("price"));
        String[] imgs = saved.getString("imgs1").split(",");
        assertEquals(2, imgs.length);
        assertEquals("http://www.images-host.example/files/desk.png", imgs[0]);
        assertTrue(Arrays.equals(Files.readAllBytes(red.toPath()), new URL(imgs[1]).openStream().readAllBytes()));

        // This edit screen is opened before the row is deleted, so its later delete targets a
        // record that no longer exists and fails.
        PublishEidtActivity stale = edit(mine, 1);
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        confirm("确定");
        awaitToast("删除记录成功!");
        await(() -> rows.getChildCount() == 1);
        stale.<CommonTitleBar>findViewById(R.id.titlebar).getRightTextView().performClick();
        confirm("确定");
        awaitToast("删除记录失败!");

        PublishEidtActivity lamp = edit(mine, 0);
        // The buy post has no pictures, so 0 of 9 shows and the only cell is the add cell that
        // pick taps.
        assertEquals("0/9", ((TextView) lamp.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(1, ((RecyclerView) lamp.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        lamp.<CommonTitleBar>findViewById(R.id.titlebar).getRightTextView().performClick();
        confirm("确定");
        awaitToast("删除记录成功!");
        assertTrue(lamp.isFinishing());
        assertEquals(0, records(me).size());
    }

    @Test
    public void myRecordsListOnlyMyPostsOpenTheirDetailAndPublishOne() throws Exception {
        // Another user's post, which must not appear in this user's own list.
        registerAccount("13900000051", "pw", 2);
        seed("13900000051", "2", "出售别人的桌子");
        signIn("13900000052", 2);
        // Seeded after signIn, so this post belongs to the signed-in account.
        seed("13900000052", "2", "出售沙发", "describe", "搬家急售", "address", "上海");
        RecordListActivity mine = myRecords();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 1);
        assertEquals("（出售）出售沙发", text(rows, 0, R.id.title));
        SmartRefreshLayout refresh = (SmartRefreshLayout) rows.getParent();
        server.failNext("/web/front/buy/getBuyPage", "系统繁忙");
        refresh.autoRefresh();
        await(() -> refresh.autoRefresh());
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.ll_desc).performClick();
        RecordDetailActivity detail = launch(RecordDetailActivity.class, awaitStarted(mine));
        assertEquals("出售详情", detail.<CommonTitleBar>findViewById(R.id.titlebar).getCenterTextView().getText().toString());
        RecyclerView header = detail.findViewById(R.id.listview);
        await(() -> header.getChildCount() > 0);
        assertEquals("出售沙发", text(header, 0, R.id.title));
        assertEquals("100元", text(header, 0, R.id.money));
        assertEquals("上海", text(header, 0, R.id.city));
        assertEquals("搬家急售", text(header, 0, R.id.reason));
        // The detail header masks the middle four digits of the phone.
        assertEquals("139****0052", text(header, 0, R.id.phone));
        assertEquals(1, header.getAdapter().getItemCount());

        mine.<CommonTitleBar>findViewById(R.id.titlebar).getRightTextView().performClick();
        Intent start = awaitStarted(mine);
        PublishActivity publish = launch(PublishActivity.class, start);
        fill(publish, R.id.title, "求购茶几");
        fill(publish, R.id.phone, "13900000052");
        fill(publish, R.id.price, "50");
        click(publish, R.id.btn_publish);
        // Opened from the own-records list, the publish screen has no preset type, so one must be
        // chosen.
        awaitToast("请选择交易类型!");
        // Clicking list position 1 in the type dialog selects buy.
        publish.findViewById(R.id.publishType).findViewById(R.id.ll_main).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("求购", ((TextView) publish.findViewById(R.id.publishType).findViewById(R.id.tv_content)).getText().toString());
        click(publish, R.id.btn_publish);
        confirm("确定");
        awaitToast("发布成功!");
        shadowOf(mine).receiveResult(start, Activity.RESULT_OK, null);
        await(() -> "（求购）求购茶几".equals(text(rows, 0, R.id.title)));
        // The new post also tops the buy tab of a newly opened board.
        RecyclerView buy = list(open(), PurchaseFragment.class);
        await(() -> "求购茶几".equals(text(buy, 0, R.id.title)));
    }

    /** Opens the board as the home feed's header does. */
    private static TransactionActivity open() {
        // The intent carries NEW_TASK and an explicit class on the application context.
        return launch(TransactionActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setClass(RuntimeEnvironment.getApplication(), TransactionActivity.class));
    }

    /**
     * The title bar's right custom view opens the own-records list.
     */
    private static RecordListActivity myRecords() {
        TransactionActivity board = open();
        board.<CommonTitleBar>findViewById(R.id.titlebar).getRightCustomView().performClick();
        return launch(RecordListActivity.class, awaitStarted(board));
    }

    /**
     * row is a RecyclerView child index, so it only reaches rows that are laid out.
     */
    private static PublishEidtActivity edit(RecordListActivity mine, int row) {
        ((RecyclerView) mine.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.tv_update).performClick();
        return launch(PublishEidtActivity.class, awaitStarted(mine));
    }

    /**
     * Returns the view of the first attached fragment of that class, or throws an AssertionError
     * naming the class.
     */
    private static View tab(TransactionActivity board, Class<? extends Fragment> tab) {
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab);
    }

    private static RecyclerView list(TransactionActivity board, Class<? extends Fragment> tab) {
        return tab(board, tab).findViewById(R.id.recyclerView);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Gives null while the row is not laid out yet, so await conditions can poll before the
        // list fills.
        View child = list.getChildAt(row);
        return child == null ? null : ((TextView) child.findViewById(id)).getText().toString();
    }

    /** Types into the input of an EditLayout. */
    private static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id).findViewById(R.id.et_content)).setText(text);
    }

    /** The row's field, as laid out, has most of the form's width for what is typed. */
    private static boolean wide(Activity activity, int id) {
        // For a row 1000 pixels wide, the input must be wider than 500.
        View row = activity.findViewById(id);
        return row.findViewById(R.id.et_content).getWidth() > row.getWidth() / 2;
    }

    private static boolean dialogShows(String text) {
        // Only the latest dialog is searched.
        return find(ShadowDialog.getLatestDialog(), text) != null;
    }

    /** Clicks the button with this text in the dialog on top. */
    private static void confirm(String text) {
        // Waits for the text first, because the dialog may appear only after asynchronous work.
        await(() -> dialogShows(text));
        find(ShadowDialog.getLatestDialog(), text).performClick();
    }

    /**
     * Breadth-first walk from the dialog's decor view, appending each ViewGroup's children to the
     * list being iterated; returns the first TextView whose text equals text exactly, or null when
     * no dialog is showing.
     */
    private static View find(Dialog dialog, String text) {
        List<View> views = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            views.add(dialog.getWindow().getDecorView());
        }
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
                views.add(((ViewGroup) v).getChildAt(j));
            }
        }
        return null;
    }

    /** Taps the add cell and hands back the pictures as the picture selector returns them. */
    private static void pick(Activity publish, String... paths) {
        RecyclerView pics = publish.findViewById(R.id.recyclerView);
        await(() -> pics.getChildCount() > 0);
        // The add cell is the last picture cell.
        pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.iv_pic).performClick();
        Intent picker = awaitStarted(publish);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            picked.add(media);
        }
        // putIntentResult packs the list the way the picture selector returns its own result.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    private static File picture(String name, int color) throws Exception {
        // A 32×32 bitmap of one colour, so color can read any pixel, written as PNG, which ignores
        // the quality value.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ImageView pictureIn(RecyclerView list, int index) {
        // Looks only at the first row's sale_rv, and index picks a picture cell in it.
        RecyclerView pics = list.getChildAt(0).findViewById(R.id.sale_rv);
        return (ImageView) pics.getChildAt(index);
    }

    private static int color(ImageView view) {
        Drawable d = view == null ? null : view.getDrawable();
        // A crossfade leaves a TransitionDrawable whose layer 1 is the loaded image.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        // Anything that is not a bitmap gives 0, which matches neither RED nor GREEN, so an await
        // keeps polling.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> uploaded(Activity publish) throws Exception {
        // getDeclaredField only sees fields declared on the activity's own class, not inherited
        // ones, and the map object itself is returned.
        Field field = publish.getClass().getDeclaredField("imgMap");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(publish);
    }

    /** Publishes a post as its owner's other device would. */
    private static void seed(String phone, String types, String title, String... more) throws Exception {
        // The types value is sent as both types and type; price is always 100, and the pairs in
        // more are appended as key, value.
        List<String> params = new ArrayList<>(Arrays.asList("customerId", server.account(phone).id, "types", types, "type", types,
                "title", title, "price", "100", "phone", phone));
        params.addAll(Arrays.asList(more));
        post("/web/front/buy/saveOrUpdateBuy", params.toArray(new String[0]));
    }

    /** The posts the server lists for this user (own posts, or by types). */
    private static JSONArray records(String uid, String... more) throws Exception {
        // Keys and values alternate, and the obj.records array of the JSON answer is returned.
        List<String> params = new ArrayList<>(Arrays.asList("loginId", uid));
        params.addAll(Arrays.asList(more));
        return JSON.parseObject(post("/web/front/buy/getBuyPage", params.toArray(new String[0]))).getJSONObject("obj").getJSONArray("records");
    }
}
