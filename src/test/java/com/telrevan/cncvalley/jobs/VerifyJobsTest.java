/*
 * Walks the account verification flows end to end under Robolectric: registering a new phone from
 * the bind screen, personal and middleman verification in three steps each, and viewing and
 * changing one's verification. Each test taps real views and answers the image pickers with
 * generated PNG files. It then reads the stored record back from the backend through the
 * Authentication service and checks names, numbers and picture counts. Steps are opened one after
 * another with Jobs.next, and the change flows wait for cached copies of the stored pictures
 * before moving on. Helpers find buttons by their text, read private fields by reflection and make
 * one distinct picture per number.
 */
package com.telrevan.cncvalley.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.model.PickImageActivity;
import com.telrevan.cncvalley.AppStartTest;
import com.telrevan.cncvalley.Jobs;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BindPhoneActivity;
import com.telrevan.cncvalley.activity.ChooseVerifyActivity;
import com.telrevan.cncvalley.activity.MainActivity;
import com.telrevan.cncvalley.activity.MiddlemanVerify1Activity;
import com.telrevan.cncvalley.activity.MiddlemanVerify2Activity;
import com.telrevan.cncvalley.activity.MiddlemanVerify3Activity;
import com.telrevan.cncvalley.activity.MyVertifyActivity;
import com.telrevan.cncvalley.activity.PersonalVerify1Activity;
import com.telrevan.cncvalley.activity.PersonalVerify2Activity;
import com.telrevan.cncvalley.activity.PersonalVerify3Activity;
import com.telrevan.cncvalley.activity.RegisterActivity;
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.widgets.DelImageView;
import com.telrevan.cncvalley.widgets.DelImageView2;
import com.telrevan.cncvalley.widgets.MultiImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import skg.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyJobsTest {

    /**
     * Service used to read the stored verification back, and in one test to post a middleman
     * verification directly.
     */
    private static final UserAPI.Authentication AUTH = NetConfig.create(UserAPI.Authentication.class);

    /** Job 3: a new phone from BindPhone's dialog (去注册); the SMS code, a password typo, then 注册 opens the verification choice. */
    @Test
    public void registerWithTheSmsCodeThenChooseVerification() throws Exception {
        // The backend must be running before the screens send requests; clearing the User
        // preferences and the in-memory user leaves nobody logged in.
        BackendServer.ensureStarted(Jobs.PORT);
        PreferenceHelper.clean("User");
        MyApplication.setUserInfo(null);
        // An eleven-digit number: for a non-negative nanoTime the added part lies between 10000000
        // and 99999999, so a remainder of 12345 gives 13610012345. A new number keeps the phone
        // unregistered.
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, new Intent().putExtra("openId", "wx-openid-" + phone)).setup().get();
        ((EditText) bind.findViewById(R.id.phoneTv)).setText(phone);
        tap(bind, "获取验证码");
        // For this unregistered phone the bind screen shows a dialog, and its btnTwo goes on to
        // registration.
        Jobs.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTwo).performClick();
        RegisterActivity register = Jobs.next(bind);

        ((EditText) register.findViewById(R.id.phoneTv)).setText(phone);
        // The backend keeps the code it sends, and the test reads it from the backend's store
        // instead of from an SMS.
        register.findViewById(R.id.tv_code).performClick();
        Jobs.idleUntil(() -> "验证码已发送".equals(Jobs.toast()));
        String code = BackendServer.store().smsCode(phone);
        assertNotNull(code);
        ((EditText) register.findViewById(R.id.verifyTv)).setText(code);
        ((EditText) register.findViewById(R.id.pswTv)).setText("secret88");
        ((EditText) register.findViewById(R.id.pswTv2)).setText("secret89");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // The two passwords differ in their last character, so the first 注册 must stop with the
        // mismatch toast.
        tap(register, "注册");
        assertEquals("两次输入的密码不一致", Jobs.toast());
        ((EditText) register.findViewById(R.id.pswTv2)).setText("secret88");
        tap(register, "注册");
        // Success finishes the register screen and saves the new user with plan 0, and the choice
        // screen is started next.
        Jobs.idleUntil(register::isFinishing);
        assertEquals("注册成功", Jobs.toast());
        assertEquals(phone, PreferenceHelper.readUserInfo().getU_phone());
        assertEquals("0", MyApplication.getUserInfo().getPlan());

        ChooseVerifyActivity choose = Jobs.next(register);
        String shown = Jobs.texts(choose);
        assertTrue(shown, shown.contains("身份认证") && shown.contains("个人认证") && shown.contains("中间商认证"));
    }

    /** Job 37: 我的 → 进入 → 个人认证, three steps; a deleted hand-held photo is asked for again; the server keeps it all. Then 修改 (job 40). */
    @Test
    public void personalVerificationInThreeSteps() throws Exception {
        UserInfoModel user = Jobs.freshUser();
        // chooseFromMine launches MainActivity as the fresh user and returns the choice screen.
        ChooseVerifyActivity choose = chooseFromMine();
        choose.findViewById(R.id.personal_btn).performClick();
        PersonalVerify1Activity step1 = Jobs.next(choose);
        pick(step1, step1.findViewById(R.id.userImg), 1);
        // Work-age item 2 is stored as 3-5年, as the check on the stored record shows.
        years(step1, 2);
        ((EditText) step1.findViewById(R.id.cityTv)).setText("江苏省无锡市");
        ((EditText) step1.findViewById(R.id.personalProfile)).setText("FANUC 系统维修");
        step1.findViewById(R.id.nextBtn).performClick();

        PersonalVerify2Activity step2 = Jobs.next(step1);
        ((EditText) step2.findViewById(R.id.nameTv)).setText("周工");
        ((EditText) step2.findViewById(R.id.verifyCodeTv)).setText("320583199001011232");
        DelImageView inHand = step2.findViewById(R.id.img2);
        pick(step2, ((DelImageView) step2.findViewById(R.id.img1)).getImageView(), 1);
        pick(step2, inHand.getImageView(), 1);
        ((ViewGroup) inHand).getChildAt(1).performClick();
        // The tap above on the hand-held tile's second child deleted its photo, so 下一步 must ask
        // for it again.
        step2.findViewById(R.id.nextBtn).performClick();
        assertEquals("请上传手持身份证照片", Jobs.toast());
        pick(step2, inHand.getImageView(), 1);
        step2.findViewById(R.id.nextBtn).performClick();

        PersonalVerify3Activity step3 = Jobs.next(step2);
        // Two case photos in one pick, made from photo(2) and photo(3).
        pick(step3, addTile(step3), 2);
        ((EditText) step3.findViewById(R.id.introduceTv)).setText("主轴异响维修");
        tap(step3, "提交认证");
        Jobs.idleUntil(step3::isFinishing);
        // After submitting, the last step finishes and starts MainActivity.
        Intent home = shadowOf(step3).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The stored record must carry the typed name, the chosen work age, the ID number, an
        // uploaded hand-held photo and two comma-separated case paths.
        PersonalAuthModel stored = AUTH.getPersonalAuthoInfo(user.getId(), "1").execute().body().getData();
        assertEquals("周工", stored.getU_name());
        assertEquals("3-5年", stored.getU_works());
        assertEquals("320583199001011232", stored.getId_card());
        assertTrue(stored.getTake_id_card_img(), stored.getTake_id_card_img().contains("/skg/uploads/"));
        assertEquals(stored.getCase_imgs(), 2, stored.getCase_imgs().split(",").length);

        // 我的认证 → 修改: beside the two stored case pictures the add tile takes seven, nine in all
        Jobs.login(user.getU_phone());
        MainActivity main = AppStartTest.launch();
        // Clearing the recorded starts leaves only the one from btn2 for Jobs.next(main).
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.radio4).performClick();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.btn2).performClick();
        MyVertifyActivity mine = Jobs.next(main);
        // title_right_tv is 修改; step one is reached through one more screen, hence the two
        // Jobs.next calls.
        mine.findViewById(R.id.title_right_tv).performClick();
        PersonalVerify1Activity change1 = Jobs.next(Jobs.next(mine));
        // The change steps are prefilled from the stored record, so nextWhenLoaded keeps tapping
        // until each step moves on.
        nextWhenLoaded(change1, R.id.nextBtn);
        PersonalVerify2Activity change2 = Jobs.next(change1);
        nextWhenLoaded(change2, R.id.nextBtn);
        PersonalVerify3Activity change3 = Jobs.next(change2);
        // The wait ends once imagesUris no longer holds an http URL, that is once local copies
        // have replaced the stored pictures; only then does the add tile take new ones.
        Jobs.idleUntil(() -> !String.valueOf(field(change3, "imagesUris")).contains("http"));
        pick(change3, addTile(change3), 9);
        tap(change3, "提交认证");
        Jobs.idleUntil(change3::isFinishing);
        stored = AUTH.getPersonalAuthoInfo(user.getId(), "1").execute().body().getData();
        // Two stored pictures and seven new ones give nine stored case paths.
        assertEquals(stored.getCase_imgs(), 9, stored.getCase_imgs().split(",").length);
    }

    /** Job 38: 中间商认证, three steps; a deleted licence photo is asked for again; four case photos in two picks. */
    @Test
    public void middlemanVerificationInThreeSteps() throws Exception {
        UserInfoModel user = Jobs.freshUser();
        ChooseVerifyActivity choose = chooseFromMine();
        choose.findViewById(R.id.middleman_btn).performClick();
        MiddlemanVerify1Activity step1 = Jobs.next(choose);
        pick(step1, step1.findViewById(R.id.userImg), 1);
        // Work-age item 3 is chosen here; the middleman's stored work age is not checked.
        years(step1, 3);
        ((EditText) step1.findViewById(R.id.cityTv)).setText("上海市");
        ((EditText) step1.findViewById(R.id.personalProfile)).setText("设备维修中介");
        step1.findViewById(R.id.nextBtn).performClick();

        MiddlemanVerify2Activity step2 = Jobs.next(step1);
        ((EditText) step2.findViewById(R.id.enterpriseName)).setText("嘉定设备服务部");
        ((EditText) step2.findViewById(R.id.enterpriseCode)).setText("91310114MA1YYYYY");
        ((EditText) step2.findViewById(R.id.nameTv)).setText("钱经理");
        ((EditText) step2.findViewById(R.id.verifyCodeTv)).setText("310114198505052010");
        ((EditText) step2.findViewById(R.id.addressTv)).setText("上海市嘉定区城北路8号");
        DelImageView licence = step2.findViewById(R.id.img);
        // The licence tile's second child is tapped to delete the picked photo, so the first 下一步
        // must ask for the licence.
        pick(step2, licence.getImageView(), 1);
        ((ViewGroup) licence).getChildAt(1).performClick();
        tap(step2, "下一步");
        assertEquals("请上传营业执照", Jobs.toast());
        pick(step2, licence.getImageView(), 1);
        tap(step2, "下一步");

        MiddlemanVerify3Activity step3 = Jobs.next(step2);
        // Two picks of two photos each, both from photo(2) and photo(3), give four case photos.
        pick(step3, addTile(step3), 2);
        pick(step3, addTile(step3), 2);
        ((EditText) step3.findViewById(R.id.introduceTv)).setText("数控车间设备托管");
        tap(step3, "提交认证");
        Jobs.idleUntil(step3::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(step3).getNextStartedActivity().getComponent().getClassName());

        // The company name is stored as u_name, next to the legal person, licence number, uploaded
        // licence and four case paths.
        EnterpriseAuthModel stored = AUTH.getCenterReviewAuthoInfo(user.getId(), "3").execute().body().getData();
        assertEquals("嘉定设备服务部", stored.getU_name());
        assertEquals("钱经理", stored.getLegal_person());
        assertEquals("91310114MA1YYYYY", stored.getLicense_num());
        assertTrue(stored.getLicense_img(), stored.getLicense_img().contains("/skg/uploads/"));
        assertEquals(stored.getCase_imgs(), 4, stored.getCase_imgs().split(",").length);
        // Logging in again must report user type 3 for the verified middleman.
        assertEquals("3", Jobs.login(MyApplication.getUserInfo().getU_phone()).getU_type());
    }

    /** Job 40: 我的 → 我的认证 shows the middleman's data in three tabs; 修改 walks the steps again (nine case pictures at most) and the change is kept. */
    @Test
    public void myVerificationShownThenChanged() throws Exception {
        UserInfoModel user = Jobs.freshUser();
        // Five case photos from photo(1) to photo(5), each of its own colour; the identity and
        // licence pictures use photo(0) and photo(6).
        MultipartBody.Part[] caseParts = RequestBodyUtil.getPartBodys("caseimgs[]", Arrays.asList(photo(1), photo(2), photo(3), photo(4), photo(5)));
        assertTrue(AUTH.middlemanAuthentication(RequestBodyUtil.getTextBody(user.getId()), RequestBodyUtil.getPartBody("img", photo(0)),
                RequestBodyUtil.getTextBody("5-10年"), RequestBodyUtil.getTextBody("上海市"), RequestBodyUtil.getTextBody("设备维修中介"),
                RequestBodyUtil.getTextBody("孙经理"), RequestBodyUtil.getTextBody("宝山设备服务部"), RequestBodyUtil.getTextBody("310114198505052010"),
                RequestBodyUtil.getTextBody("91310113MA1ZZZZZ"), RequestBodyUtil.getPartBody("licenseimg", photo(6)),
                RequestBodyUtil.getTextBody("上海市宝山区"), RequestBodyUtil.getTextBody("注塑车间设备托管"), caseParts).execute().body().isSuccess());
        // Logging in after the direct post reloads the user before the screens are launched.
        Jobs.login(MyApplication.getUserInfo().getU_phone());

        MainActivity main = AppStartTest.launch();
        main.findViewById(R.id.radio4).performClick();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.btn2).performClick();
        MyVertifyActivity mine = Jobs.next(main);
        // The tabs show only after the stored record has arrived, so the wait is on its company
        // name.
        Jobs.idleUntil(() -> Jobs.texts(mine).contains("宝山设备服务部"));
        String shown = Jobs.texts(mine);
        assertTrue(shown, shown.contains("中间商认证") && shown.contains("基本资料") && shown.contains("企业资料") && shown.contains("5-10年"));

        mine.findViewById(R.id.title_right_tv).performClick();
        MiddlemanVerify1Activity step1 = Jobs.next(Jobs.next(mine));
        EditText city = step1.findViewById(R.id.cityTv);
        // The city field is filled asynchronously, so it is changed only after the prefill has
        // arrived.
        Jobs.idleUntil(() -> city.length() > 0);
        city.setText("上海市宝山区");
        nextWhenLoaded(step1, R.id.nextBtn);
        MiddlemanVerify2Activity step2 = Jobs.next(step1);
        // Step two must be prefilled with the stored legal person.
        assertEquals("孙经理", ((TextView) step2.findViewById(R.id.nameTv)).getText().toString());
        // Id 0 makes nextWhenLoaded tap the button labelled 下一步 instead of a view by id.
        nextWhenLoaded(step2, 0);
        MiddlemanVerify3Activity step3 = Jobs.next(step2);
        Jobs.idleUntil(() -> !String.valueOf(field(step3, "imagesUris")).contains("http"));
        // pick(…, 9) makes photo(9) to photo(17), none of them equal to photo(1) to photo(5).
        pick(step3, addTile(step3), 9); // beside the five cached pictures the add tile takes four
        tap(step3, "提交认证");
        Jobs.idleUntil(step3::isFinishing);
        assertEquals("修改成功", Jobs.toast());
        Intent home = shadowOf(step3).getNextStartedActivity();
        // The change is marked by the change extra on the intent that returns home.
        assertEquals("change", home.getStringExtra("change"));

        EnterpriseAuthModel stored = AUTH.getCenterReviewAuthoInfo(user.getId(), "3").execute().body().getData();
        assertEquals("上海市宝山区", stored.getU_region());
        // Each stored case URL is downloaded and its bytes kept as a string; since each photo
        // number has its own colour, nine distinct entries prove nine different pictures, the five
        // old and four new, with none repeated.
        Set<String> cases = new HashSet<>();
        for (String url : stored.getCase_imgs().split(",")) {
            cases.add(Arrays.toString(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes()));
        }
        assertEquals(stored.getCase_imgs(), 9, cases.size());
    }

    /** 我的 (logged in, not yet verified) → 进入: the verification choice. */
    private static ChooseVerifyActivity chooseFromMine() throws Exception {
        MainActivity main = AppStartTest.launch();
        main.findViewById(R.id.radio4).performClick();
        TextView enter = main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.verifyBtn);
        // The button must read 进入 before it is tapped, so the test waits for that text.
        Jobs.idleUntil(() -> "进入".contentEquals(enter.getText()));
        enter.performClick();
        return Jobs.next(main);
    }

    /** Taps the button (a view with a click listener) that shows {@code text}. */
    private static void tap(Activity activity, String text) {
        // The assert message lists the screen's texts so a missing button can be found quickly.
        View button = button(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown: " + Jobs.texts(activity), button);
        button.performClick();
    }

    /**
     * Depth-first search for the first TextView with a click listener whose text equals text, or
     * null; Buttons match too, since they are TextViews.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads a field declared by the object's own class, not by its superclasses; a missing field
     * fails the test with an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps 下一步 until the cached copies of the stored pictures have come back and the next step opens. */
    private static void nextWhenLoaded(Activity activity, int nextId) throws Exception {
        // Each poll taps again and ends once an activity start has been recorded; peek leaves that
        // intent for the caller's Jobs.next.
        Jobs.idleUntil(() -> {
            if (nextId == 0) {
                tap(activity, "下一步");
            } else {
                activity.findViewById(nextId).performClick();
            }
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
    }

    /**
     * Opens the work-age dialog, picks item and applies it with the negative button.
     */
    private static void years(Activity activity, int item) {
        activity.findViewById(R.id.workAgeLayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * The grid's last child is the add tile; its image view takes the tap.
     */
    private static View addTile(Activity activity) {
        MultiImageView grid = activity.findViewById(R.id.imgs);
        return ((DelImageView2) grid.getChildAt(grid.getChildCount() - 1)).getImageView();
    }

    /** Taps the tile, and answers the PictureSelector stand-in's system picker with {@code count} photos. */
    private static void pick(Activity activity, View tile, int count) throws Exception {
        tile.performClick();
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The first photo is both the answer's data and the clip's first item, and the rest
        // follow, so count 2 gives photo(2) and photo(3) and count 9 gives photo(9) to photo(17).
        Intent answer = new Intent().setData(Uri.fromFile(new File(photo(count))));
        ClipData clip = ClipData.newRawUri("", answer.getData());
        for (int i = 1; i < count; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(photo(count + i)))));
        }
        answer.setClipData(clip);
        // The picker's own request for a result is answered with RESULT_OK and the clip, which
        // hands the photos back to the tile.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** A small PNG file of its own colour for each {@code n}. */
    private static String photo(int n) throws Exception {
        // An 8 × 8 RGB image with only pixel (0, 0) set to n × 40, e.g. 80 for n = 2, so different
        // n give different files.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, n * 40);
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", photo);
        return photo.getAbsolutePath();
    }
}
