/*
 * Describes the server API as a Retrofit interface. Each method binds one path, relative to the
 * SERVER_URL base that HttpManager.getLearnCarService sets, to a POST or, for getBankList only, a
 * GET, and returns an RxJava Observable of a Gson-decoded entity. Nothing is sent until the
 * Observable is subscribed, and a non-2xx status arrives as an error rather than an entity. Most
 * methods post a caller-built map as URL-encoded form fields; four take individual @Field
 * arguments instead, and upLoadIcon sends multipart parts.
 */
package com.zennevo.yylearncar.http;

import com.zennevo.yylearncar.module.CouponBygetCodeEntity;
import com.zennevo.yylearncar.module.entity.AddBankByAcountEntity;
import com.zennevo.yylearncar.module.entity.AdvEntity;
import com.zennevo.yylearncar.module.entity.AdvertiseEntity;
import com.zennevo.yylearncar.module.entity.AliPayOrderByAcountEntity;
import com.zennevo.yylearncar.module.entity.CouponInfoEntity;
import com.zennevo.yylearncar.module.entity.CreateOrderEntity;
import com.zennevo.yylearncar.module.entity.DeleteOrderByAcountEntity;
import com.zennevo.yylearncar.module.entity.DeletePayBankByAcountEntity;
import com.zennevo.yylearncar.module.entity.DriverStatusEntity;
import com.zennevo.yylearncar.module.entity.FengEntity;
import com.zennevo.yylearncar.module.entity.GetBankListByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetBankListEntity;
import com.zennevo.yylearncar.module.entity.GetDepositeListByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetLearnCarDotEntity;
import com.zennevo.yylearncar.module.entity.GetMoneyHistoryListEntity;
import com.zennevo.yylearncar.module.entity.GetMoneyToMeEntity;
import com.zennevo.yylearncar.module.entity.GetNewApkEntity;
import com.zennevo.yylearncar.module.entity.GetOrderListByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetPayPasswordEntity;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.module.entity.LoginEntity;
import com.zennevo.yylearncar.module.entity.MessageListEntity;
import com.zennevo.yylearncar.module.entity.ModifyPasswordEntity;
import com.zennevo.yylearncar.module.entity.ModifyPayPasswordEntity;
import com.zennevo.yylearncar.module.entity.MyManagerCarPersonEntity;
import com.zennevo.yylearncar.module.entity.NetWorkDetatilEntity;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;
import com.zennevo.yylearncar.module.entity.RegisterEntity;
import com.zennevo.yylearncar.module.entity.SendSmsEntity;
import com.zennevo.yylearncar.module.entity.SubjectVideoEntity;
import com.zennevo.yylearncar.module.entity.SysUpdateEntity;
import com.zennevo.yylearncar.module.entity.UpLoadIconEntity;
import com.zennevo.yylearncar.module.entity.UserNameEntity;
import com.zennevo.yylearncar.module.entity.WeChatOrderByAcountEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit generates the implementation from these annotations, so path, verb and encoding live
 * only here. The paths are string literals, not the HttpUrlConstants values.
 */
public interface ILearnCarService {
    /**
     * 用户银行卡列表
     *
     * @param options
     * @return
     */
    @POST("Api/BankCards/getListByAcount")
    @FormUrlEncoded
    Observable<GetBankListByAcountEntity> getBankListByAcount(@FieldMap Map<String, String> options);

    /**
     * 用户登录
     *
     * @param options
     * @return
     */
    @POST("Api/User/signUp")
    @FormUrlEncoded
    Observable<LoginEntity> login(@FieldMap Map<String, String> options);

    /**
     * 银行列表
     *
     * @return
     */
    @GET("Api/Bank/getList")
    Observable<GetBankListEntity> getBankList();

    @POST("Api/User/register")
    @FormUrlEncoded
    Observable<RegisterEntity> register(@FieldMap Map<String, String> options);

