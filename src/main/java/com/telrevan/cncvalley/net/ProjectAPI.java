/*
 * Declares the app's server endpoints as Retrofit service interfaces nested in one holder class;
 * each interface is handed to a Retrofit instance, which builds its implementation. Each method
 * maps to one path under skg/index.php/Myapi and returns an unsent Call typed as BaseModel,
 * usually wrapping a bean or list from the beans package. Arguments travel in one of three shapes:
 * form-encoded fields, multipart parts built from RequestBody objects, or GET query parameters.
 * Callers must build values in the shape each method declares. Nothing is stored here; a request
 * goes out only when its Call is executed or enqueued, and each Call can be run once.
 */
package com.telrevan.cncvalley.net;

import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.beans.ApllyDetailModel;
import com.telrevan.cncvalley.beans.BannerModel;
import com.telrevan.cncvalley.beans.BaseUserModel;
import com.telrevan.cncvalley.beans.CaseDetail;
import com.telrevan.cncvalley.beans.CheckReferModel;
import com.telrevan.cncvalley.beans.DefaulCaseBean;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.beans.FilterListBean;
import com.telrevan.cncvalley.beans.FilterSpecList;
import com.telrevan.cncvalley.beans.FilterValues;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.beans.JiFenTask;
import com.telrevan.cncvalley.beans.JifenDetailBean;
import com.telrevan.cncvalley.beans.MalfunctionBean;
import com.telrevan.cncvalley.beans.MalfunctionModel;
import com.telrevan.cncvalley.beans.ProjectDetailModel;
import com.telrevan.cncvalley.beans.RateBeas;
import com.telrevan.cncvalley.beans.ReferModel;
import com.telrevan.cncvalley.beans.ReferRecordModel;
import com.telrevan.cncvalley.beans.ServiceModel;
import com.telrevan.cncvalley.beans.SignListBean;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.beans.UsuallyBodyList;
import com.telrevan.cncvalley.beans.WelcomeImg;
import com.telrevan.cncvalley.beans.WxpayModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Description :接口配置类
 */
public class ProjectAPI {
    /**
     * Sends the user id under the form name userId with a capital I, while most endpoints here use
     * lowercase userid; the server sees only the annotation name, so keep that spelling when
     * editing.
     */
    public interface BannerAPI {
        /**
         * Form encoding puts fields in the request body, and Retrofit skips a field whose value is
         * null, so a null user id sends a request with no userId field at all.
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Index/Banner")
        Call<BaseModel<ArrayList<BannerModel>>> getBanner(@Field("userId") String userId);
    }

    /**
     * Alarm lookups: five of the nine methods take a brand id, and the paged ones send the page
     * under the field name pag, not page. Alarm/Msg is reached two ways: checkMalfunction as a
     * form POST carrying only id, and getZhiNan as a GET with id, type and userid in the query
     * string. Both are typed as BaseModel<MalfunctionModel>, so one handler can read either.
     */
    public interface AlarmProject {
        /************
         * 品牌列表接口
         *
         * @param  userId 用户ID
         * @return BaseModel<ArrayList<AlarmBrandModel>> 返回品牌列表数据
         *
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Index")
        Call<BaseModel<ArrayList<AlarmModel.AlarmBrandModel>>> alarmBrand(@Field("userid") String userId);

        /************
         * 该品牌下的故障数量列表接口
         *
         * @param  brand 品牌id
         * @param page 页数
         * @return BaseModel<AlarmNumModel> 返回该品牌下的故障信息数据
         *
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Alarmnum")
        Call<BaseModel<AlarmModel.AlarmNumModel>> alarmNum(@Field("brand") String brand, @Field("pag") String page);

        /********
         * 指南信息接口
         *
         * @param id 故障id
         * @return 返回故障处理建议信息
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Msg")
        Call<BaseModel<MalfunctionModel>> checkMalfunction(@Field("id") String id);

        /***********
         * 故障大类接口
         *
         * @param brand 品牌id
         * @return BaseModel<ArrayList<AlarmTypeModel>> 返回该品牌下的大类故障信息
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Choice")
        Call<BaseModel<ArrayList<AlarmModel.AlarmTypeModel>>> getAlarmType(@Field("brand") String brand);

        /***********
         * 指南信息接口
         *
         * @return MalfunctionModel
         *
         * */
        @GET("skg/index.php/Myapi/Alarm/Msg")
        Call<BaseModel<MalfunctionModel>> getZhiNan(@Query("id") String id, @Query("type") String type, @Query("userid") String userId);

