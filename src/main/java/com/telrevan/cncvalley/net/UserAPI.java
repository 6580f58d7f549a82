/*
 * Declares the app's server endpoints as Retrofit service interfaces in four groups (login and
 * registration, user data, identity review, payment), plus the URLs of static agreement pages
 * built on Url.BASE. Retrofit turns each interface method into an HTTP call whose relative path is
 * resolved against the base URL of the Retrofit instance that creates the interface. The
 * annotations choose the encoding: @FormUrlEncoded methods send their @Field arguments as a form
 * body, @Multipart methods send @Part or @PartMap entries, and getOpenid sends @Query parameters.
 * Every response except getOpenid's is deserialized into BaseModel, typed by its payload where one
 * is expected, so callers read their data out of that wrapper. Nothing is sent until the caller
 * executes or enqueues the returned Call.
 */
package com.telrevan.cncvalley.net;

import com.telrevan.cncvalley.beans.BillModel;
import com.telrevan.cncvalley.beans.CaseModel;
import com.telrevan.cncvalley.beans.CouponModel;
import com.telrevan.cncvalley.beans.ElectricSkillModel;
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.beans.MachineSkillModel;
import com.telrevan.cncvalley.beans.MsgModel;
import com.telrevan.cncvalley.beans.PartTimeJobModel;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.beans.UserCenterModel;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.beans.VersionModel;
import com.telrevan.cncvalley.beans.WalletModel;
import com.telrevan.cncvalley.beans.WxModel;
import com.telrevan.cncvalley.beans.WxpayModel;
import com.telrevan.cncvalley.utils.Url;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Carries no instance state; it only groups the page URLs and the four nested service interfaces.
 */
public class UserAPI {

    /**
     * These four URLs are plain strings joined once at class initialization, not Retrofit
     * endpoints. Url.BASE also serves as a Retrofit base URL, which Retrofit requires to end in
     * "/", so each result is BASE followed directly by "skg/Public/Agreement/...", with no doubled
     * or missing slash.
     */
    public static final String AboutUs = Url.BASE + "skg/Public/Agreement/aboutus.html";//关于我们
    public static final String CouponRule = Url.BASE + "skg/Public/Agreement/coupon_instructions.html";//优惠券说明
    public static final String ConsultRule = Url.BASE + "skg/Public/Agreement/consult_agreement.html";//中介咨询费协议
    public static final String UserRule = Url.BASE + "skg/Public/Agreement/user_agreement.html";//用户协议

    public interface UserLoginRelated {
        //登陆
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Login/Index")
        Call<BaseModel<UserInfoModel>> login(@Field("phone") String phone, @Field("pwd") String password);

        //获取用户信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Userinfo")
        Call<BaseModel<UserInfoModel>> getUserInfo(@Field("userid") String userId);

        //注册
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Register/RegisterTest")
        Call<BaseModel<UserInfoModel>> userRegister(@Field("phone") String phone, @Field("pwd") String password, @Field("telcode") String verifyCode);

        //获取注册验证码
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Sms/send_sms")
        Call<BaseModel> getVerifyCode(@Field("mobile") String phone);

        //获取登陆设置流行输入验证码
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Login/Yzphone")
        Call<BaseModel> bindPhoneVerifyCode(@Field("phone") String phone);

        //获取找回密码的验证码
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Register/Forgetpwd")
        Call<BaseModel> getForgetVerifyCode(@Field("phone") String phone);

        //重置密码
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Register/Savepwd")
        Call<BaseModel> forgetResetPWD(@Field("phone") String phone, @Field("pwd") String newPWD, @Field("telcode") String code);

        //修改密码
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Xpassword")
        Call<BaseModel> changePWD(@Field("userid") String userId, @Field("oldpwd") String oldPWD, @Field("newpwd") String newPWD);

        //使用微信登陆
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Login/Wxlogin")
        Call<BaseModel<UserInfoModel>> loginByWx(@Field("openid") String openId);

