/*
 * Drives the publisher's project-detail screen through inviting, hiring, paying, refunds,
 * completion and rating against the running backend, checking both the shown texts and the wallet
 * balances the backend reports. open builds the detail activity for a project id and waits for a
 * marker text, check ticks applicant rows by name, and balance reads a wallet straight from the
 * API so money moves can be asserted as differences. Tests switch the signed-in user with
 * Jobs.login, and each step relies on backend state written by the step before, so the steps
 * within a test must keep their order.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.ApplyDetailActivity;
import com.telrevan.cncvalley.activity.IssueDetailActivity;
import com.telrevan.cncvalley.activity.PayActivity;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IssueJobsTest {

    private static ActivityController<IssueDetailActivity> open(String projectId, String shows) throws Exception {
        // setup() takes the activity through create, start and resume; waiting for the marker text
        // afterwards keeps callers from asserting on a screen whose project data has not arrived
        // yet.
        ActivityController<IssueDetailActivity> c = Robolectric.buildActivity(IssueDetailActivity.class, new Intent().putExtra("p_id", projectId)).setup();
        Jobs.idleUntil(() -> Jobs.texts(c.get()).contains(shows));
        return c;
    }

    /** Ticks the row of the named worker. */
    private static void check(IssueDetailActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.applyList);
        // Only rows currently laid out as children are scanned, so a row out of view is not
        // ticked, and a name shown on several rows ticks each of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.bossName)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.box).performClick();
            }
        }
    }

    private static double balance(String userId) throws Exception {
        // The balance arrives as a string and is parsed; a failed call or an empty body throws
        // here instead of yielding a number.
        return Double.parseDouble(NetConfig.create(UserAPI.UserData.class).getWallet(userId).execute().body().getData().getBalance());
    }

    /** Job 21: on the open project 101 the publisher invites the pushed 赵工, hires the applicant 张工, pays from the balance. */
    @Test
    public void inviteHireAndPay() throws Exception {
        Jobs.login("13800000002");
        ActivityController<IssueDetailActivity> c = open("101", "张工");
        IssueDetailActivity activity = c.get();
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        // The | in the expected strings matches how Jobs.texts separates neighbouring texts, so
        // the status must sit right before the project number.
        assertTrue(shown, shown.contains("已发布|XM2024101|") && shown.contains("￥500/人") && shown.contains("邀请/雇佣"));
        activity.findViewById(R.id.nextBtn).performClick();
        // With nothing ticked, next only toasts; the asserts below would see no started activity
        // otherwise.
        assertEquals("请选择服务者", Jobs.toast());

        // Both rows are ticked, yet the expected extras carry only user id 1 and the 500 price, so
        // the invited worker is not part of the payment; the invite's toast is awaited afterwards.
        check(activity, "赵工");
        check(activity, "张工");
        activity.findViewById(R.id.nextBtn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("userIds"));
        assertEquals("101", pay.getStringExtra("p_id"));
        assertEquals("500", pay.getStringExtra("price"));
        assertEquals("1", pay.getStringExtra("pType"));
        Jobs.idleUntil(() -> "邀请成功".equals(Jobs.toast()));
        assertEquals("邀请成功", Jobs.toast());

        // Read before paying so the deduction is checked as a difference: a balance of 1000 must
        // read 475 after the 525 total the pay screen shows.
        double before = balance("2");
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(payActivity).contains("共支付525.0元"));
        payActivity.findViewById(R.id.box_balance).performClick();
        // Calls the click handler directly with a null view; it opens the password dialog that
        // getLatestDialog fetches next.
        payActivity.pay(null);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pswview)).setText("123456");
        pwd.findViewById(R.id.sure).performClick();
        Jobs.idleUntil(payActivity::isFinishing);
        assertEquals("支付成功", Jobs.toast());
        assertEquals(before - 525, balance("2"), 0.001);

        // Cycling through stop and restart runs the resume path again, which makes the screen
        // reload and show the new status with its finish and refund actions.
        c.pause().stop().restart().start().resume();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("施工中|"));
        shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("施工中|XM2024101|") && shown.contains("确认完成") && shown.contains("申请退款"));
    }

    /** Job 21: on 102 the publisher asks a refund, the worker 张工 refuses it, the publisher finishes and 张工 is paid. */
    @Test
    public void refundRefusedThenFinish() throws Exception {
        Jobs.login("13800000002");
        IssueDetailActivity activity = open("102", "施工中|XM2024102|").get();
        activity.findViewById(R.id.aplay_tuikuang).performClick();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("退款申请中"));
        // The toast is asserted without waiting because the wait above already saw the refund
        // status appear.
        assertEquals("已申请退款", Jobs.toast());

        // The worker side of the same project is opened as user 1 so the refusal is written by the
        // backend before the publisher looks again.
        Jobs.login("13800000001");
        ApplyDetailActivity worker = Robolectric.buildActivity(ApplyDetailActivity.class, new Intent().putExtra("p_id", "102")).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(worker).contains("拒绝退款"));
        worker.findViewById(R.id.jujue_tuikuang).performClick();
        Jobs.idleUntil(() -> Jobs.texts(worker).contains("已拒绝退款"));

        Jobs.login("13800000002");
        IssueDetailActivity again = open("102", "已拒绝退款").get();
        double before = balance("1");
        again.findViewById(R.id.nextBtn).performClick();
        Jobs.idleUntil(() -> Jobs.texts(again).contains("待评价|"));
        String shown = Jobs.texts(again);
        System.out.println(shown);
        assertEquals("已完成", Jobs.toast());
        assertTrue(shown, shown.contains("待评价|XM2024102|") && shown.contains("已拒绝退款") && shown.contains("|评价|"));
        // Finishing pays the worker: user 1's balance must rise by exactly 3000, e.g. from 200 to
        // 3200.
        assertEquals(before + 3000, balance("1"), 0.001);
    }

    /** Job 21: a 临时用工 project at 150 a person, two new workers hired and paid; 确认完成 pays each his 150. */
    @Test
    public void finishPaysEachHiredWorker() throws Exception {
        // Fresh users make the absolute checks at the end meaningful: each wallet must hold
        // exactly 150 after finishing, which holds only if it starts empty.
        String first = MyProjectJobsTest.freshUser(false).getId(), second = MyProjectJobsTest.freshUser(false).getId();
        String project = MyProjectJobsTest.publish("2", "两人用工" + System.nanoTime(), "150");
        ProjectAPI.ProjectRelated api = NetConfig.create(ProjectAPI.ProjectRelated.class);
        api.applyProject(first, project).execute();
        api.applyProject(second, project).execute();
        // Paying for both comma-separated ids with a total of 315 through the API puts the project
        // under construction without going through PayActivity.
        NetConfig.create(UserAPI.Pay.class).balancePay(project, first + "," + second, "123456", "315").execute();

        Jobs.login("13800000002");
        IssueDetailActivity activity = open(project, "施工中|").get();
        activity.findViewById(R.id.nextBtn).performClick();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("待评价|"));
        assertEquals("已完成", Jobs.toast());
        assertEquals(150, balance(first), 0.001);
        assertEquals(150, balance(second), 0.001);
    }

    /** Job 21: on 103 (awaiting review) the publisher rates the worker 赵工; an empty comment is refused. */
    @Test
    public void rateWorker() throws Exception {
        Jobs.login("13800000002");
        IssueDetailActivity activity = open("103", "评价").get();
        activity.findViewById(R.id.nextBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with the comment field untouched must be refused with a toast before any
        // request.
        dialog.findViewById(R.id.iv_next).performClick();
        assertEquals("点评内容不能为空", Jobs.toast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("导轨修得很好");
        dialog.findViewById(R.id.iv_next).performClick();
        // The dialog closing is the sign the rating request came back.
        Jobs.idleUntil(() -> !dialog.isShowing());
        assertEquals("评价成功", Jobs.toast());
        assertTrue(Jobs.texts(activity), !Jobs.texts(activity).contains("|评价|"));
        boolean stored = false;
        // The rating is looked up on the backend: at least one stored comment must match the text
        // and carry the publisher identity.
        for (EstimateModel m : NetConfig.create(ProjectAPI.EvaluateProject.class).commentEachOther("103").execute().body().getData()) {
            stored |= "导轨修得很好".equals(m.getComment()) && "发布者".equals(m.getIdentity());
        }
        assertTrue(stored);
    }
}