        /***********
         * 搜索页面的接口
         *
         *
         * @param type 故障大类
         * @param alarm 故障小类
         * @param brand 品牌id
         * @param setNum 参数
         *
         * @return BaseModel<QureyAlarmModel> 返回参数
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Search")
        Call<BaseModel<AlarmModel.QureyAlarmModel>> qureyAlarm(@Field("brand") String brand, @Field("type") String type, @Field("setnum") String setNum, @Field("alarm") String alarm);

        /***********
         * 维修记录的接口
         *
         * @param text 搜索框中的值
         *
         * @return BaseModel<ArrayList<Malfunction>> 返回维修记录
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Maintenance")
        Call<BaseModel<ArrayList<AlarmModel.Malfunction>>> qureyMalfunction(@Field("text") String text);

        /***********
         * 按关键字搜索故障的接口
         *
         * @param brand 品牌id
         * @param page 页数
         * @param text 关键字
         *
         * @return BaseModel<AlarmNumModel> 返回搜索信息
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Salarm")
        Call<BaseModel<AlarmModel.AlarmNumModel>> searchAlarmNum(@Field("brand") String brand, @Field("text") String text, @Field("pag") String page);

        /************
         * 参数分类接口
         *
         * @param brand 品牌id
         *
         * @return BaseModel<ArrayList<SetnumModel>> 返回参数分类
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Alarm/Setnum")
        Call<BaseModel<ArrayList<AlarmModel.SetnumModel>>> setnumAlarm(@Field("brand") String brand);

    }

    /**
     * zhuiPingEachOther is multipart, so its id and text must be wrapped as RequestBody, while the
     * other three take plain Strings as form fields. commentOther and commentProject take the same
     * five values in the same argument order: project, publisher, taker, level, comment. In
     * commentOther the taker id goes out as jdid, and in commentProject as userid.
     * commentEachOther is the only one with a typed payload, a list of EstimateModel for one
     * project.
     */
    public interface EvaluateProject {


        /***************
         * 追评接口
         *
         * @param id 评价Id（c_id，追评者本人所写的那条）
         * @param add_comment 追评内容
         *
         * */
        @Multipart
        @POST("skg/index.php/Myapi/Comments/AddComments")
        Call<BaseModel> zhuiPingEachOther(@Part("id") RequestBody id, @Part("add_comment") RequestBody add_comment);

        /*************
         * 项目详细页面的彼此评论信息
         *
         * @param projectId 项目id
         *
         * @return BaseModel<ArrayList<EstimateModel>>
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Comments/Assessment")
        Call<BaseModel<ArrayList<EstimateModel>>> commentEachOther(@Field("projectid") String projectId);

        /*************
         * 查看项目评论接口
         *
         * @param fabuid 发布者ID
         * @param jdid   技单者ID
         * @param projectId 项目ID
         * @param comment 发布者评论
         * @param level 评论星级
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Comments/Commentsone")
        Call<BaseModel> commentOther(@Field("projectid") String projectId, @Field("fabuid") String fabuid, @Field("jdid") String jdid, @Field("level") String level, @Field("comment") String comment);

        /*****************
         * 项目评论接口
         *
         * @param projectId 项目id
         * @param fabuid 发布者id
         * @param jiedanId 技单者id
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Comments/Commentstwo")
        Call<BaseModel> commentProject(@Field("projectid") String projectId, @Field("fabuid") String fabuid, @Field("userid") String jiedanId, @Field("level") String level, @Field("comment") String comment);

    }

    /**
     * The three home-list calls share one signature and one response type and differ only in path:
     * Distance, Price or Defaultime. A caller changes the sort order by switching method while
     * passing the same type, page and coordinates, all as Strings, with lat before lng.
     */
    public interface HomeProject {