        //微信绑定手机
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Login/Bunphone")
        Call<BaseModel<UserInfoModel>> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("openid") String openId);

        //获取openId
        @GET("sns/oauth2/access_token?")
        Call<WxModel> getOpenid(@Query("appid") String appId,
                                @Query("secret") String secret,
                                @Query("code") String code,
                                @Query("grant_type") String grantType);

        //注册，获取验证码
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Register/Index")
        Call<BaseModel> getPhoneCode(@Field("phone") String phone);

    }

    public interface UserData {

        //获取我沟通的订单
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myapply")
        Call<BaseModel<ListBody<UserDataModel>>> getMyApply(@Field("userid") String userId, @Field("pag") String page);

        //获取我沟通的订单(multipart)
        @Multipart
        @POST("skg/index.php/Myapi/Usermsg/Myapply")
        Call<BaseModel<ListBody<UserDataModel>>> getMyApply1(@PartMap Map<String, RequestBody> maps);

        //获取我发布的订单
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myrelease")
        Call<BaseModel<ListBody<UserDataModel>>> getMysend(@Field("userid") String userId, @Field("pag") String page);

        //获取我发布的订单(multipart)
        @Multipart
        @POST("skg/index.php/Myapi/Usermsg/Myrelease")
        Call<BaseModel<ListBody<UserDataModel>>> getMysend1(@PartMap Map<String, RequestBody> maps);

        //获取我的账单信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Mybill")
        Call<BaseModel<ArrayList<BillModel>>> getMyBill(@Field("userid") String userId);

        //获取我的钱包信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Mypurse")
        Call<BaseModel<WalletModel>> getWallet(@Field("userid") String userId);

        //获取我的优惠卷
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Mycoupon")
        Call<BaseModel<ArrayList<CouponModel>>> getCoupons(@Field("userid") String userId);

        //获取我的技能一
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myskillone")
        Call<BaseModel<MachineSkillModel>> getMachineSkills(@Field("userid") String userId);

        //获取我的技能二
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myskilltwo")
        Call<BaseModel<ElectricSkillModel>> getElectricSkills(@Field("userid") String userId);

        //获取我的案例
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Mycases")
        Call<BaseModel<CaseModel>> getCases(@Field("userid") String userId);

        //获取我的消息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myinfo")
        Call<BaseModel<ArrayList<MsgModel>>> getMsg(@Field("userid") String userId);

        //查看兼职
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Other/Findpart")
        Call<BaseModel<PartTimeJobModel>> checkPartTimeJob(@Field("userid") String userId);

        //设置兼职
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Other/PartTime")
        Call<BaseModel> commitPartTime(@Field("userid") String userId,
                                       @Field("part_time") int part_time,
                                       @Field("region") String region,
                                       @Field("startdate") String startDate,
                                       @Field("enddate") String endDate,
                                       @Field("pt_min_money") String jobLimitPrice,
                                       @Field("lng") String lng,
                                       @Field("lat") String lat);

        //关闭兼职
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Other/PartTime")
        Call<BaseModel> shatDownPartTime(@Field("userid") String userId,
                                         @Field("part_time") int part_time);

        //设置技能一
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Xmyskillone")
        Call<BaseModel> saveSkillMachine(@Field("userid") String userId,
                                         @Field("brand1") String brand_jx,
                                         @Field("equipment") String equipment,
                                         @Field("skill1") String skill_sj,
                                         @Field("skill2") String skill_bj,
                                         @Field("skill3") String skill_zk,
                                         @Field("skill4") String skill_dk,
                                         @Field("skill7") String skill_other);

        //设置技能二
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Xmyskilltwo")
        Call<BaseModel> saveSkillElectric(@Field("userid") String userId,
                                          @Field("brand2") String brand_dt,
                                          @Field("brand3") String brand_gk,
                                          @Field("equipment") String equipment,
                                          @Field("skill5") String skill_dt,
                                          @Field("skill6") String skill_gk,
                                          @Field("skill7") String skill_ksw);

        //提交建议
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Other/Suggest")
        Call<BaseModel> feedBack(@Field("userid") String userId, @Field("suggest") String suggest);

        //获取访问过个人中心页面的用户信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Moredata")
        Call<BaseModel<UserCenterModel>> userCenterData(@Field("userid") String userId);

        //获取对我的评价
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myassess")
        Call<BaseModel<ArrayList<EstimateModel>>> estimate(@Field("userid") String userId);

        //获取我对订单的评价
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myasses")
        Call<BaseModel<ArrayList<EstimateModel>>> myEstimate(@Field("userid") String userId);

        //点击消息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Myinfoclick")
        Call<BaseModel> clickMsg(@Field("userid") String userId, @Field("msgid") String msgId);

        //清空消息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Usermsg/Deltelmsg")
        Call<BaseModel> clearModel(@Field("userid") String userId);

        //检查更新：最新版本号及下载地址
        @POST("skg/index.php/Myapi/Other/Version")
        Call<BaseModel<VersionModel>> checkVersion();
    }

    public interface Authentication {

        //获取个人认证信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Review/Review")
        Call<BaseModel<PersonalAuthModel>> getPersonalAuthoInfo(@Field("userid") String userId, @Field("type") String type);

        //获取企业认证信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Review/Review")
        Call<BaseModel<EnterpriseAuthModel>> getEnterpriseAuthoInfo(@Field("userid") String userId, @Field("type") String type);

        //获取用户中心审核页面信息
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Review/Review")
        Call<BaseModel<EnterpriseAuthModel>> getCenterReviewAuthoInfo(@Field("userid") String userId, @Field("type") String type);

        //修改个人认证
        @Multipart
        @POST("skg/index.php/Myapi/Review/Updateone")
        Call<BaseModel> changePersonalAuthentication(@Part("userid") RequestBody userId,
                                                     @Part MultipartBody.Part headUrl,
                                                     @Part("name") RequestBody name,
                                                     @Part("works") RequestBody workYear,
                                                     @Part("region") RequestBody regional,
                                                     @Part("info") RequestBody skills,
                                                     @Part("card") RequestBody cardId,
                                                     @Part MultipartBody.Part idcardFront,
                                                     @Part MultipartBody.Part idcardBack,
                                                     @Part("caseinfo") RequestBody caseInfo,
                                                     @Part MultipartBody.Part[] caseInfoImgs);

        //修改企业认证
        @Multipart
        @POST("skg/index.php/Myapi/Review/Updatetwo")
        Call<BaseModel> changeEnterpriseAuthentication(@Part("userid") RequestBody userId,
                                                       @Part MultipartBody.Part headUrl,
                                                       @Part("works") RequestBody workYear,
                                                       @Part("region") RequestBody regional,
                                                       @Part("info") RequestBody info,
                                                       @Part("name") RequestBody name,
                                                       @Part("companyname") RequestBody companyName,
                                                       @Part("card") RequestBody cardId,
                                                       @Part("licensenum") RequestBody companyId,
                                                       @Part MultipartBody.Part companyPermmit,
                                                       @Part("address") RequestBody companyAddress,
                                                       @Part("caseinfo") RequestBody caseInfo,
                                                       @Part MultipartBody.Part[] caseInfoImgs);

        //个人认证
        @Multipart
        @POST("skg/index.php/Myapi/Review/Index")
        Call<BaseModel> personalAuthentication(@Part("userid") RequestBody userId,
                                               @Part MultipartBody.Part headUrl,
                                               @Part("name") RequestBody name,
                                               @Part("works") RequestBody workYear,
                                               @Part("region") RequestBody regional,
                                               @Part("info") RequestBody skills,
                                               @Part("card") RequestBody cardId,
                                               @Part MultipartBody.Part idcardFront,
                                               @Part MultipartBody.Part idcardBack,
                                               @Part("caseinfo") RequestBody caseInfo,
                                               @Part MultipartBody.Part[] caseInfoImgs);

        //企业认证
        @Multipart
        @POST("skg/index.php/Myapi/Review/Company")
        Call<BaseModel> enterpriseAuthentication(@Part("userid") RequestBody userId,
                                                 @Part MultipartBody.Part headUrl,
                                                 @Part("works") RequestBody workYear,
                                                 @Part("region") RequestBody regional,
                                                 @Part("info") RequestBody info,
                                                 @Part("name") RequestBody name,
                                                 @Part("companyname") RequestBody companyName,
                                                 @Part("card") RequestBody cardId,
                                                 @Part("licensenum") RequestBody companyId,
                                                 @Part MultipartBody.Part companyPermmit,
                                                 @Part("address") RequestBody companyAddress,
                                                 @Part("caseinfo") RequestBody caseInfo,
                                                 @Part MultipartBody.Part[] caseInfoImgs);

        //用户中心审核 中介填写
        @Multipart
        @POST("skg/index.php/Myapi/Review/CenterReview")
        Call<BaseModel> middlemanAuthentication(@Part("userid") RequestBody userId,
                                                @Part MultipartBody.Part headUrl,
                                                @Part("works") RequestBody workYear,
                                                @Part("region") RequestBody regional,
                                                @Part("info") RequestBody info,
                                                @Part("name") RequestBody name,
                                                @Part("companyname") RequestBody companyName,
                                                @Part("card") RequestBody cardId,
                                                @Part("licensenum") RequestBody companyId,
                                                @Part MultipartBody.Part companyPermmit,
                                                @Part("address") RequestBody companyAddress,
                                                @Part("caseinfo") RequestBody caseInfo,
                                                @Part MultipartBody.Part[] caseInfoImgs);

        //上传单张图片
        @Multipart
        @POST("skg/index.php/Myapi/Review/Img")
        Call<BaseModel<String>> upImg(@Part MultipartBody.Part caseInfoImgs);

        //上传多张图片
        @Multipart
        @POST("skg/index.php/Myapi/Review/Img")
        Call<BaseModel<String>> getTest(@Part MultipartBody.Part[] caseInfoImgs);

    }

    /**
     * Order payment and account calls. All three order payments send projectid, userid and price.
     * balancePay adds paypassword, while weChartPay and zfbPay add couponid. wxPay and alipay post
     * to the same Account/Recharge path with userid and type as int values, which Retrofit writes
     * with toString, so 12 goes as "12". They differ only in the payload class: WxpayModel for
     * wxPay and a String for alipay. The caller must therefore pick the method whose parser fits
     * the response its type value produces. withdrawDeposite sends its withdrawal kind as the
     * "w_type" string.
     */
    public interface Pay{
        //余额支付
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Payment/Money")
        Call<BaseModel<String>> balancePay(@Field("projectid") String projectid,
                                            @Field("userid") String userid,
                                            @Field("paypassword") String paypassword,
                                            @Field("price") String price);
        //微信支付订单
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Payment/WxPay")
        Call<BaseModel<WxpayModel>> weChartPay(@Field("projectid") String projectid,
                                           @Field("userid") String userid,
                                           @Field("couponid") String couponid,
                                           @Field("price") String price);
        //支付宝支付订单
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Payment/Alipay")
        Call<BaseModel<String>> zfbPay(@Field("projectid") String projectid,
                                       @Field("userid") String userid,
                                       @Field("couponid") String couponid,
                                       @Field("price") String price);

        //微信充值
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Account/Recharge")
        Call<BaseModel<WxpayModel>> wxPay(@Field("userid") int userid,
                                        @Field("type") int type,
                                        @Field("money") String money);

        //支付宝充值
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Account/Recharge")
        Call<BaseModel<String>> alipay(@Field("userid") int userid,
                                       @Field("type") int type,
                                       @Field("money") String money);

        //提现
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Account/Withdrawcash")
        Call<BaseModel> withdrawDeposite(@Field("userid") String userid,
                                        @Field("money") String money,
                                        @Field("alipay") String alipay,
                                        @Field("paypassword") String paypassword,
                                        @Field("w_type") String w_type);

    }

}
