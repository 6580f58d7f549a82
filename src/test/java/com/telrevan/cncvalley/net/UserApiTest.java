/*
 * Walks the user account API against a local backend. It registers a fresh phone number with an
 * SMS code read out of the backend's store. It then logs in with the same password, expecting the
 * same user id, and checks that a wrong password is refused. Calls go through NetConfig at
 * Url.BASE, so the backend must be listening on that port before the first request.
 */
package com.telrevan.cncvalley.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.utils.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import skg.BackendServer;

/**
 * Register with the SMS code, then log in, through the app's own UserAPI built by NetConfig,
 * against the backend stand-in on the port of the app's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Test
    public void registerThenLoginAndWrongPasswordIsRefused() throws Exception {
        // The backend is started on 18080 and the app's base URL must point there; this assertion
        // fails early if the two drift apart.
        assertEquals("http://127.0.0.1:18080/", Url.BASE);
        BackendServer.ensureStarted(18080);
        UserAPI.UserLoginRelated api = NetConfig.create(UserAPI.UserLoginRelated.class);
        // For example, nanoTime 123456789012 gives 123456789012 % 90000000 = 66789012, plus
        // 10000000 = 76789012, so the phone is "13976789012", a fresh number for each run.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);

        assertTrue(api.getPhoneCode(phone).execute().body().isSuccess());
        // The code is read back from the backend's store instead of arriving by SMS.
        String code = BackendServer.store().smsCode(phone);
        assertNotNull(code);

        BaseModel<UserInfoModel> reg = api.userRegister(phone, "secret88", code).execute().body();
        assertTrue(reg.getMsg(), reg.isSuccess());
        assertEquals(phone, reg.getData().getU_phone());

        BaseModel<UserInfoModel> login = api.login(phone, "secret88").execute().body();
        assertTrue(login.isSuccess());
        assertEquals(reg.getData().getId(), login.getData().getId());
        // A freshly registered account reports plan "0".
        assertEquals("0", login.getData().getPlan());

        BaseModel<UserInfoModel> wrong = api.login(phone, "secret99").execute().body();
        assertFalse(wrong.isSuccess());
        // The failing login answers with isSuccess false and the message 密码错误.
        assertEquals("密码错误", wrong.getMsg());
    }
}