        /***********
         * 首页页面按最近条件获取附近用户信息
         *
         *
         * @param lat 纬度
         * @param lng 经度
         * @param pag 页数
         * @param type 条件 --默认全部  all 自营 own 品牌 brand（a~z） 话题 topic
         *
         * @return BaseModel<HomeListBody<UserDataModel>>  返回附近数据
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Index/Distance")
        Call<BaseModel<HomeListBody<UserDataModel>>> getDistanceData(@Field("type") String type, @Field("pag") String pag, @Field("lat") String lat, @Field("lng") String lng);

        /***********
         * 首页按照价格排序获取附近用户信息
         *
         * @param type 条件 --默认全部  all 自营 own 品牌 brand（a~z） 话题 topic
         * @param lat 纬度
         * @param lng 经度
         * @param pag 页数
         *
         * @return BaseModel<HomeListBody<UserDataModel>>  返回附近数据
         *
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Index/Price")
        Call<BaseModel<HomeListBody<UserDataModel>>> getPriceData(@Field("type") String type, @Field("pag") String pag, @Field("lat") String lat, @Field("lng") String lng);

        /***********
         * 首页按照时间排序获取附近用户信息
         *
         * @param type 条件 --默认全部  all 自营 own 品牌 brand（a~z） 话题 topic
         * @param pag 页数
         * @param lat  纬度
         * @param lng  经度
         *
         *
         * @return BaseModel<HomeListBody<UserDataModel>> 返回附近数据
         * */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Index/Defaultime")
        Call<BaseModel<HomeListBody<UserDataModel>>> getTimeData(@Field("type") String type, @Field("pag") String pag, @Field("lat") String lat, @Field("lng") String lng);
    }

    /**
     * pubProject is multipart: each text field is a named RequestBody part, while imgara and
     * filearar are unnamed arrays of MultipartBody.Part, so every element must carry its own form
     * name and filename, typically built with MultipartBody.Part.createFormData. Several Java
     * names differ from the part names the server receives; for example, welfarmet is sent as
     * welfare and validstartmet as valid_start_time. The other five methods are form-encoded.
     * applyProject and invitePeople both send userid and projectid, but they take those arguments
     * in opposite order.
     */
    public interface ProjectRelated {
        /**
         * 发布项目
         */
        @Multipart
        @POST("skg/index.php/Myapi/Project/Index")
        Call<BaseModel> pubProject(
                @Part("userid") RequestBody userid,
                @Part("type") RequestBody type,
                @Part("project") RequestBody project,
                @Part("brand") RequestBody brand,
                @Part("equipment") RequestBody equipment,
                @Part("skill") RequestBody skill,
                @Part("price") RequestBody price,
                @Part("describes") RequestBody describes,
                @Part("service_fee") RequestBody service_fee,
                @Part MultipartBody.Part[] imgara,
                @Part MultipartBody.Part[] filearar,
                @Part("standard_text") RequestBody standard_text,
                @Part("number") RequestBody number,
                @Part("start_time") RequestBody start_time,
                @Part("end_time") RequestBody end_time,
                @Part("address") RequestBody address,
                @Part("lng") RequestBody lng,
                @Part("lat") RequestBody lat,
                @Part("welfare") RequestBody welfarmet,
                @Part("valid_start_time") RequestBody validstartmet,
                @Part("valid_end_time") RequestBody validendmet,
                @Part("region") RequestBody regionmet
        );