    /**
     * Replies decode into DriverStatusEntity through the Gson converter; a JSON shape that does
     * not fit surfaces as an error on the Observable.
     */
    @POST("Api/MyDriverInfomation/getDriverStatus")
    @FormUrlEncoded
    Observable<DriverStatusEntity> getDriverStatus(@FieldMap Map<String, String> options);

    /**
     * RxJavaCallAdapterFactory.create() runs the call on the subscribing thread, so callers must
     * subscribe off the Android main thread.
     */
    @POST("Api/Trainee/getRtrainee")
    @FormUrlEncoded
    Observable<MyManagerCarPersonEntity> myManagerCarPerson(@FieldMap Map<String, String> options);

    /**
     * Subscribing twice sends the request twice, because each subscription executes a fresh call.
     */
    @POST("Api/User/modeNickname")
    @FormUrlEncoded
    Observable<UserNameEntity> modifyUserName(@FieldMap Map<String, String> options);

    @POST("Api/BankCards/addBankCards")
    @FormUrlEncoded
    Observable<AddBankByAcountEntity> addBankByAcount(@FieldMap Map<String, String> options);

    @POST("Api/User/modeUserImg")
    @Multipart
    Observable<UpLoadIconEntity> upLoadIcon(@Part List<MultipartBody.Part> parts);

    @POST("Api/BankCards/deleteBankCardByAcountAndCardnum")
    @FormUrlEncoded
    Observable<DeletePayBankByAcountEntity> deletePayBankByAccout(@FieldMap Map<String, String> options);

    @POST("Api/User/modePassword")
    @FormUrlEncoded
    Observable<ModifyPasswordEntity> modifyPassword(@FieldMap Map<String, String> options);

    /**
     * Shares ModifyPasswordEntity with modifyPassword, so both endpoints must reply in the same
     * JSON shape.
     */
    @POST("Api/User/lostPassword")
    @FormUrlEncoded
    Observable<ModifyPasswordEntity> lostPassword(@FieldMap Map<String, String> options);

    @POST("Api/User/modeOrSetPayPassword")
    @FormUrlEncoded
    Observable<ModifyPayPasswordEntity> modifyPayPassword(@FieldMap Map<String, String> options);

    /**
     * Reply decodes into GetOrderListByAcountEntity; deleteOrderByAcount below posts to the
     * matching delete path.
     */
    @POST("Api/Orders/getListByAcount")
    @FormUrlEncoded
    Observable<GetOrderListByAcountEntity> getOrderListByAcount(@FieldMap Map<String, String> options);

    @POST("Api/Orders/deleteOrdersByOrdernum")
    @FormUrlEncoded
    Observable<DeleteOrderByAcountEntity> deleteOrderByAcount(@FieldMap Map<String, String> options);

    @POST("Api/User/getPayPassword")
    @FormUrlEncoded
    Observable<GetPayPasswordEntity> getPayPassword(@FieldMap Map<String, String> options);

    /**
     * The WeChat and Alipay calls take the same kind of map and differ only in path and reply
     * entity.
     */
    @POST("Api/Orders/weChatPay")
    @FormUrlEncoded
    Observable<WeChatOrderByAcountEntity> weChatOrderByAcount(@FieldMap Map<String, String> options);

    @POST("Api/Orders/aliPay")
    @FormUrlEncoded
    Observable<AliPayOrderByAcountEntity> aliPayOrderByAcount(@FieldMap Map<String, String> options);

    @POST("Api/LatPoint/getPlaceList")
    @FormUrlEncoded
    Observable<NetWorkEntity> netWork( @FieldMap Map<String, String> options);

    @POST("Api/LatPoint/getPlaceById")
    @FormUrlEncoded
    Observable<NetWorkDetatilEntity> getSingleNetWorkDetatil(@Field("sign") String sign, @Field("id") String id);

    /**
     * Shares its arguments and reply type with getLearnCarDotNew; only the path differs.
     */
    @POST("Api/StudyPlace/getPlaceList")
    @FormUrlEncoded
    Observable<GetLearnCarDotEntity> getLearnCarDot(@Field("sign") String sign, @Field("id") String id);
    @POST("Api/StudyPlace/getList")
    @FormUrlEncoded
    Observable<GetLearnCarDotEntity> getLearnCarDotNew(@Field("sign") String sign, @Field("id") String id);

