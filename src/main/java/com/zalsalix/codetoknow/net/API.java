/*
 * Declares the app's server endpoints as a Retrofit interface: each method maps to one POST path,
 * sends its argument as the request body through the converter set on the Retrofit instance, and
 * returns an RxJava Observable that performs the call when subscribed. Replies are wrapped in
 * Response, whose returnNo and returnInfo carry the status and whose content carries the payload.
 * CommonsSubscriber reads those fields to branch into success, re-login or failure. Each endpoint
 * fixes whether it takes RequestBodyEncrypt or a plain RequestBody. The payment endpoints also
 * send four signing values as URL query parameters.
 */
package com.zalsalix.codetoknow.net;

import com.zalsalix.codetoknow.bean.VideoStatusBean;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.request.RequestBodyEncrypt;
import com.zalsalix.codetoknow.ui.dealquestion.bean.Advance;
import com.zalsalix.codetoknow.ui.dealquestion.bean.AxisBean;
import com.zalsalix.codetoknow.ui.dealquestion.bean.CommitTask;
import com.zalsalix.codetoknow.ui.dealquestion.bean.MicroClassroomList;
import com.zalsalix.codetoknow.ui.dealquestion.bean.RewardReceive;
import com.zalsalix.codetoknow.ui.dealquestion.bean.TaskInfo;
import com.zalsalix.codetoknow.ui.dealquestion.bean.UserNowTaskInfo;
import com.zalsalix.codetoknow.ui.login.bean.NamesBean;
import com.zalsalix.codetoknow.ui.main.bean.CardNum;
import com.zalsalix.codetoknow.ui.main.bean.CodeExistBean;
import com.zalsalix.codetoknow.ui.main.bean.CommonQuestion;
import com.zalsalix.codetoknow.ui.main.bean.ConfigBean;
import com.zalsalix.codetoknow.ui.main.bean.FindInfo;
import com.zalsalix.codetoknow.ui.main.bean.LatestVersionIndexBean;
import com.zalsalix.codetoknow.ui.main.bean.WelecomeBean;
import com.zalsalix.codetoknow.ui.main.find.StyBean;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBean;
import com.zalsalix.codetoknow.ui.message.MessageBean;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.AnalysisBean;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeList;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePractice;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePracticeRequestBean;
import com.zalsalix.codetoknow.ui.setting.bean.AboutUs;
import com.zalsalix.codetoknow.ui.setting.bean.ChangeSkin;
import com.zalsalix.codetoknow.ui.setting.bean.UserInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths that start with a slash resolve from the host root and replace any path in the base URL.
 * Paths without one are appended to the base URL's path, so both forms reach the same place only
 * when the base URL has no path.
 */
public interface API {


    /***********************************用户区********************************/