        /**
         * 接单
         *
         * @param userId 用户Id
         * @param projectId 项目ID
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Apply/Index")
        Call<BaseModel> applyProject(@Field("userid") String userId, @Field("projectid") String projectId);

        /**
         * 查看申请或派单详情
         *
         * @param projectId 项目id
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Apply/Applymsg")
        Call<BaseModel<ApllyDetailModel<BaseUserModel>>> checkApplyOrSendDetail(@Field("projectid") String projectId);

        /**
         * 查看项目接口
         *
         * @param projectId 项目id
         * @param userid 用户id
         * @return 查看项目接口
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Project/Projectmsg")
        Call<BaseModel<ProjectDetailModel>> checkProjectDetail(@Field("projectid") String projectId , @Field("userid") String userid);

        /**
         * 服务费查看
         *
         * @param serve 服务费类型
         *              :
         *              :putong  普通
         *              :importent 重要
         *              :urgent 紧急
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Other/Serve")
        Call<BaseModel<ServiceModel>> getServiceCharge(@Field("serve") String serve);

        /**
         * 邀请接单
         *
         * @param projectId 项目id
         * @param userId 被邀请用户id
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Apply/Invite")
        Call<BaseModel> invitePeople(@Field("projectid") String projectId, @Field("userid") String userId);

        /**
         * 输入评论完成接口(发布者输入)
         *
         * @param projectId 项目Id
         * @param jiedanId  技单者
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Comments/Index")
        Call<BaseModel> finishService(@Field("projectid") String projectId, @Field("jdid") String jiedanId);
    }


    /**
     * The three pay methods send the same zxid, bzxid and price values plus a coupon id, which
     * goes out under the field name conpon. They differ in response: a String for the Alipay
     * order, a WxpayModel for WeChat Pay, and a bare BaseModel for balance payment, which alone
     * adds paypassword. referComment sends the rating as xing and the text as content, and
     * referComplain sends its text as text. In getReferData's ten fields, a null filter is simply
     * absent from the body.
     */
    public interface ReferAPI {

        /**********
         * 检测是否需要输入手机号
         *
         * @param userId 用户id
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Findtel")
        Call<BaseModel<CheckReferModel>> checkRefer(@Field("userid") String userId);

        /**********
         * 设置是否有电话
         *
         * @param userId 用户id
         * @param istel
         * @param telmoney
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Sextel")
        Call<BaseModel> settingRefer(@Field("userid") String userId, @Field("istel") String istel, @Field("telmoney") String telmoney);

        /**********
         * 获取咨询人员列表
         *
         *
         * @param userId
         * @param type
         * @param p_type      服务范畴 1 保养 2故障
         * @param brand       品牌 筛选条件 以','分割
         * @param equipment   设备 筛选条件 以','分割
         * @param skill       技能 筛选条件 以','分割
         * @param region      地区
         * @param works       擅长工位 筛选条件 以','分割
         * @param xing        能打几个星及一下
         * @param price       期望价格 1 0 - 499, 2 500 - 999, 3 1000 - 1999, 4 2000以上
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Index")
        Call<BaseModel<ArrayList<ReferModel>>> getReferData(@Field("userid") String userId, @Field("type") String type, @Field("p_type") String p_type,
                                                            @Field("brand") String brand, @Field("equipment") String equipment, @Field("skill") String skill,
                                                            @Field("region") String region, @Field("works") String works,
                                                            @Field("xing") String xing, @Field("price") String price
        );

        /**********
         * 筛选记录
         *
         * @param userId 用户id
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Consultmsg")
        Call<BaseModel<ArrayList<ReferRecordModel>>> getRecordData(@Field("userid") String userId);




        /**
         *支付宝下单接口
         * @param zxId 当前咨询id
         * @param bzxId 被咨询者id
         * @param price 多少钱
         * @param couponId  优惠卷的id
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Alipay")
        Call<BaseModel<String>> referPayByAli( @Field("zxid") String zxId,@Field("bzxid") String bzxId,@Field("price") String price ,@Field("conpon") String couponId);

        /**
         * 余额支付
         * @param zxId 当前咨询id
         * @param bZxId 被咨询者id
         * @param price 多少钱
         * @param couponId  优惠卷id
         * @param payword 支付密码
         */

        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Price")
        Call<BaseModel> referPayByBlance( @Field("zxid") String zxId,@Field("bzxid") String bZxId,@Field("price") String price ,@Field("conpon") String couponId,@Field("paypassword") String payword);