    /**
     * This method, learnCarSetMealNew and learnCarSetMealNative all decode LearnCarSetMealEntity,
     * each from a different path.
     */
    @POST("Api/StudyCate/getCateList")
    @FormUrlEncoded
    Observable<LearnCarSetMealEntity> learnCarSetMeal(@FieldMap Map<String, String> options);

    @POST("Api/StudyCate/getList")
    @FormUrlEncoded
    Observable<LearnCarSetMealEntity> learnCarSetMealNew(@FieldMap Map<String, String> options);

    @POST("Api/StudyCate/getStudyCateListByPlan")
    @FormUrlEncoded
    Observable<LearnCarSetMealEntity> learnCarSetMealNative(@FieldMap Map<String, String> options);


    @POST("Api/Video/getVideoesList")
    @FormUrlEncoded
    Observable<SubjectVideoEntity> getVedioList(@FieldMap Map<String, String> options);

    @POST("Api/Ads/getAds")
    @FormUrlEncoded
    Observable<AdvertiseEntity> advertise(@FieldMap Map<String, String> options);

    @POST("Api/SysUpdate/sysUpdate")
    @FormUrlEncoded
    Observable<SysUpdateEntity> getSysUpdate(@FieldMap Map<String, String> options);

    /**
     * Posts a single sign field and nothing else.
     */
    @POST("Api/Apk/getApk")
    @FormUrlEncoded
    Observable<GetNewApkEntity> getNewVersionApk(@Field("sign") String sign);

    /**
     * Retrofit URL-encodes the form fields, so map values need no manual escaping.
     */
    @POST("Api/Dwr/getListdwr")
    @FormUrlEncoded
    Observable<MessageListEntity> getMessageList(@FieldMap Map<String, String> options);

    @POST("Api/Orders/createOrder")
    @FormUrlEncoded
    Observable<CreateOrderEntity> createOrder(@FieldMap Map<String, String> options);

    @POST("Api/Coupon/getCouponByAcount")
    @FormUrlEncoded
    Observable<CouponInfoEntity> couponByGetAcount(@FieldMap Map<String, String> options);

    /**
     * Its reply type, CouponBygetCodeEntity, sits in the module package rather than module.entity
     * like the other entities.
     */
    @POST("Api/Coupon/disCouponBygetCode")
    @FormUrlEncoded
    Observable<CouponBygetCodeEntity> couponByGetCode(@FieldMap Map<String, String> options);

    /**
     * This call and the next two Deposite calls each post a map and differ only in path and reply
     * entity.
     */
    @POST("Api/DepositeList/getDepositeListByAcount")
    @FormUrlEncoded
    Observable<GetDepositeListByAcountEntity> getDepositeListByAcount(@FieldMap Map<String, String> options);

    @POST("Api/Deposite/getDepositeByAcount")
    @FormUrlEncoded
    Observable<GetMoneyHistoryListEntity> getMoneyHistoryList(@FieldMap Map<String, String> options);

    @POST("Api/Deposite/createDepositeRecord")
    @FormUrlEncoded
    Observable<GetMoneyToMeEntity> getMoneyToMe(@FieldMap Map<String, String> options);

    /**
     * 发送验证码
     * @return
     */
    @POST("Api/SMS/sendSms")
    @FormUrlEncoded
    Observable<SendSmsEntity> sendSms(@FieldMap Map<String, String> options);
    /**
     * Posts to Api/User/sendJpush and decodes a FengEntity.
     */
    @POST("Api/User/sendJpush")
    @FormUrlEncoded
    Observable<FengEntity> getFirstLogin(@FieldMap Map<String, String> options);

    /**
     * 首页活动轮播图
     * @param options
     * @return
     */
    @POST("Api/Activity/index")
    @FormUrlEncoded
    Observable<AdvEntity> adv(@FieldMap Map<String,String> options);
}