    @POST("/dataCenter-service/user/v1/logout.do")
    Observable<Response> logout(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    /**
     * Each returned Observable sends its request once per subscription, so subscribing twice to
     * the same Observable posts the form twice.
     */
    @POST("/dataCenter-service/user/v1/forgetPassword.do")
    Observable<Response> forgetPassword(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    /**
     * The two mobile-change steps use separate paths and separate encrypted bodies; nothing in
     * this interface links one reply to the other request, so any ordering between them rests with
     * the caller.
     */
    @POST("/dataCenter-service/user/v1/modifyMobileSecondStep.do")
    Observable<Response> modifyMobileSecondStep(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    @POST("/dataCenter-service/user/v1/modifyMobileFirstStep.do")
    Observable<Response> modifyMobileFirstStep(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    @POST("/dataCenter-service/user/v1/userSign.do")
    Observable<Response> userSign(@Body RequestBodyEncrypt mRequestBodyEncrypt);


    /**
     * modifyUserInfo is overloaded on the body type. Both overloads post to the same path, and the
     * compiler picks one from the argument's static type, so the server gets either the encrypted
     * or the plain body shape.
     */
    @POST("/dataCenter-service/user/v1/modifyUserInfo.do")
    Observable<Response> modifyUserInfo(@Body RequestBodyEncrypt mRequestBodyEncrypt);


    /**
     * Plain-body variant of the call above; a bare null argument matches both overloads and does
     * not compile without a cast.
     */
    @POST("/dataCenter-service/user/v1/modifyUserInfo.do")
    Observable<Response> modifyUserInfo(@Body RequestBody mRequestBody);

    /**
     * The type argument, here AboutUs, is the type callers get back from getContent() on the
     * emitted Response.
     */
    @POST("/dataCenter-service/user/v1/aboutUs.do")
    Observable<Response<AboutUs>> aboutUs(@Body RequestBody mRequestBody);


    @POST("/dataCenter-service/user/v1/queryMessage.do")
    Observable<Response<MessageBean>> queryMessage(@Body RequestBody mRequestBody);


    /**
     * The content is declared as a list, so callers must handle a null or empty list as well as
     * several themes.
     */
    @POST("/dataCenter-service/user/v1/getThemeDataList.do")
    Observable<Response<List<ChangeSkin>>> getThemeDataList(@Body RequestBody mRequestBody);


    @POST("/dataCenter-service/user/v1/findUserMessage.do")
    Observable<Response<UserInfo>> findUserMessage(@Body RequestBody mRequestBody);

    /**
     * No leading slash, so this path is appended to the base URL's path instead of replacing it.
     */
    @POST("dataCenter-service/user/v1/findProvince.do")
    Observable<Response> findProvince(@Body RequestBody mRequestBody);

    /**
     * Calls declared with a raw Response give callers no typed content; only returnNo, returnInfo
     * and secure are typed as strings.
     */
    @POST("/dataCenter-service/user/v1/recordThemeDownTimes.do")
    Observable<Response> recordThemeDownTimes(@Body RequestBody mRequestBody);

    @POST("/dataCenter-service/user/v1/uploadHeadImg.do")
    Observable<Response> uploadHeadImg(@Body RequestBody mRequestBody);


    @POST("/dataCenter-service/user/v1/commitBuyerInfo.do")
    Observable<Response> commitBuyerInfo(@Body RequestBody mRequestBody);

    @POST("/dataCenter-service/user/v1/addUserOpinion.do")
    Observable<Response> addUserOpinion(@Body RequestBody mRequestBody);

    /**
     * The content is a list of CommonQuestion entries, so an empty list and a null content both
     * remain possible for callers to handle.
     */
    @POST("/dataCenter-service/user/v1/comQuesIndex.do")
    Observable<Response<List<CommonQuestion>>> comQuesIndex(@Body RequestBody mRequestBody);

    /**
     * Relative like findProvince, and under the manage/v1 group rather than user/v1.
     */
    @POST("dataCenter-service/manage/v1/getSysConfig.do")
    Observable<Response<List<ConfigBean>>> getSysConfig(@Body RequestBody mRequestBody);

    /**
     * Payment calls send the encrypted body plus four query parameters in declaration order, for
     * example ...payOrderStatusIndex.do?signature=s&echostr=e&timestamp=t&nonce=n. Retrofit
     * URL-encodes each value and leaves out any parameter whose argument is null.
     */
    @POST("/eclp-service/userPayment/v1/payOrderStatusIndex.do")
    Observable<Response<String>> payOrderStatusIndex(@Body RequestBodyEncrypt mRequestBodyEncrypt, @Query("signature") String signature, @Query("echostr") String echostr, @Query("timestamp") String timestamp, @Query("nonce") String nonce);

    /**
     * Same five-argument shape as payOrderStatusIndex; the String content has the same type as the
     * input DecryptToListFunction.call takes.
     */
    @POST("/eclp-service/userPayment/v1/findStamps.do")
    Observable<Response<String>> findStamps(@Body RequestBodyEncrypt mRequestBodyEncrypt, @Query("signature") String signature, @Query("echostr") String echostr, @Query("timestamp") String timestamp, @Query("nonce") String nonce);

    @POST("/eclp-service/userPayment/v1/paymentOrderPreserve.do")
    Observable<Response<String>> paymentOrderPreserve(@Body RequestBodyEncrypt mRequestBodyEncrypt, @Query("signature") String signature, @Query("echostr") String echostr, @Query("timestamp") String timestamp, @Query("nonce") String nonce);

    @POST("/eclp-service/userPayment/v1/findUserOrder.do")
    Observable<Response<String>> findUserOrder(@Body RequestBodyEncrypt mRequestBodyEncrypt, @Query("signature") String signature, @Query("echostr") String echostr, @Query("timestamp") String timestamp, @Query("nonce") String nonce);

    /**
     * The key request follows the signed-payment shape: encrypted body, four query values and a
     * String content.
     */
    @POST("/eclp-service/payment/config/getAliSecretKey.do")
    Observable<Response<String>> getAliSecretKey(@Body RequestBodyEncrypt mRequestBodyEncrypt, @Query("signature") String signature, @Query("echostr") String echostr, @Query("timestamp") String timestamp, @Query("nonce") String nonce);

    @POST("/eclp-service/payment/config/getWxSecretKey.do.do")
    Observable<Response<String>  > getWxSecretKey(@Body RequestBodyEncrypt mRequestBodyEncrypt, @Query("signature") String signature, @Query("echostr") String echostr, @Query("timestamp") String timestamp, @Query("nonce") String nonce);


    /**
     * Plain body with String content, filed among the user calls although its path sits under
     * manage/v1.
     */
    @POST("/dataCenter-service/manage/v1/savePlayRecord.do")
    Observable<Response<String>> savePlayRecord(@Body RequestBody mRequestBody);

    /***********************************登录区********************************/

    @POST("/dataCenter-service//user/v1/login.do")
    Observable<Response<String>> login(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    /**
     * Sending and checking a verification code are independent POSTs; the caller builds each
     * encrypted body, and no value is carried from one reply into the next request here.
     */
    @POST("dataCenter-service/user/v1/sendVerificationCode.do")
    Observable<Response> sendVerificationCode(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    @POST("/dataCenter-service/user/v1/verificationCodeCheck.do")
    Observable<Response> verificationCodeCheck(@Body RequestBodyEncrypt mRequestBodyEncrypt);

    /**
     * The content is a list of NamesBean, so one mobile number can come back with zero, one or
     * several entries.
     */
    @POST("dataCenter-service/user/v1/findUserNameByMobile.do")
    Observable<Response<List<NamesBean>>> findUserNameByMobile(@Body RequestBody mRequestBody);

    /***********************************主页区********************************/

    @POST("dataCenter-service/user/v1/latestVersionIndex.do")
    Observable<Response<LatestVersionIndexBean>>    latestVersionIndex(@Body RequestBody body);

    /**
     * The reply's content is parsed as WelecomeBean, so callers get welcome data back from the
     * same call that posts the open time.
     */
    @POST("dataCenter-service/user/v1/modifyAppOpenTime.do")
    Observable<Response<WelecomeBean>> modifyAppOpenTime(@Body RequestBody body);

    /**
     * Relative path under manage/v1; the content is a CodeExistBean.
     */
    @POST("dataCenter-service/manage/v1/codeExist.do")
    Observable<Response<CodeExistBean>> codeExist(@Body RequestBody body);

    /***********************************挑战区********************************/

    @POST("/dataCenter-service/manage/v1/getChallengeRecord.do")
    Observable<Response<Advance>> getChallengeRecord(@Body RequestBody body);

    /**
     * From here the challenge calls all take a plain RequestBody and declare a typed content.
     */
    @POST("/dataCenter-service/manage/v1/getTaskInfo.do")
    Observable<Response<TaskInfo>> getTaskInfo(@Body RequestBody body);

    /**
     * The content is a list of AxisBean, which may be empty.
     */
    @POST("/dataCenter-service/manage/v1/getTimeAxis.do")
    Observable<Response<List<AxisBean>>> getTimeAxis(@Body RequestBody body);

    /**
     * The content is a UserNowTaskInfo, separate from the TaskInfo returned by getTaskInfo.
     */
    @POST("/dataCenter-service/manage/v1/getUserNowTaskInfo.do")
    Observable<Response<UserNowTaskInfo>> getUserNowTaskInfo(@Body RequestBody body);

    @POST("/dataCenter-service/manage/v1/getVideoPlay.do")
    Observable<Response<VideoStatusBean>> getVideoPlay(@Body RequestBody body);

    /**
     * getVideoPlay and letVideoPlay post to different paths but share VideoStatusBean as their
     * content type, so one bean parses both replies.
     */
    @POST("/dataCenter-service/manage/v1/letVideoPlay.do")
    Observable<Response<VideoStatusBean>> letVideoPlay(@Body RequestBody body);

    /**
     * The content is a list of MicroClassroomList entries.
     */
    @POST("/dataCenter-service/manage/v1/getMicroClassroomList.do")
    Observable<Response<List<MicroClassroomList>>> getMicroClassroomList(@Body RequestBody body);

    /**
     * The content is a RewardReceive.
     */
    @POST("/dataCenter-service/manage/v1/rewardReceive.do")
    Observable<Response<RewardReceive>> rewardReceive(@Body RequestBody body);

    /**
     * Unlike the other calls in this section, this path has no leading slash and is resolved
     * against the base URL's path.
     */
    @POST("dataCenter-service/manage/v1/commitTask.do")
    Observable<Response<CommitTask>> commitTask(@Body RequestBody body);

    /***********************************学情区********************************/
    @POST("dataCenter-service/manage/v1/getStudyRecord.do")
    Observable<Response<StyBean>> getStudyRecord(@Body RequestBody body);

    /**
     * The content type is CardNum, even though the path names a student detail.
     */
    @POST("/dataCenter-service/manage/v1/getStudentDetail.do")
    Observable<Response<CardNum>> getStudentDetail(@Body RequestBody body);

    /***********************************发现区********************************/

    @POST("/dataCenter-service/manage/v1/getDiscoveryInfo.do")
    Observable<Response<FindInfo>> getDiscoveryInfo(@Body RequestBody mRequestBody);

    /***********************************错题********************************/

    @POST("/dataCenter-service/manage/v1/getWrongList.do")
    Observable<Response<List<MistakeBean>>> getWrongList(@Body RequestBody body);

    /**
     * Shares the MistakeBean list content type with getWrongList, so both replies are parsed into
     * the same bean.
     */
    @POST("/dataCenter-service/manage/v1/readingQuestions.do")
    Observable<Response<List<MistakeBean>>> readingQuestions(@Body RequestBody body);

    /***********************************做题********************************/
    @POST("/dataCenter-service/manage/v1/savePractice.do")
    Observable<Response<SavePractice>> savePractice(@Body SavePracticeRequestBean body);

    /**
     * The content is a single PracticeList object, not a Java list.
     */
    @POST("/dataCenter-service/manage/v1/getPracticeList.do")
    Observable<Response<PracticeList>> getPracticeList(@Body RequestBody body);

    @POST("/dataCenter-service/manage/v1/getPracticeDetail.do")
    Observable<Response<PracticeDetail>> getPracticeDetail(@Body RequestBody body);

    /**
     * Same path as getPracticeDetail; only the declared content type differs, so one kind of reply
     * is parsed once as PracticeDetail and once as AnalysisBean.
     */
    @POST("/dataCenter-service/manage/v1/getPracticeDetail.do")
    Observable<Response<AnalysisBean>> getPracticeAnalyze(@Body RequestBody body);

}