        /**
         * 微信支付下单接口
         * @param zxId 当前咨询id
         * @param bzxId 被咨询者id
         * @param price 多少钱
         * @param couponId  优惠卷id
         *
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/WxPay")
        Call<BaseModel<WxpayModel>> referPayByWX( @Field("zxid") String zxId,@Field("bzxid") String bzxId,@Field("price") String price ,@Field("conpon") String couponId);

        /**
         * 咨询评价接口
         * @param zxId
         * @param bZxId
         * @param xingxing 几星
         * @param comment 评价内容
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Comment")
        Call<BaseModel> referComment(@Field("zxid") String zxId, @Field("bzxid") String bZxId, @Field("xing") String xingxing ,@Field("content") String comment);

        /**
         * 咨询投诉接口
         * @param zxId
         * @param comment 投诉的信息
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Consult/Report")
        Call<BaseModel> referComplain(@Field("zxid") String zxId, @Field("text") String comment);
    }

    /**
     * Paged default case list; both values must be wrapped as RequestBody, for example the string
     * 1 for the first page. The response type HomeListBody<DefaulCaseBean> is shared with the
     * my-case, delete-case and recommended-case calls.
     */
    public interface DefaulCaseAPI {
        @Multipart
        @POST("skg/index.php/Myapi/Index/Defaulcase")
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> getDefaulCaseBean(@Part("userid") RequestBody userId, @Part("pag") RequestBody pag);
    }

    /**
     * PartMap turns each map entry into a part named by its key. Retrofit throws
     * IllegalArgumentException before sending if the map, a key or a value is null, so build the
     * map completely first.
     */
    public interface MalfunctionAPI {
        @Multipart
        @POST("skg/index.php/Myapi/Project/findguzhang")
        Call<BaseModel<UsuallyBodyList<MalfunctionBean>>> getMalfunction(@PartMap Map<String, RequestBody> params);

    }

    /**
     * Parameters are sent as a form body on a POST, so the pay password stays out of the request
     * URL.
     */
    public interface SetPayPassword {
        /**
         * Like the part maps, each FieldMap entry becomes one form field named by its key, and a
         * null map, key or value makes Retrofit throw instead of sending.
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/PayPassword/setPayPassword")
        Call<BaseModel> setPayPassword(@FieldMap Map<String, String> params);
    }

    /**
     * Part names come entirely from the caller's map, so this interface fixes only the
     * Other/usepoint path and the bare BaseModel result.
     */
    public interface CutDownPoint {
        @Multipart
        @POST("skg/index.php/Myapi/Other/usepoint")
        Call<BaseModel> cutDownPoint(@PartMap Map<String, RequestBody> params);

    }

    /**
     * Case detail from caller-built parts; the same CaseDetail type is also the declared result of
     * ShareGetScore.
     */
    public interface GetCaseDetai {
        @Multipart
        @POST("skg/index.php/Myapi/Project/casedetail")
        Call<BaseModel<CaseDetail>> getCaseDetai(@PartMap Map<String, RequestBody> params);

    }

    /**
     * The result is typed as CaseDetail, so the caller reads it with the same bean as
     * getCaseDetai.
     */
    public interface ShareGetScore {
        @Multipart
        @POST("skg/index.php/Myapi/project/sharepoint")
        Call<BaseModel<CaseDetail>> shareGetScore(@PartMap Map<String, RequestBody> params);

    }

