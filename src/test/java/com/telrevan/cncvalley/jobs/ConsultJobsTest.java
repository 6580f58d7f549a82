/*
 * Robolectric tests for the consult records screen: commenting on and complaining about a consult,
 * asking for and refusing a refund, and keeping each row's refund labels right while the list
 * scrolls. The screen is reached from MainActivity's 咨询 tab. Rows are found through the data bound
 * to each attached ViewHolder, and outcomes are checked on screen and again in the records the
 * backend returns. The class runs on a 2000dp-high screen so most rows are laid out at once. The
 * scrolling test instead uses 640dp, so rows leave the screen and their holders are reused for
 * other records.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.ZixunRecordsActivity;
import com.telrevan.cncvalley.adapter.ZixunRecordAdapter;
import com.telrevan.cncvalley.beans.ReferRecordModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.databinding.ZixunRecordItemBinding;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConsultJobsTest {

    /** The row of consult record id in the records list, once it is shown. */
    private static ZixunRecordItemBinding row(ZixunRecordsActivity activity, String id) {
        RecyclerView list = activity.findViewById(R.id.listView);
        // A one-element array lets the wait lambda hand the binding back to this method.
        ZixunRecordItemBinding[] found = new ZixunRecordItemBinding[1];
        try {
            // Only rows attached to the RecyclerView are searched, so the wanted record must be
            // laid out; the tall screen qualifier makes that likely.
            Jobs.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ZixunRecordAdapter.Holder h = (ZixunRecordAdapter.Holder) list.getChildViewHolder(list.getChildAt(i));
                ZixunRecordItemBinding b = (ZixunRecordItemBinding) h.getBinding();
                // Before the adapter binds a row, its binding can still have no record.
                if (b.getReferInfo() != null && id.equals(b.getReferInfo().getId())) {
                    found[0] = b;
                    return true;
                }
            }
            return false;
            });
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found[0];
    }

    /**
     * Looks the record up by id in the user's list from the backend and returns null when it is
     * absent; list position plays no part.
     */
    private static ReferRecordModel record(String userId, String id) throws Exception {
        for (ReferRecordModel r : NetConfig.create(ProjectAPI.ReferAPI.class).getRecordData(userId).execute().body().getData()) {
            if (id.equals(r.getId())) {
                return r;
            }
        }
        return null;
    }

    /** The app from the launcher: the 咨询 tab's 咨询记录 opens the user's consult records. */
    private static ZixunRecordsActivity records(MainActivity main) throws Exception {
        main.findViewById(R.id.radio3).performClick();
        // The 咨询 fragment's view is reached only after radio3 has shown it; rightTv in its title
        // bar starts the records screen.
        main.getSupportFragmentManager().findFragmentByTag("咨询").getView().findViewById(R.id.rightTv).performClick();
        return Jobs.next(main);
    }

    /** Types into the open comment / complaint dialog and submits it. */
    private static void submitDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.iv_next).performClick();
    }

    /** Job 28: the enterprise comments on and complains about its consult with 张工, once each. */
    @Test
    public void consultIsCommentedAndComplainedOnce() throws Exception {
        // Logs in as user 2, the paying side of record 201.
        Jobs.login("13800000002");
        ZixunRecordsActivity activity = records(Robolectric.buildActivity(MainActivity.class).setup().get());
        ZixunRecordItemBinding r = row(activity, "201");
        assertEquals("张工", r.nameTv.getText().toString());
        // The payer's row names the consultant and shows the amount with a minus sign.
        assertEquals("-￥50.00", r.tvPrice.getText().toString());

        r.btnComment.performClick();
        // Submitting an empty text is rejected at once: the toast is read without any wait.
        submitDialog("");
        assertEquals("内容不能为空", Jobs.toast());
        submitDialog("讲解清楚，问题已解决");
        Jobs.idleUntil(() -> "评论成功".equals(Jobs.toast()));
        assertEquals("评论成功", Jobs.toast());
        // Waits for is_pinlun to read 1 and looks the row up again on each poll, because a reload
        // can bind the record to another holder.
        Jobs.idleUntil(() -> "1".equals(row(activity, "201").getReferInfo().getIs_pinlun()));
        row(activity, "201").btnComment.performClick();
        // Once the flag is set, a second comment is refused at the tap itself, without opening a
        // dialog to submit.
        assertEquals("你已经评论过了额", Jobs.toast());

        row(activity, "201").btnComplain.performClick();
        submitDialog("电话未接通");
        Jobs.idleUntil(() -> "投诉成功，我们将尽快处理".equals(Jobs.toast()));
        assertEquals("投诉成功，我们将尽快处理", Jobs.toast());
        Jobs.idleUntil(() -> "1".equals(row(activity, "201").getReferInfo().getIs_tousu()));
        row(activity, "201").btnComplain.performClick();
        assertEquals("你已进行过举报，请耐心等待", Jobs.toast());
        // The flags are checked in the payer's own list, user 2.
        ReferRecordModel saved = record("2", "201");
        assertEquals("1", saved.getIs_pinlun());
        assertEquals("1", saved.getIs_tousu());
    }

    /**
     * Job 28: the payer applies for a refund, the consultant sees agree / refuse and refuses; on
     * each side the avatar opens the other party's profile.
     */
    @Test
    public void refundIsAppliedForThenRefused() throws Exception {
        Jobs.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZixunRecordsActivity payer = records(main);
        ZixunRecordItemBinding r = row(payer, "201");
        // The payer's avatar opens the consultant's profile (user 1), passing the id and name as
        // extras.
        r.headImg.performClick();
        Intent profile = shadowOf(payer).getNextStartedActivity();
        assertEquals("1", profile.getStringExtra("userId"));
        assertEquals("张工", profile.getStringExtra("userName"));
        assertEquals("申请退款", r.aplayTuikuang.getText().toString());
        // Asking for a refund turns the same label into 退款中 once the answer arrives.
        r.aplayTuikuang.performClick();
        Jobs.idleUntil(() -> "退款中".contentEquals(r.aplayTuikuang.getText()));
        assertEquals("退款中", r.aplayTuikuang.getText().toString());

        // Same MainActivity, now logged in as the consultant; records opens a new records screen
        // that loads for the new login.
        Jobs.login("13800000001");
        ZixunRecordsActivity earner = records(main);
        ZixunRecordItemBinding e = row(earner, "201");
        e.headImg.performClick();
        profile = shadowOf(earner).getNextStartedActivity();
        assertEquals("2", profile.getStringExtra("userId"));
        assertEquals("苏州精工机械有限公司", profile.getStringExtra("userName"));
        // The earning side sees the same amount without a minus sign.
        assertEquals("￥50.00", e.tvPrice.getText().toString());
        // Agree and refuse are both visible to the consultant while the refund is pending.
        assertTrue(e.agreeTuikuang.isShown() && e.jujueTuikuang.isShown());
        e.jujueTuikuang.performClick();
        // Refusing hides the agree label and turns the refuse label into the final state.
        Jobs.idleUntil(() -> e.agreeTuikuang.getVisibility() == View.GONE);
        assertEquals("已拒绝退款", e.jujueTuikuang.getText().toString());
        // Status 2 means refused, the same index scrollThrough uses for the refused labels.
        assertEquals("2", record("1", "201").getStatus());
    }

    /**
     * Job 28, scrolled: a new consultant's records, newest first 7 without refund, 7 asked for, 7 agreed and 7 asked
     * for (so that scrolling hands rows of one state to the next), then the payer's (赵工); each row shows its state's
     * refund labels, and tapping the labels of a row with nothing to answer changes no record.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void refundLabelsFollowTheirRowWhenScrolled() throws Exception {
        // A new user as consultant keeps this test's 28 records apart from the seeded ones.
        UserInfoModel consultant = Jobs.freshUser();
        ProjectAPI.ReferAPI refer = NetConfig.create(ProjectAPI.ReferAPI.class);
        // payer carries user 5's id and me the new consultant's, both as text request bodies.
        RequestBody payer = RequestBodyUtil.getTextBody("5"), me = RequestBodyUtil.getTextBody(consultant.getId());
        // One character per record, in creation order: 0 leaves it without a refund, 1 asks for
        // one, and 3 asks and then agrees (2 would ask and then refuse). Shown newest first, the
        // list reads 7 of state 0, 7 of 1, 7 of 3 and then 7 of 1.
        for (char state : "1111111333333311111110000000".toCharArray()) {
            refer.referPayByBlance("5", consultant.getId(), "0.01", "", "123456").execute();
            // Takes item 0 of the fresh list as the consult just paid, so this relies on the
            // records coming newest first.
            RequestBody id = RequestBodyUtil.getTextBody(refer.getRecordData(consultant.getId()).execute().body().getData().get(0).getId());
            if (state != '0') {
                // Every non-zero state first asks for a refund as the payer.
                NetConfig.create(ProjectAPI.AplayRefundApi.class).aplayRefundApi(payer, id).execute();
            }
            if (state == '2') {
                NetConfig.create(ProjectAPI.RefuseRefundApi.class).refuseRefundApi(me, id).execute();
            } else if (state == '3') {
                NetConfig.create(ProjectAPI.AgreeRefundApi.class).agreeRefundApi(me, id).execute();
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same records are walked from the consultant's side, then again after logging in as
        // user 5 from the payer's side.
        scrollThrough(records(main), consultant.getId());
        Jobs.login("13800000005");
        scrollThrough(records(main), "5");
    }

    /**
     * Scrolls the records to the end, checking each row's refund labels by side and status, and tapping those of a
     * row with nothing to answer: the consultant (zxtype 1) answers a refund asked for (status 1), the payer asks (0).
     */
    private static void scrollThrough(ZixunRecordsActivity activity, String userId) throws Exception {
        // Expected labels, indexed by status (0 none, 1 asked, 2 refused, 3 agreed), each shown
        // label's text followed by |. At status 0 the consultant has nothing shown.
        String[] consultant = {"", "同意退款|拒绝退款|", "已拒绝退款|", "已同意退款|"};
        String[] payer = {"申请退款|", "对方退款中|", "已拒绝退款|", "已同意退款|"};
        // A snapshot of every record's status, compared at the end to prove the taps changed
        // nothing.
        String before = statuses(userId);
        RecyclerView list = activity.findViewById(R.id.listView);
        Jobs.idleUntil(() -> list.getChildCount() > 0);
        // At most 60 steps of 200px each; the loop stops as soon as the list cannot scroll further
        // down.
        for (int step = 0; step < 60; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                ZixunRecordItemBinding b = (ZixunRecordItemBinding) ((ZixunRecordAdapter.Holder) list.getChildViewHolder(list.getChildAt(i))).getBinding();
                ReferRecordModel r = b.getReferInfo();
                String shown = "";
                for (TextView label : new TextView[]{b.aplayTuikuang, b.agreeTuikuang, b.jujueTuikuang}) {
                    if (label.isShown()) {
                        shown += label.getText() + "|";
                        // A label is tapped only when status differs from zxtype, which skips the
                        // side that can act: the consultant (1) at status 1 and the payer (0) at
                        // status 0. For example, a consultant row at status 3 shows 已同意退款 and is
                        // tapped, and that tap must not change its record.
                        if (!r.getStatus().equals(r.getZxtype())) {
                            label.performClick();
                        }
                    }
                }
                // The record id is the failure message, so a holder reused with the previous
                // record's labels names the failing row.
                assertEquals(r.getId(), ("1".equals(r.getZxtype()) ? consultant : payer)[Integer.parseInt(r.getStatus())], shown);
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, 200);
        }
        // Jobs.settle lets any request started by the taps finish before the statuses are read
        // again.
        Jobs.settle();
        assertEquals(before, statuses(userId));
    }

    /**
     * Builds one "id:status " entry per record in the backend's order; for example, records 7 at
     * status 1 and 8 at status 0 give "7:1 8:0 ".
     */
    private static String statuses(String userId) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (ReferRecordModel r : NetConfig.create(ProjectAPI.ReferAPI.class).getRecordData(userId).execute().body().getData()) {
            sb.append(r.getId()).append(':').append(r.getStatus()).append(' ');
        }
        return sb.toString();
    }
}
