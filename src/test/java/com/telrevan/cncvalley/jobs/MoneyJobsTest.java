package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertTrue;

import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.activity.BillRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** Job 33: the bills of the wallet, grouped under month headers. */
    @Test
    public void billsAreListed() throws Exception {
        Jobs.login("13800000001");
        BillRecordActivity activity = Robolectric.buildActivity(BillRecordActivity.class).setup().get();
        Jobs.idleUntil(() -> Jobs.texts(activity).contains("￥"));
        String shown = Jobs.texts(activity);
        System.out.println(shown);
        assertTrue(shown, shown.contains("账单记录") && shown.contains("￥"));
    }
}