    /**
     * Posts caller-built parts to Other/caseupdown and gets back a bare BaseModel with no typed
     * payload.
     */
    public interface Setcaseupdown {
        @Multipart
        @POST("skg/index.php/Myapi/Other/caseupdown")
        Call<BaseModel> setcaseupdown(@PartMap Map<String, RequestBody> params);

    }

    /**
     * Posts to Index/mycase with caller-built parts; no pag parameter is declared, so any paging
     * value has to ride in the map.
     */
    public interface GetMyCaseApi {
        @Multipart
        @POST("skg/index.php/Myapi/Index/mycase")
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> getMyCase(@PartMap Map<String, RequestBody> params);
    }

    /**
     * The delete call answers with the same paged case type as getMyCase, so its result can be
     * parsed by the same code.
     */
    public interface DeleteCaseApi {
        @Multipart
        @POST("skg/index.php/Myapi/Index/deletemycase")
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> deleteCase(@PartMap Map<String, RequestBody> params);
    }

    /**
     * Sends a case built entirely from the caller's map to Index/pushmycase and returns a bare
     * BaseModel.
     */
    public interface UpLoadCaseApi {
        @Multipart
        @POST("skg/index.php/Myapi/Index/pushmycase")
        Call<BaseModel> upCase(@PartMap Map<String, RequestBody> params);
    }

    /**
     * Argument-free GET for the full case filter set; GetStyleAndNumData narrows it by brand using
     * the same nested response type.
     */
    public interface GetFilterApi {
        @GET("skg/index.php/Myapi/Index/CaseFilterData")
        Call<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>> getFilter();
    }

    /**
     * Brand goes into the query string; Retrofit omits a null query value, so passing null
     * requests the path with no brand.
     */
    public interface GetStyleAndNumData {
        @GET("skg/index.php/Myapi/Index/CaseFilterDataBrand")
        Call<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>> getStyleAndNumData(@Query("brand") String brand);
    }

    /**
     * Argument-free GET returning the list of start-screen images.
     */
    public interface GetWelcomeImgApi {
        @GET("skg/index.php/Myapi/index/AppStartImg?")
        Call<BaseModel<ArrayList<WelcomeImg>>> getWelcomeImg();
    }

    /**
     * Both sign calls send only a userid part; this one returns a SignListBean, while getSign
     * returns a bare BaseModel with no typed payload.
     */
    public interface GetSignListApi {
        @Multipart
        @POST("skg/index.php/Myapi/Login/signlist")
        Call<BaseModel<SignListBean>> getSignList(@Part("userid") RequestBody userId);
    }

    public interface GetSignApi {
        @Multipart
        @POST("skg/index.php/Myapi/Login/usersign")
        Call<BaseModel> getSign(@Part("userid") RequestBody userId);
    }

    /**
     * Takes three RequestBody parts, userid, busid and type, and returns the same paged case type
     * as DefaulCaseAPI.
     */
    public interface RecomendCaseAPI {
        @Multipart
        @POST("skg/index.php/Myapi/Project/getrelcase")
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> getRecomendCaseBean(@Part("userid") RequestBody userId, @Part("busid") RequestBody busid, @Part("type") RequestBody type);
    }

    /**
     * Paged points detail; the page travels as the pag part, wrapped in a RequestBody like the
     * user id.
     */
    public interface GetJifenDetaiApi {
        @Multipart
        @POST("skg/index.php/Myapi/Other/getPointList")
        Call<BaseModel<HomeListBody<JifenDetailBean>>> getJifenDetai(@Part("userid") RequestBody userid, @Part("pag") RequestBody pag);
    }

    /**
     * The six refund interfaces form three pairs, apply, refuse and agree, each with a Consult
     * path and an Apply path. All six send the same userid and zxid parts and return a bare
     * BaseModel.
     */
    public interface AplayRefundApi {
        @Multipart
        @POST("skg/index.php/Myapi/Consult/Apply")
        Call<BaseModel> aplayRefundApi(@Part("userid") RequestBody userid, @Part("zxid") RequestBody zxid);

    }

    /**
     * Apply-path twin of AplayRefundApi; the second id still goes out under the part name zxid.
     */
    public interface ProjectAplayRefundApi {
        @Multipart
        @POST("skg/index.php/Myapi/Apply/Apply")
        Call<BaseModel> projectAplayRefundApi(@Part("userid") RequestBody userid, @Part("zxid") RequestBody zxid);

    }

    /**
     * Consult-path refusal; ApplyRefuseRefundApi is its Apply-path twin with identical parts.
     */
    public interface RefuseRefundApi {
        @Multipart
        @POST("skg/index.php/Myapi/Consult/Refuse")
        Call<BaseModel> refuseRefundApi(@Part("userid") RequestBody userid, @Part("zxid") RequestBody zxid);

    }

    public interface ApplyRefuseRefundApi {
        @Multipart
        @POST("skg/index.php/Myapi/Apply/Refuse")
        Call<BaseModel> applyRefuseRefundApi(@Part("userid") RequestBody userid, @Part("zxid") RequestBody zxid);

    }

    /**
     * Consult-path agreement; ApplyAgreeRefundApi is its Apply-path twin with identical parts.
     */
    public interface AgreeRefundApi {
        @Multipart
        @POST("skg/index.php/Myapi/Consult/Agree")
        Call<BaseModel> agreeRefundApi(@Part("userid") RequestBody userid, @Part("zxid") RequestBody zxid);

    }

    public interface ApplyAgreeRefundApi {
        @Multipart
        @POST("skg/index.php/Myapi/Apply/Agree")
        Call<BaseModel> applyAgreeRefundApi(@Part("userid") RequestBody userid, @Part("zxid") RequestBody zxid);

    }

    /**
     * The project id goes out as p_id here, whereas CancelReuseApi sends its id under the name
     * projectid.
     */
    public interface RePublicProjectApi {
        @Multipart
        @POST("skg/index.php/Myapi/Project/RePublicProject")
        Call<BaseModel> rePublicProject(@Part("userid") RequestBody userid, @Part("p_id") RequestBody p_id);

    }

    public interface CancelReuseApi {
        @Multipart
        @POST("skg/index.php/Myapi/Project/CancelProject")
        Call<BaseModel> cancelReuseApi(@Part("userid") RequestBody userid, @Part("projectid") RequestBody projectid);

    }

    /**
     * Built like GetJifenDetaiApi from userid and pag parts, but the response is typed as
     * HomeListBody<JiFenTask>.
     */
    public interface GetJiFenTaskAPI {
        /**
         * 获取积分任务
         * @param userId 用户id
         * @param pag 页数
         */
        @Multipart
        @POST("skg/index.php/Myapi/Other/getTaskList")
        Call<BaseModel<HomeListBody<JiFenTask>>> getJiFenTaskAPI(@Part("userid") RequestBody userId,@Part("pag") RequestBody pag);
    }

    /**
     * Argument-free GET whose payload is typed as RateBeas.
     */
    public interface GetRateApi{
        /**
         * 获取费率
         */
        @GET("skg/index.php/Myapi/Other/getrate")
        Call<BaseModel<RateBeas>> getRateApi();
    }



    /**
     * Sends the position as now_lng then now_lat, the reverse of the lat, lng order used by
     * HomeProject, so check argument order when passing coordinates.
     */
    public interface Location {
        /**
         * 上传用户当前位置
         * @param userId 用户id
         * @param nowLng 当前经度
         * @param nowLat 当前纬度
         */
        @FormUrlEncoded
        @POST("skg/index.php/Myapi/Other/updateuserlocalinfo")
        Call<BaseModel<String>> location(@Field("userid") String userId, @Field("now_lng") String nowLng, @Field("now_lat") String nowLat);
    }

}
